/*
 * Builds a bottom dialog for creating or editing a label (BiaoQian): name, width and height, print
 * direction, paper gap, color mode and an optional background picture. The constructor inflates
 * and sizes the dialog. show sets the shared Constant.dialogShow flag, wires the listeners and
 * fills the widgets through initView; dismissing clears the flag. Every edit is written straight
 * into the label object passed in, and setBgImgSize resizes the preview whenever width or height
 * changes. On confirm the inputs are validated, EditCZActivity is opened for a new label, and the
 * label is reported through OnCanvasListener.
 */
package com.dorvatro.tianxin.biaoqianedit.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.vellarex.rn.printet.base.AppInfo;
import com.vellarex.rn.printet.constant.Constant;
import com.vellarex.rn.printet.util.BitmapUtil;
import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.activity.EditCZActivity;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQian;
import com.dorvatro.tianxin.biaoqianedit.util.Arith;
import com.dorvatro.tianxin.biaoqianedit.util.DpUtils;
import com.dorvatro.tianxin.biaoqianedit.util.GlideApp;
import com.dorvatro.tianxin.biaoqianedit.util.MoneyInputFilter;
import com.dorvatro.tianxin.biaoqianedit.util.ScreenUtils;
import com.dorvatro.tianxin.biaoqianedit.util.WeakDataHolder;

/**
 * Acts as the click listener for both the preview image and the confirm button; onClick tells them
 * apart by view id.
 */
public class XinJianDialog implements View.OnClickListener {

    private Dialog dialog;
    Context context;
    private View mInflate;
    private ViewHolder holder;
    private BiaoQian biaoQian;
    /**
     * initDialog assigns biaoQianX from biaoQian, so both names refer to one object, and every
     * change made through biaoQianX also changes the caller's label.
     */
    private BiaoQian biaoQianX;
    /**
     * Each array holds four mutually exclusive options. The index of the selected view is the
     * value stored in the label, so the stored value must lie between 0 and 3.
     */
    private TextView[] textDaYinFangXiang = new TextView[4];
    private TextView[] textZhiZhangJianGe = new TextView[4];
    private TextView[] textYanSeMoShi = new TextView[4];

    private View viewQiXing, viewJingXiang, viewQiXingContent;
    private Switch switchQiXing, switchJingXiang;

    /**
     * When true, confirm does not open EditCZActivity, and a loaded picture keeps the label's
     * stored size instead of deriving one from the bitmap.
     */
    private boolean isEdit = false;

    /**
     * All three callbacks are optional; each call site checks for null before calling.
     */
    OnChoosePicListener onChoosePicListener;
    private OnCanvasListener onCanvasListener;
    private OnShowJingXiangListener onShowJingXiangListener;

    public interface OnChoosePicListener {
        /**
         * Called when the preview image is tapped; choosing the picture is left entirely to the
         * listener.
         */
        void choosePic();
    }

    public void setOnShowJingXiangListener(OnShowJingXiangListener onShowJingXiangListener) {
        this.onShowJingXiangListener = onShowJingXiangListener;
    }

    public interface OnShowJingXiangListener {
        /**
         * Receives the mirror switch's new state on every toggle.
         */
        void show(boolean zhengjing);
    }

    public void setOnCanvasListener(OnCanvasListener onCanvasListener) {
        this.onCanvasListener = onCanvasListener;
    }

    public interface OnCanvasListener {
        /**
         * Called after a successful confirm and after the dialog has been dismissed, with the
         * edited label.
         */
        void change(BiaoQian biaoQian);
    }

    public void setOnChoosePicListener(OnChoosePicListener onChoosePicListener) {
        this.onChoosePicListener = onChoosePicListener;
    }

    /**
     * context and biaoQian must be set before initDialog, which reads both. Widget listeners are
     * attached later, in show, not here.
     */
    public XinJianDialog(Context context, BiaoQian biaoQian) {
        this.context = context;
        this.biaoQian = biaoQian;
        initDialog();
        setListener();
    }

