/*
 * Draws a ViewPager indicator as one rounded bar, a single page-slot long, that follows scrolling
 * and sways around its slot while the pager is at rest. bindViewPager must be called after the
 * pager has its adapter. It reads the page count, registers a scroll listener and starts the first
 * of three endless animators. The listener moves the bar and picks which animator drives
 * shakeValue, and the setter redraws on every animation frame.
 */
package com.dorvatro.tianxin.biaoqianedit.customview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.dorvatro.tianxin.biaoqianedit.R;

public class LineIndicatorShakeView extends View {

    /**
     * Page count, which is 3 until bindViewPager replaces it with the adapter's count.
     */
    private int num = 3;
    private Paint paint;
    /**
     * Extra shift in pixels during a drag, equal to one slot width times positionOffset.
     */
    private float offset;
    private int position = 0;
    private boolean isShake = true;
    private float shakeValue = 0;
    /**
     * Largest sway as a fraction of one slot, so 0.2 of a 100 px slot gives up to 20 px.
     */
    private float range = 0.2f;
    /**
     * Length in ms of one sweep between 0 and ±1.
     */
    private long time = 1500;


    public LineIndicatorShakeView(Context context) {
        super(context);
        init();
    }

    public LineIndicatorShakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public LineIndicatorShakeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.basic_color));
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The stroke is as thick as the view is tall, and its round caps reach half a height past
        // each end, so the track starts at H/2 and is W − H long. For W 330, H 30 and num 3, each
        // slot is 100 px; position 1 runs from 130 to 230, with caps reaching 115 and 245.
        paint.setStrokeWidth(getHeight());
        float oneLineWidth = (float) (getWidth() - getHeight()) / num;
        float shakedistance = 0;
        if (isShake)
            shakedistance = shakeValue * oneLineWidth * range;
        canvas.drawLine(position * oneLineWidth + getHeight() / 2.f + offset + shakedistance, getHeight() / 2.f, (position + 1) * oneLineWidth + getHeight() / 2.f + offset + shakedistance, getHeight() / 2.f, paint);

    }

    public void bindViewPager(ViewPager viewPager) {
        this.num = viewPager.getAdapter().getCount();
        invalidate();
        // First page: sway goes from 0 to 1 and back, so the bar only moves right.
        final ObjectAnimator animator1 = ObjectAnimator.ofFloat(this, "shakeValue", 0, 1);
        animator1.setDuration(time);
        animator1.setInterpolator(new LinearInterpolator());
        animator1.setRepeatCount(ValueAnimator.INFINITE);
        animator1.setRepeatMode(ValueAnimator.REVERSE);
        // Started at once so the first page sways before any scroll callback arrives.
        animator1.start();

        // Middle pages: a full 0, 1, 0, −1, 0 cycle over three times the duration, so the bar
        // sways both ways.
        final ObjectAnimator animator2 = ObjectAnimator.ofFloat(this, "shakeValue", 0, 1, 0, -1, 0);
        animator2.setDuration(time * 3);
        animator2.setInterpolator(new LinearInterpolator());
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setRepeatMode(ValueAnimator.RESTART);

        // Last page: sway goes from 0 to −1 and back, so the bar only moves left.
        final ObjectAnimator animator3 = ObjectAnimator.ofFloat(this, "shakeValue", 0, -1);
        animator3.setDuration(time);
        animator3.setInterpolator(new LinearInterpolator());
        animator3.setRepeatCount(ValueAnimator.INFINITE);
        animator3.setRepeatMode(ValueAnimator.REVERSE);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LineIndicatorShakeView.this.position = position;
                // Uses the same slot width as onDraw, scaled by how far the drag has moved toward
                // the next page.
                LineIndicatorShakeView.this.offset = (float) (getWidth() - getHeight()) / num * positionOffset;
                // Exactly one animator runs at a time, chosen by the page left of the current
                // scroll position. A running one goes on undisturbed; cancel leaves the value
                // alone, where end would jump it to the animator's last value.
                if (position == 0) {
                    if (!animator1.isStarted()) animator1.start();
                    animator2.cancel();
                    animator3.cancel();
                } else if (position == num - 1) {
                    animator1.cancel();
                    animator2.cancel();
                    if (!animator3.isStarted()) animator3.start();
                } else {
                    animator1.cancel();
                    if (!animator2.isStarted()) animator2.start();
                    animator3.cancel();
                }
                // The sway is added only when settled exactly on a page. During a drag the
                // animators keep running, but the bar follows the drag alone.
                if (positionOffset == 0) {
                    isShake = true;
                } else {
                    isShake = false;
                }
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * ObjectAnimator looks this setter up from the property name "shakeValue", so the two names
     * must match, and the setter must be public: the lookup finds public methods only.
     */
    public void setShakeValue(float shakeValue) {
        this.shakeValue = shakeValue;
        invalidate();
    }

}
