/*
 * TextView for label text. It adds letter spacing given in percent, justified drawing where each
 * line is stretched to the full width, font switching through the hosting EditCZActivity, and a
 * setText that ignores null.
 */
package com.dorvatro.tianxin.biaoqianedit.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorvatro.tianxin.biaoqianedit.activity.EditCZActivity;

/**
 * 可设字间距(单位%)和分散对齐的 TextView
 */
public class LetterSpacingTextView extends TextView {

    /**
     * When true, onDraw replaces TextView's own text drawing with the justified per-character
     * loop.
     */
    private boolean fenSan;

    public LetterSpacingTextView(Context context) {
        super(context);
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 空文字(null)保留当前显示的文字：日期元素没有文字，对齐时仍显示日期
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // A null text leaves the current text in place instead of clearing it.
        if (text != null) {
            super.setText(text, type);
        }
    }

    /**
     * @param spacing 字间距，字号的百分之几(Android 5.0 起)
     */
    public void setSpacing(float spacing) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Letter spacing is in em, so spacing 10 becomes 0.1 em, a tenth of the text size.
            // Below Android 5.0 the call is skipped and the spacing does not change.
            setLetterSpacing(spacing / 100f);
        }
    }

    /**
     * 分散对齐：每行文字铺满宽度
     */
    public void setFenSan(boolean fenSan) {
        this.fenSan = fenSan;
        // Forces a redraw, because the flag is read only in onDraw.
        invalidate();
    }

    /**
     * 按字体文件名设置字体，保留当前粗斜体；空名不变
     */
    public void setTextFont(String font) {
        if (TextUtils.isEmpty(font)) {
            return;
        }
        Typeface typeface = getTypeface();
        // The view must live in an EditCZActivity; any other context makes this cast throw. It
        // keeps the current bold or italic style, or uses NORMAL when no typeface is set.
        setTypeface(((EditCZActivity) getContext()).getFont(font), typeface == null ? Typeface.NORMAL : typeface.getStyle());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (!fenSan || layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // The manual loop bypasses TextView's drawing, so the paint needs the current text colour
        // set by hand.
        paint.setColor(getCurrentTextColor());
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        CharSequence text = getText();
        for (int i = 0; i < layout.getLineCount(); i++) {
            // The line break is stripped so it is neither drawn nor counted when spacing the
            // characters.
            String line = text.subSequence(layout.getLineStart(i), layout.getLineEnd(i)).toString().replace("\n", "");
            float y = getPaddingTop() + layout.getLineBaseline(i);
            // Spreads the spare width over the gaps. Example: width 200, "ABCD" measuring 120
            // gives (200-120)/3 ≈ 26.7 px per gap. A one-character line gets no gap and is drawn
            // at the left padding.
            float jianGe = line.length() > 1 ? (width - paint.measureText(line)) / (line.length() - 1) : 0;
            float x = getPaddingLeft();
            for (int j = 0; j < line.length(); j++) {
                String c = String.valueOf(line.charAt(j));
                canvas.drawText(c, x, y, paint);
                x += paint.measureText(c) + jianGe;
            }
        }
    }
}
