/*
 * Horizontal line that fills its view. The stroke is as thick as the view is tall, and it is drawn
 * solid or with equal dashes and gaps.
 */
package com.dorvatro.tianxin.biaoqianedit.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;

/**
 * 横线：实线或虚线，线宽为控件高度
 */
public class XuShiLineView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float jianGe;
    private boolean shiXian;

    /**
     * @param jianGe  虚线间隔(px)
     * @param shiXian 是否实线
     */
    public XuShiLineView(Context context, float jianGe, boolean shiXian) {
        super(context);
        this.jianGe = jianGe;
        this.shiXian = shiXian;
        // The colour is fixed to black; only the line style can be changed.
        paint.setColor(Color.BLACK);
    }

    /**
     * 改为实线
     */
    public void setShiXian() {
        shiXian = true;
        invalidate();
    }

    /**
     * 改为虚线
     */
    public void setJianGe(float jianGe) {
        this.jianGe = jianGe;
        shiXian = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Setting the stroke width to the view height, with the line drawn at mid-height, makes
        // the line cover the whole view.
        paint.setStrokeWidth(getHeight());
        // Example: jianGe 6 gives 6 px dashes with 6 px gaps. A gap of 0 or less falls back to a
        // solid line, since a zero-length dash pattern draws nothing useful.
        paint.setPathEffect(shiXian || jianGe <= 0 ? null : new DashPathEffect(new float[]{jianGe, jianGe}, 0));
        canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, paint);
    }
}