    /**
     * Same as the two-argument form, but sets isEdit before initDialog runs.
     */
    public XinJianDialog(Context context, BiaoQian biaoQian, boolean isEdit) {
        this.context = context;
        this.biaoQian = biaoQian;
        this.isEdit = isEdit;
        initDialog();
        setListener();
    }

    /**
     * mInflate is assigned only here, so on the constructor's call it is null. The layout is then
     * inflated, and a new ViewHolder is stored as its tag.
     */
    private void initDialog() {
        biaoQianX=biaoQian;
        if (mInflate != null) {
            holder = (ViewHolder) mInflate.getTag();
        } else {
            mInflate = LayoutInflater.from(context).inflate(R.layout.dialog_xinjian, null);
            holder = new ViewHolder(mInflate);
            mInflate.setTag(holder);
        }
        /*打印方向*/
        textDaYinFangXiang[0] = mInflate.findViewById(R.id.textDaYinFangXiang01);
        // The four views are gathered into arrays by index, so the loops in initView and the
        // selection lookups can address them by the label's stored value.
        textDaYinFangXiang[1] = mInflate.findViewById(R.id.textDaYinFangXiang02);
        textDaYinFangXiang[2] = mInflate.findViewById(R.id.textDaYinFangXiang03);
        textDaYinFangXiang[3] = mInflate.findViewById(R.id.textDaYinFangXiang04);
        /*纸张间隔*/
        textZhiZhangJianGe[0] = mInflate.findViewById(R.id.textZhiZhangJianGe01);
        textZhiZhangJianGe[1] = mInflate.findViewById(R.id.textZhiZhangJianGe02);
        textZhiZhangJianGe[2] = mInflate.findViewById(R.id.textZhiZhangJianGe03);
        textZhiZhangJianGe[3] = mInflate.findViewById(R.id.textZhiZhangJianGe04);
        /*颜色模式*/
        textYanSeMoShi[0] = mInflate.findViewById(R.id.textYanSeMoShi01);
        textYanSeMoShi[1] = mInflate.findViewById(R.id.textYanSeMoShi02);
        textYanSeMoShi[2] = mInflate.findViewById(R.id.textYanSeMoShi03);
        textYanSeMoShi[3] = mInflate.findViewById(R.id.textYanSeMoShi04);

        viewQiXing = mInflate.findViewById(R.id.viewQiXing);
        viewJingXiang = mInflate.findViewById(R.id.viewJingXiang);
        viewQiXingContent = mInflate.findViewById(R.id.viewQiXingContent);
        switchQiXing = mInflate.findViewById(R.id.switchQiXing);
        switchJingXiang = mInflate.findViewById(R.id.switchJingXiang);
        // Both branches hide viewQiXing and viewQiXingContent, so that row starts hidden in either
        // mode.
        if (isEdit) {
            viewQiXing.setVisibility(View.GONE);
            viewQiXingContent.setVisibility(View.GONE);
        } else {
            viewQiXing.setVisibility(View.GONE);
            viewQiXingContent.setVisibility(View.GONE);
        }


        // 设置弹框中所用的style样式
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(mInflate);
        // Every dismiss clears Constant.dialogShow, whether it comes from confirm, back press or
        // touch outside. Without this, show could never open a dialog again.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Constant.dialogShow=false;
            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);    // 显示在底部
        dialogWindow.setWindowAnimations(R.style.dialogFenXiang);//动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = d.widthPixels;  // 宽度为屏幕宽度
        // Example: on a 1080 x 1920 screen the window is 1080 px wide and (int)(1920 * 0.6) = 1152
        // px tall.
        lp.height = (int) (d.heightPixels * 0.6f);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Runs on each show that passes the dialogShow check: it wires the selectors, switches and
     * size boxes, then loads the label's values into them. The picture switch's handler is
     * attached before setChecked, so that handler also runs. The size texts are filled before
     * their watchers exist, except when the picture callback fills them later.
     */
    private void initView() {
        for (int i = 0; i < textYanSeMoShi.length; i++) {
            int finalI = i;
            // Picking a color mode deselects all four options, stores the index on the label and
            // reloads the picture, so setPic renders it in the new mode.
            textYanSeMoShi[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < textYanSeMoShi.length; j++) {
                        textYanSeMoShi[j].setSelected(false);
                    }
                    textYanSeMoShi[finalI].setSelected(true);
                    biaoQianX.setPicColorMode(finalI);
                    setImg();
                }
            });
        }

        for (int i = 0; i < textDaYinFangXiang.length; i++) {
            int finalI = i;
            // Direction only updates the selection and the label; the preview is not redrawn.
            textDaYinFangXiang[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < textDaYinFangXiang.length; j++) {
                        textDaYinFangXiang[j].setSelected(false);
                    }
                    textDaYinFangXiang[finalI].setSelected(true);
                    biaoQianX.setFangXiang(finalI);
                }
            });
        }

        for (int i = 0; i < textZhiZhangJianGe.length; i++) {
            int finalI = i;
            textZhiZhangJianGe[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < textZhiZhangJianGe.length; j++) {
                        textZhiZhangJianGe[j].setSelected(false);
                    }
                    textZhiZhangJianGe[finalI].setSelected(true);
                    biaoQianX.setJianGe(finalI);
                    // The label keeps the raw index, but the global AppInfo.zhiZhangType gets a
                    // remapped value: index 0 gives 2, 1 gives 1, 2 gives 0, 3 gives 3, and
                    // anything else gives 2.
                    switch (finalI){
                        case 0:
                            AppInfo.zhiZhangType = 2;
                            break;
                        case 1:
                            AppInfo.zhiZhangType = 1;
                            break;
                        case 2:
                            AppInfo.zhiZhangType = 0;
                            break;
                        case 3:
                            AppInfo.zhiZhangType = 3;
                            break;
                        default:
                            AppInfo.zhiZhangType = 2;
                            break;
                    }
                }
            });
        }

        // Shows or hides the picture area and records hasBg on the label, so the choice survives
        // into confirm.
        holder.switchImg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                holder.viewBg.setVisibility(isCheck ? View.VISIBLE : View.GONE);
                biaoQianX.setHasBg(isCheck);
            }
        });
        // The picture loads only when the label has a file path and hasBg is set. Otherwise the
        // switch starts off and only the preview height is adjusted.
        if (!TextUtils.isEmpty(biaoQianX.getPicFilePath()) && biaoQianX.getHasBg()) {
            holder.switchImg.setChecked(true);
            holder.viewBg.setVisibility(View.VISIBLE);
            biaoQianX.setHasBg(true);
            //加载大图,进行处理
            GlideApp.with(context)
                    .asBitmap()
                    .load(biaoQianX.getPicFilePath())
                    .centerCrop()
                    .placeholder(R.mipmap.ic_empty)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                            holder.viewAddPic.setVisibility(View.GONE);
                            ViewGroup.LayoutParams layoutParams = holder.imageBg.getLayoutParams();
                            // For a new label, the preview spans the screen width minus 40 dp on
                            // each side and keeps the bitmap's aspect ratio. The label width is
                            // fixed at 58 and the height is scaled by the same ratio. Example: a
                            // 1080 px screen with 40 dp = 120 px gives a width of 840; an 800 x
                            // 600 bitmap gives a height of 630; then 630 * 58 / 840 = 43.5 is
                            // passed to Arith.singleXiaoShu.
                            if (!isEdit) {
                                float width = ScreenUtils.getScreenWidth(context) - (DpUtils.convertDpToPixel(40, context) * 2);
                                float height = width * resource.getHeight() / resource.getWidth();
                                layoutParams.width = (int) width;
                                layoutParams.height = (int) height;
                                holder.imageBg.setLayoutParams(layoutParams);
                                holder.viewAddPic.setVisibility(View.GONE);
                                setPic(resource);
                                // 默认宽度58,高度按图片比例
                                holder.editKuanDu.setText("58");
                                // Setting these texts fires the size watchers, which also set the
                                // label's size and call setBgImgSize. The setters below then write
                                // the label again.
                                holder.editGaoDu.setText(Arith.singleXiaoShu(height * 58 / width) + "");
                                biaoQianX.setWidth(58f);
                                biaoQianX.setHeight(Arith.singleXiaoShu(height * 58 / width));
                            } else {
                                //设置宽高
                                holder.editKuanDu.setText(biaoQianX.getWidth() + "");
                                holder.editGaoDu.setText(biaoQianX.getHeight() + "");
                                float width = ScreenUtils.getScreenWidth(context) - (DpUtils.convertDpToPixel(40, context) * 2);
                                // In edit mode the preview follows the label's stored ratio
                                // instead. Example: a 58 x 40 label at width 840 gives a height of
                                // (int)(840 * 40 / 58) = 579 px.
                                float height = width * biaoQianX.getHeight() / biaoQianX.getWidth();
                                layoutParams.width = (int) width;
                                layoutParams.height = (int) height;
                                holder.imageBg.setLayoutParams(layoutParams);
                                setPic(resource);
                            }
                        }
                    });
        } else {
            holder.switchImg.setChecked(false);
            holder.viewBg.setVisibility(View.GONE);
            // Posting defers the resize to the view's message queue, so it runs once the view is
            // attached rather than during initView.
            holder.imageBg.post(new Runnable() {
                @Override
                public void run() {
                    setBgImgSize();
                }
            });
            holder.editKuanDu.setText(biaoQianX.getWidth() + "");
            holder.editGaoDu.setText(biaoQianX.getHeight() + "");
        }

        holder.imageBg.setOnClickListener(this);

        holder.editName.setText(biaoQianX.getName());
        // Places the cursor after the existing name. getName must not return null here, or
        // length() throws.
        holder.editName.setSelection(biaoQianX.getName().length());

        // Each stored index picks the initially selected option. A value outside 0 to 3 makes the
        // array access throw.
        textDaYinFangXiang[biaoQianX.getFangXiang()].setSelected(true);

        textZhiZhangJianGe[biaoQianX.getJianGe()].setSelected(true);

        textYanSeMoShi[biaoQianX.getPicColorMode()].setSelected(true);

        MoneyInputFilter.init(holder.editKuanDu);
        MoneyInputFilter.init(holder.editGaoDu);
        holder.editKuanDu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps at most one decimal place. For "12.34", the part from the dot is ".34"
                // (length 3), so the text becomes "12.3" with the cursor at 4. That setText
                // re-enters this watcher, which then stores 12.3; the return keeps the two-decimal
                // value from being stored.
                String msg = s.toString().trim();
                // 只保留一位小数
                if (msg.contains(".")) {
                    int dotIndex = msg.indexOf(".");
                    String xiao = msg.substring(dotIndex);
                    if (xiao.length() == 3) {
                        holder.editKuanDu.setText(msg.substring(0, msg.length() - 1));
                        holder.editKuanDu.setSelection(msg.length() - 1);
                        return;
                    }
                }
                // Empty text stores width 0, which setBgImgSize skips and confirm rejects. Values
                // above 300 are capped: "350" is stored as 300, and the text is rewritten to
                // "300.0", which re-enters the watcher and stores 300 again.
                float fKuanDu = 0f;
                if (TextUtils.isEmpty(msg)) {
                    fKuanDu = 0f;
                } else {
                    fKuanDu = Float.parseFloat(msg);
                    if (fKuanDu > 300) {
                        fKuanDu = 300;
                        holder.editKuanDu.setText(String.valueOf(fKuanDu));
                    }
                }
                biaoQianX.setWidth(fKuanDu);
                setBgImgSize();
            }
        });
        holder.editGaoDu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same steps as the width watcher, applied to height: trim to one decimal, store 0
                // for empty text, cap at 300, then resize the preview.
                String msg = s.toString().trim();
                // 只保留一位小数
                if (msg.contains(".")) {
                    int dotIndex = msg.indexOf(".");
                    String xiao = msg.substring(dotIndex);
                    if (xiao.length() == 3) {
                        holder.editGaoDu.setText(msg.substring(0, msg.length() - 1));
                        holder.editGaoDu.setSelection(msg.length() - 1);
                        return;
                    }
                }
                float fGaoDu = 0f;
                if (TextUtils.isEmpty(msg)) {
                    fGaoDu = 0f;
                } else {
                    fGaoDu = Float.parseFloat(msg);
                    if (fGaoDu > 300) {
                        fGaoDu = 300;
                        holder.editGaoDu.setText(String.valueOf(fGaoDu));
                    }
                }
                biaoQianX.setHeight(fGaoDu);
                setBgImgSize();
            }
        });

        holder.btnQueDing.setOnClickListener(this);

        // Shows viewQiXingContent only while its switch is on; the label is not changed here.
        switchQiXing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
                if (isCheck) {
                    viewQiXingContent.setVisibility(View.VISIBLE);
                } else {
                    viewQiXingContent.setVisibility(View.GONE);
                }
            }
        });
        // Forwards each mirror toggle to the listener, if one is set; nothing is stored on the
        // label.
        switchJingXiang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
                if (onShowJingXiangListener != null) {
                    onShowJingXiangListener.show(isCheck);
                }
            }
        });
    }

    /**
     * Changes only the preview height: the screen width minus 40 dp on each side, times the
     * label's height over its width. Example: a preview width of 840 px and a 50 x 25 label give
     * 420 px. biaoQian and biaoQianX are the same object here.
     */
    private void setBgImgSize() {
        // A cleared width (0) has no ratio; the preview keeps its height.
        if (biaoQian.getWidth() <= 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = holder.imageBg.getLayoutParams();
        float width = ScreenUtils.getScreenWidth(context) - (DpUtils.convertDpToPixel(40, context) * 2);
        float height = width * biaoQianX.getHeight() / biaoQian.getWidth();
        layoutParams.height = (int) height;
        holder.imageBg.setLayoutParams(layoutParams);
    }

    private void setListener() {

    }

    public void show() {
        // The flag is shared, so show does nothing while any dialog that set it is still open. It
        // is cleared only by the dismiss listener.
        if (!Constant.dialogShow) {
            Constant.dialogShow = true;
            initView();
            dialog.show();
        }
    }

    /**
     * Filled by ButterKnife through XinJianDialog$ViewHolder_ViewBinding. The fields are
     * package-private so that class can assign them directly.
     */
    static class ViewHolder {
        @BindView(R.id.editName)
        EditText editName;
        @BindView(R.id.viewName)
        LinearLayout viewName;
        @BindView(R.id.editKuanDu)
        EditText editKuanDu;
        @BindView(R.id.viewKuanDu)
        LinearLayout viewKuanDu;
        @BindView(R.id.editGaoDu)
        EditText editGaoDu;
        @BindView(R.id.viewGaoDu)
        LinearLayout viewGaoDu;

        @BindView(R.id.textDaYinFangXiang01)
        TextView textDaYinFangXiang01;
        @BindView(R.id.textDaYinFangXiang02)
        TextView textDaYinFangXiang02;
        @BindView(R.id.textDaYinFangXiang03)
        TextView textDaYinFangXiang03;
        @BindView(R.id.textDaYinFangXiang04)
        TextView textDaYinFangXiang04;

        @BindView(R.id.textZhiZhangJianGe01)
        TextView textZhiZhangJianGe01;
        @BindView(R.id.textZhiZhangJianGe02)
        TextView textZhiZhangJianGe02;
        @BindView(R.id.textZhiZhangJianGe03)
        TextView textZhiZhangJianGe03;
        @BindView(R.id.textZhiZhangJianGe04)
        TextView textZhiZhangJianGe04;

        @BindView(R.id.switchImg)
        Switch switchImg;
        @BindView(R.id.viewChoosePic)
        LinearLayout viewChoosePic;
        @BindView(R.id.viewAddPic)
        LinearLayout viewAddPic;
        @BindView(R.id.imageBg)
        ImageView imageBg;
        @BindView(R.id.textChoose)
        TextView textChoose;
        @BindView(R.id.viewBg)
        LinearLayout viewBg;

        @BindView(R.id.btnQueDing)
        Button btnQueDing;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Tapping the preview only asks the listener for a picture. The image itself is refreshed
        // when setImg is called.
        if (id == R.id.imageBg) {
            if (onChoosePicListener != null) {
                onChoosePicListener.choosePic();
            }
        } else if (id == R.id.btnQueDing) {
            // Checks run in order: name, width text, width value, height text, height value. The
            // first failure shows a toast and leaves the dialog open. The value checks catch text
            // such as "0", which is non-empty but stored as 0.
            String msg = holder.editName.getText().toString().trim();
            if (TextUtils.isEmpty(msg)) {
                Toast.makeText(context, R.string.qingShuRuBiaoQM, Toast.LENGTH_SHORT).show();
                return;
            }
            msg = holder.editKuanDu.getText().toString().trim();
            if (TextUtils.isEmpty(msg)) {
                Toast.makeText(context, R.string.qingShuRuKuanD, Toast.LENGTH_SHORT).show();
                return;
            } else {
                if (biaoQianX.getWidth() <= 0) {
                    Toast.makeText(context, R.string.biaoQianKuanDuBXDY0, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            msg = holder.editGaoDu.getText().toString().trim();
            if (TextUtils.isEmpty(msg)) {
                Toast.makeText(context, R.string.qingShuRuGaoD, Toast.LENGTH_SHORT).show();
                return;
            } else {
                if (biaoQianX.getHeight() <= 0) {
                    Toast.makeText(context, R.string.biaoQianGaoDuBXDY0, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Because biaoQian and biaoQianX are one object, the trimmed name is also seen by
            // EditCZActivity and the canvas listener.
            biaoQian.setName(holder.editName.getText().toString().trim());
            if (!isEdit) {
                //打开绘制界面
                Intent intent = new Intent();
                intent.setClass(context, EditCZActivity.class);
                // The label reaches EditCZActivity through WeakDataHolder under the key "bean",
                // not through the Intent's extras.
                WeakDataHolder.getInstance().saveData("bean", biaoQianX);
                context.startActivity(intent);
            }
            // Dismissing runs the dismiss listener, which clears Constant.dialogShow before the
            // canvas listener is called.
            dialog.dismiss();
            if (onCanvasListener != null) {
                onCanvasListener.change(biaoQianX);
            }
        }
    }

    public BiaoQian getBiaoQian() {
        // Returns the shared label object with every edit made in the dialog so far.
        return biaoQianX;
    }

    /**
     * Reloads the picture from the label's file path and renders it through setPic, so the current
     * color mode is applied. Picking a color mode calls this.
     */
    public void setImg() {
        //加载大图,进行处理
        GlideApp.with(context)
                .asBitmap()
                .load(biaoQianX.getPicFilePath())
                .centerCrop()
                .placeholder(R.mipmap.ic_empty)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                        holder.viewAddPic.setVisibility(View.GONE);
                        setPic(resource);
                    }
                });
    }

    private void setPic(Bitmap resource) {
        // Chooses the rendering by color mode. Modes 0 and any unknown value show the bitmap
        // unchanged; 1 and 3 show BitmapUtil.toGrayscale; 2 shows convertToBMW with the bitmap's
        // own size and 100 as its last argument.
        switch (biaoQianX.getPicColorMode()) {
            case 0:
                holder.imageBg.setImageBitmap(resource);
                break;
            case 1:
                holder.imageBg.setImageBitmap(BitmapUtil.toGrayscale(resource));
                break;
            case 2:
                holder.imageBg.setImageBitmap(BitmapUtil.convertToBMW(resource, resource.getWidth(), resource.getHeight(), 100));
                break;
            case 3:
                holder.imageBg.setImageBitmap(BitmapUtil.toGrayscale(resource));
                break;
            default:
                holder.imageBg.setImageBitmap(resource);
                break;
        }
    }

}
