/*
 * Paints the layout's background as vertical stripes, alternating white and gray, each a
 * hundred-twentieth of the width wide.
 */
package com.dorvatro.tianxin.biaoqianedit.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 *
 * 适配其他分辨率手机
 *
 *   ps:由一个个色带形成的背景
 */

public class TiaoXingBgRelativeLayout extends RelativeLayout {

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int jianGeNum=120;
    public TiaoXingBgRelativeLayout(Context context) {
        super(context);
    }

    public TiaoXingBgRelativeLayout(Context context,AttributeSet attributeSet){
        super(context,attributeSet);
    }

    public TiaoXingBgRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int jiange=0;
        // Integer division, so a 1080 px width gives 9 px stripes and any width under 120 gives 0.
        jiange=width/jianGeNum;
        paint.setStrokeWidth(jiange);

        // The ten stripes beyond 120 cover width left over from rounding jiange down. For example,
        // 1439 px gives 11 px stripes, and 131 of them reach 1441 px.
        for (int i = 0; i<=jianGeNum+10; i++) {
            if (i%2==0){
                paint.setColor(Color.WHITE);
                // Centring at jiange/2 + jiange*i makes stripe i span roughly jiange*i to
                // jiange*(i+1).
                canvas.drawLine(jiange/2+jiange*i,0,jiange/2+jiange*i,getHeight(),paint);

            }else {
                paint.setColor(Color.GRAY);
                canvas.drawLine(jiange/2+jiange*i,0,jiange/2+jiange*i,getHeight(),paint);
            }
        }

    }




}
