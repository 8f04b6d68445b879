/*
 * Draws a black outline or filled shape sized to the view: a square-cornered rectangle, a rounded
 * rectangle, an oval or a circle, chosen by mode. Shape settings come from the five-argument
 * constructor or from reSet, which also redraws. The other constructors keep the defaults: mode 0
 * (square corners), stroke width 10, radius 30 and no fill.
 */
package com.dorvatro.tianxin.biaoqianedit.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 矩形、圆角矩形、椭圆或圆形的边框视图
 */

public class JuXingView extends View {

    public static final int ZHI_JIAO=0;

    public static final int YUAN_JIAO=1;

    public static final int TUO_YUAN =2;
    public static final int YUAN=3;
    private boolean tianChong=false;
    private float lineWidth=10;
    //圆角矩形的圆角半径
    private float radius=30;
    private Paint paint;
    private int mode;

    public JuXingView(Context context) {
        super(context);
        initPaint();
    }

    public JuXingView(Context context,boolean tianChong,float lineWidth,int mode,float radius) {
        super(context);
        this.tianChong = tianChong;
        this.lineWidth = lineWidth;
        this.mode = mode;
        this.radius = radius;
        initPaint();
    }

    public JuXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public JuXingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint= new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        // Filled mode paints the interior as well as the stroke, so the shape covers the same area
        // as its outline.
        if (tianChong)
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        else
            paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);


        // A mode outside 0..3 matches no case and draws nothing.
        switch (mode)
        {
            case ZHI_JIAO:
                // Each edge is inset by half the stroke width because the stroke is centred on the
                // path. With width 100 and lineWidth 10 the rect runs 5..95 and the stroke covers
                // 0..100.
                canvas.drawRect(lineWidth/2.f,lineWidth/2.f,width-lineWidth/2.f,height-lineWidth/2.f,paint);
                break;
            case YUAN_JIAO:
                RectF rectF= new RectF(lineWidth/2.f,lineWidth/2.f,width-lineWidth/2.f,height-lineWidth/2.f);
                // radius is used only by this mode.
                canvas.drawRoundRect(rectF,radius,radius,paint);
                break;
            case TUO_YUAN:
                RectF rectF2= new RectF(lineWidth/2.f,lineWidth/2.f,width-lineWidth/2.f,height-lineWidth/2.f);
                canvas.drawOval(rectF2,paint);
                break;
            case YUAN:
                // The circle fits the shorter side and is centred. For a 200x100 view with
                // lineWidth 10, r = 50 - 5 = 45.
                float r=0;
                if (width>height){
                    r=height/2.f-lineWidth/2.f;
                }else {
                    r=width/2.f-lineWidth/2.f;
                }
                canvas.drawCircle(width/2.f,height/2.f,r,paint);
                break;
        }
    }

    /**
     * Stores all four settings at once and schedules a redraw, so the new shape appears on the
     * next draw.
     */
    public void reSet(int mode,boolean tianChong,float lineWidth,float radius) {
        this.mode = mode;
        this.tianChong = tianChong;
        this.lineWidth = lineWidth;
        this.radius = radius;
        invalidate();
    }
}
