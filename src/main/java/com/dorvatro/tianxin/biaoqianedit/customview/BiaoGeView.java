/*
 * Builds a table as a vertical LinearLayout of horizontal row layouts, one LetterSpacingTextView
 * per cell of the BiaoQianView model, with black Views as dividers between cells and between rows,
 * and strokes the outer border in draw. initView derives the line thickness from the model, fills
 * in missing cell texts, and styles every cell through shuiPingDuiQi, cuTi, xieTi, xiaHuaXian and
 * shanChuXian in that order. reSet swaps the model and rebuilds all children, while setLineWidth
 * resizes only the existing dividers. A long press opens EditTopBiaoGeDialog on a cell unless
 * setMove(true) is in effect, and clicks and touches go to the registered listeners.
 */
package com.dorvatro.tianxin.biaoqianedit.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.activity.EditCZActivity;
import com.dorvatro.tianxin.biaoqianedit.customview.dialog.EditTopBiaoGeDialog;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQianView;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格类
 */
public class BiaoGeView extends LinearLayout {
    /**
     * Stroke paint for the outer border drawn in draw; its width is reset from the model on every
     * draw.
     */
    private Paint paint;
    int row = 3;
    int column = 3;
    float lineWidth = 10;
    // Without a model the table starts empty (no rows or columns); reSet() fills it.
    BiaoQianView biaoQianView = new BiaoQianView(null, DragScaleRelativeLayout.BIAOGE);
    /**
     * Vertical dividers between cells, kept so setLineWidth can resize their width; a table with n
     * columns adds n-1 of them per row.
     */
    List<View> lineShuViewList = new ArrayList<>();
    /**
     * Horizontal dividers between rows, kept so setLineWidth can resize their height.
     */
    List<View> lineHengViewList = new ArrayList<>();
    /**
     * Cells in row-major order, so a cell's position in this list equals its tag.
     */
    List<LetterSpacingTextView> textViewList = new ArrayList<>();
    /**
     * While true, a long press does not open the edit dialog; it is set through setMove.
     */
    boolean move = false;

    /**
     * The field initializer runs before this body, so the given model replaces the default one
     * before initView builds the grid; the other constructors build from the default model.
     */
    public BiaoGeView(Context context, BiaoQianView biaoQianView) {
        super(context);
        this.biaoQianView = biaoQianView;
        initView();
    }

    public BiaoGeView(Context context) {
        super(context);
        initView();
    }

    public BiaoGeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BiaoGeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private OnTextChangeListener onTextChangeListener;
    private OnTextClickListener onTextClickListener;
    private OnTouchListener onTouchListener;

    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }

    public void setOnTextClickListener(BiaoGeView.OnTextClickListener onTextClickListener) {
        this.onTextClickListener = onTextClickListener;
    }

    public void setOnTouchListener(OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    /**
     * Only appends rows, so it must run on an empty layout; reSet removes the old children first.
     */
    private void initView() {
        setBackgroundColor(Color.TRANSPARENT);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        setOrientation(LinearLayout.VERTICAL);
        // The thickness is truncated to whole pixels: for example, 0.5 with danWeiMM at 7.5 gives
        // 3.75, so 3.
        int line = (int) (biaoQianView.getBiaoGeXianTiao() * EditCZActivity.danWeiMM);//标格线的粗细
        // Padding equal to the line thickness leaves a frame that the border stroke in draw covers
        // exactly.
        setPadding(line, line, line, line);
        // Cleared so that a rebuild from reSet does not keep views from the previous grid.
        textViewList.clear();
        lineShuViewList.clear();
        lineHengViewList.clear();
        for (int i = 0; i < biaoQianView.getBiaoGeHangShu(); i++) {//行数
            LinearLayout hengView = new LinearLayout(getContext());
            // Equal weights make the rows share the height equally, while the dividers between
            // them keep a fixed height.
            LayoutParams hengLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            hengLayoutParams.weight = 1;
            hengView.setLayoutParams(hengLayoutParams);
            hengView.setOrientation(LinearLayout.HORIZONTAL);
            hengView.setGravity(Gravity.CENTER_VERTICAL);//文字垂直居中
            for (int j = 0; j < biaoQianView.getBiaoGeLieShu(); j++) {//列数

                final LetterSpacingTextView textView = new LetterSpacingTextView(getContext());
                // The tag is the row-major cell index: with 3 columns, row 1 column 2 gets
                // 3*1+2=5. shuiPingDuiQi reads the cell text by this tag, so it must be set before
                // styling.
                textView.setTag(biaoQianView.getBiaoGeLieShu() * i + j);
                // Cells are visited in index order, so each missing entry is appended exactly at
                // its index: a 3×3 table with 4 stored texts gets 5 default texts, for indexes 4
                // to 8.
                if (biaoQianView.getBiaoGeTextList().size() <= biaoQianView.getBiaoGeLieShu() * i + j) {//单元格文字不足时补上默认文字
                    biaoQianView.getBiaoGeTextList().add(getContext().getString(R.string.changAn));
                    textView.setText(R.string.changAn);
                } else {
                    textView.setText(biaoQianView.getBiaoGeTextList().get(biaoQianView.getBiaoGeLieShu() * i + j));
                }
                textView.setTextColor(Color.BLACK);
                // Text size in pixels is three times the model's font size, so 12 gives 36 px.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, biaoQianView.getZiTiSize() * 3);//调整表格内文字大小
                textView.setSpacing(biaoQianView.getZiJianJu());//调整字间距
                textView.setLineSpacing(0, biaoQianView.getHangJianJu());//调整行间距
                // Order matters: shuiPingDuiQi resets the text from the model, so xieTi must run
                // after it to keep its trailing space. cuTi and xieTi both set the typeface from
                // the same two flags.
                shuiPingDuiQi(textView);
                cuTi(textView);
                xieTi(textView);
                // Each of these two calls writes the combined underline and strike-through state
                // and keeps the paint's other flags, such as cuTi's fake bold.
                xiaHuaXian(textView);
                shanChuXian(textView);
                // Weight 1 splits the row width equally
                // among cells, while dividers keep a fixed width.
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1;
                textView.setLayoutParams(layoutParams);
                textViewList.add(textView);
                // Clicks carry no cell information; the listener is only told that some cell was
                // clicked.
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onTextClickListener != null) {
                            onTextClickListener.click();
                        }
                    }
                });
                textView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        onTouchListener.touch(v, event);
                        // Returning false leaves the event unconsumed, so the click and long-click
                        // listeners still fire.
                        return false;
                    }
                });
                textView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!move) {//移动状态下不能编辑表格

                            new EditTopBiaoGeDialog(getContext(), getContext().getString(R.string.wenBenNeiRong), (TextView) v, biaoQianView, onTextChangeListener).show();
                        }
                        return false;
                    }
                });
                hengView.addView(textView);
                // Dividers go only between cells: n columns give n-1 vertical dividers, each as
                // wide as the line thickness and as tall as the row.
                if (j < biaoQianView.getBiaoGeLieShu() - 1) {
                    View view = new View(getContext());
                    view.setBackgroundColor(Color.BLACK);
                    view.setLayoutParams(new ViewGroup.LayoutParams(line, LayoutParams.MATCH_PARENT));
                    hengView.addView(view);
                    lineShuViewList.add(view);
                }
            }
            addView(hengView);
            // In the same way, n rows give n-1 horizontal dividers across the full width.
            if (i < biaoQianView.getBiaoGeHangShu() - 1) {
                View view = new View(getContext());
                view.setBackgroundColor(Color.BLACK);
                LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, line);
                view.setLayoutParams(layoutParams1);
                addView(view);
                lineHengViewList.add(view);
            }
        }
    }

    /**
     * Draws the border after the children so that it sits on top of them.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        paint.setStrokeWidth((int) (biaoQianView.getBiaoGeXianTiao() * EditCZActivity.danWeiMM));
        // The rectangle is inset by half the stroke so the stroke lies inside the view: with a 4
        // px line it is centred 2 px in and covers 0 to 4 px, the same band as the padding.
        RectF rectF = new RectF((int) (biaoQianView.getBiaoGeXianTiao() * EditCZActivity.danWeiMM / 2), (int) (biaoQianView.getBiaoGeXianTiao() * EditCZActivity.danWeiMM / 2),
                getWidth() - (int) (biaoQianView.getBiaoGeXianTiao() * EditCZActivity.danWeiMM / 2), getHeight() - (int) (biaoQianView.getBiaoGeXianTiao() * EditCZActivity.danWeiMM / 2));
        canvas.drawRect(rectF, paint);
    }


    /**
     * 表格线宽
     */
    public void setLineWidth(int width) {
        // Changes only the divider views; the padding and the border in draw still follow the
        // model's thickness, and a later reSet rebuilds from the model.
        this.lineWidth = width;
        for (int i = 0; i < lineHengViewList.size(); i++) {
            ViewGroup.LayoutParams layoutParams = lineHengViewList.get(i).getLayoutParams();
            layoutParams.height = width;
            lineHengViewList.get(i).setLayoutParams(layoutParams);
        }
        for (int i = 0; i < lineShuViewList.size(); i++) {
            ViewGroup.LayoutParams layoutParams = lineShuViewList.get(i).getLayoutParams();
            layoutParams.width = width;
            lineShuViewList.get(i).setLayoutParams(layoutParams);
        }
        invalidate();
    }

    /**
     * Swaps the model and rebuilds from scratch; removeAllViews is needed because initView only
     * appends rows.
     */
    public void reSet(BiaoQianView biaoQianView) {
        this.biaoQianView = biaoQianView;
        removeAllViews();
        initView();
        invalidate();
    }

    /**
     * Receives a cell's new text and its index; this view passes the listener on to the edit
     * dialog and never calls it itself.
     */
    public interface OnTextChangeListener {
        void text(String text, int index);
    }

    public interface OnTextClickListener {
        void click();
    }

    /**
     * Unlike View.OnTouchListener, this receives every touch on a cell without being able to
     * consume it.
     */
    public interface OnTouchListener {
        void touch(View v, MotionEvent event);
    }

    /**
     * 设置是否移动了
     *
     * @param move
     */
    public void setMove(boolean move) {
        this.move = move;
    }

    /**
     * 水平对齐
     *
     */
    public void shuiPingDuiQi(LetterSpacingTextView textView) {
        // Values outside 0–3 leave the alignment unchanged. Each cell shows its own text.
        String text = biaoQianView.getBiaoGeTextList().get((Integer) textView.getTag());
        switch (biaoQianView.getShuiPingDuiQi()) {
            case 0://左对齐
                textView.setSpacing(biaoQianView.getZiJianJu());
                textView.setFenSan(false);
                textView.setText(text);
                textView.setGravity(Gravity.LEFT);
                break;
            case 1://居中
                textView.setSpacing(biaoQianView.getZiJianJu());
                textView.setFenSan(false);
                textView.setText(text);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
            case 2://右对齐
                textView.setSpacing(biaoQianView.getZiJianJu());
                textView.setFenSan(false);
                textView.setText(text);
                textView.setGravity(Gravity.RIGHT);
                break;
            // Distributed alignment zeroes the letter spacing and turns on setFenSan only after
            // the text is set, while the other cases switch it off and restore the model's
            // spacing.
            case 3://分散对齐
                textView.setSpacing(0);
                textView.setFenSan(false);
                textView.setText(text);
                textView.setFenSan(true);
                break;
        }
    }

    /**
     * 粗体
     *
     */
    public void cuTi(LetterSpacingTextView textView) {
        boolean cuTi = biaoQianView.getCuTi();
        boolean xieTi = biaoQianView.getXieTi();
        // An empty or null font file falls back to weiruan.ttf.
        String file = biaoQianView.getZiTiFile();
        if (TextUtils.isEmpty(file)) {
            file = "weiruan.ttf";
        }
        // The context must be an EditCZActivity, which supplies the typeface for the file name.
        Typeface typeface = ((EditCZActivity) getContext()).getFont(file);
        if (cuTi) {
            // Fake bold keeps the text heavy even if the font has no bold face.
            textView.getPaint().setFakeBoldText(true);
            // The style combines both flags: bold and italic gives BOLD_ITALIC, and bold alone
            // gives BOLD.
            textView.setTypeface(typeface, xieTi ? Typeface.BOLD_ITALIC : Typeface.BOLD);
        } else {
            textView.getPaint().setFakeBoldText(false);
            textView.setTypeface(typeface, xieTi ? Typeface.ITALIC : Typeface.NORMAL);
        }
    }


    /**
     * 斜体
     *
     */
    public void xieTi(LetterSpacingTextView textView) {
        boolean cuTi = biaoQianView.getCuTi();
        boolean xieTi = biaoQianView.getXieTi();
        String file = biaoQianView.getZiTiFile();
        if (TextUtils.isEmpty(file)) {
            file = "weiruan.ttf";
        }
        // Trimming first keeps at most one trailing space: "ab " becomes "ab", and then "ab "
        // again when italic.
        String text = textView.getText().toString().trim();
        Typeface typeface = ((EditCZActivity) getContext()).getFont(file);
        if (xieTi) {
            // In italic, exactly one space is appended after the trimmed text.
            textView.setText(text + " ");
            textView.setTypeface(typeface, cuTi ? Typeface.BOLD_ITALIC : Typeface.ITALIC);
        } else {
            if (text.endsWith(" ")) {
                String text1 = text.substring(0, text.length() - 1);
                textView.setText(text1);
            }
            // The style matches cuTi's choice for the same flags, so the order of the two calls
            // does not change the typeface.
            textView.setTypeface(typeface, cuTi ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    /**
     * 下划线
     *
     */
    public void xiaHuaXian(LetterSpacingTextView textView) {
        // Both this method and shanChuXian give the same result for a pair of flags: underline and
        // strike-through each appear exactly when their own model flag is true, and anti-aliasing
        // is added whenever either line is on.
        boolean xiaHuaXian = biaoQianView.getXiaHuaXian();
        boolean shanChuXian = biaoQianView.getShanChuXian();
        // setFlags overwrites all flags, so the paint's others (fake bold, anti-aliasing) are
        // carried over.
        int flags = textView.getPaint().getFlags() & ~(Paint.STRIKE_THRU_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG);
        if (xiaHuaXian) {
            textView.getPaint().setFlags(flags | (shanChuXian ? Paint.STRIKE_THRU_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG : Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG));
        } else {
            textView.getPaint().setFlags(flags | (shanChuXian ? Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG : 0));
        }
        textView.invalidate();
    }

    /**
     * 删除线
     *
     */
    public void shanChuXian(LetterSpacingTextView textView) {
        // Mirrors xiaHuaXian, so calling either one writes both decorations.
        boolean shanChuXian = biaoQianView.getShanChuXian();
        boolean xiaHuaXian = biaoQianView.getXiaHuaXian();
        int flags = textView.getPaint().getFlags() & ~(Paint.STRIKE_THRU_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG);
        if (shanChuXian) {
            textView.getPaint().setFlags(flags | (xiaHuaXian ? Paint.STRIKE_THRU_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG : Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG));
        } else {
            textView.getPaint().setFlags(flags | (xiaHuaXian ? Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG : 0));
        }
        textView.invalidate();
    }

    public void setTextFont(String font) {
        // Affects only the cells of the current grid, which a later reSet replaces.
        for (int i = 0; i < textViewList.size(); i++) {
            textViewList.get(i).setTextFont(font);
        }
    }
}
