/*
 * A View that draws a red frame with eight blue handles inset by offset, and lets the user move or
 * resize it by touch inside a RelativeLayout whose margins and size it rewrites. On ACTION_DOWN,
 * onTouch records the view's bounds and the raw pointer position, and getDirection picks a handle.
 * Each ACTION_MOVE in handleDrag applies the raw delta through left, right, top and bottom, which
 * clamp and keep a minimum size, or through center, and then writes new layout params. ACTION_UP
 * clears the chosen handle.
 */
package com.dorvatro.tianxin.biaoqianedit.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class DragScaleView extends View implements View.OnTouchListener {

    /**
     * Inset of the frame from the view's edges; the clamps let the view overhang the bounds by
     * this much so that the frame can reach the edge.
     */
    private int offset = 20;
    private int oriLeft;
    private int oriRight;
    private int oriTop;
    private int oriBottom;
    /**
     * Raw screen coordinates of the previous event, updated after every move so that each delta is
     * incremental.
     */
    protected int lastX;
    protected int lastY;
    /**
     * Bounds used for clamping and for computing the right and bottom margins.
     */
    protected int screenWidth;
    protected int screenHeight;
    protected Paint paint = new Paint();
    protected Paint paintPoint = new Paint();
    private OnThisTouchListener onThisTouchListener;
    private float pointRadius = 10;
    /**
     * When false, the frame is hidden and only center drags move the view; every ACTION_DOWN sets
     * it back to true.
     */
    private boolean isScale = true;

    public DragScaleView(Context context) {
        super(context);
        // Registers itself as its own touch listener; handleDrag reads bounds from v but writes
        // this view's layout params.
        setOnTouchListener(this);
        initScreenW_H();
    }

    public DragScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
        initScreenW_H();
    }

    public DragScaleView(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
        setOnTouchListener(this);
        initScreenW_H();
    }

    public void setOnThisTouchListener(OnThisTouchListener onThisTouchListener) {
        this.onThisTouchListener = onThisTouchListener;
    }

    public interface OnThisTouchListener {
        void touch(int id);
    }

    protected void initScreenW_H() {
        // The height less 40 px is the bottom bound; setScreenHeight can replace it.
        screenHeight = getResources().getDisplayMetrics().heightPixels - 40; // 屏幕高度减去40像素
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Handles sit at the frame's corners and edge midpoints: with offset 20 and width 300, the top
     * row is at x 20, 150 and 280.
     */
    protected void onDraw(Canvas canvas) { //绘制红色边框和蓝色控制点
        super.onDraw(canvas);
        if (isScale) {
            paint.setColor(Color.RED);
            paint.setStrokeWidth(4);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(offset, offset, getWidth() - offset, getHeight() - offset, paint);
            paintPoint.setColor(Color.BLUE);
            canvas.drawCircle(offset, offset, pointRadius, paintPoint);
            canvas.drawCircle(offset + (getWidth() - offset * 2) / 2, offset, pointRadius, paintPoint);
            canvas.drawCircle(offset + (getWidth() - offset * 2), offset, pointRadius, paintPoint);
            canvas.drawCircle(offset, offset + (getHeight() - offset * 2) / 2, pointRadius, paintPoint);
            canvas.drawCircle(offset + (getWidth() - offset * 2), offset + (getHeight() - offset * 2) / 2, pointRadius, paintPoint);
            canvas.drawCircle(offset, offset + (getHeight() - offset * 2), pointRadius, paintPoint);
            canvas.drawCircle(offset + (getWidth() - offset * 2) / 2, offset + (getHeight() - offset * 2), pointRadius, paintPoint);
            canvas.drawCircle(offset + (getWidth() - offset * 2), offset + (getHeight() - offset * 2), pointRadius, paintPoint);
        }
    }

    /**
     * Set on ACTION_DOWN and reset to 0 on ACTION_UP; 0 matches no handle.
     */
    private int dragDirection; // the point which is touched

    private static final int LEFT_TOP = 17;
    private static final int RIGHT_TOP = 18;
    private static final int LEFT_BOTTOM = 19;
    private static final int RIGHT_BOTTOM = 20;
    private static final int TOP = 21;
    private static final int LEFT = 22;
    private static final int BOTTOM = 23;
    private static final int RIGHT = 24;
    private static final int CENTER = 25;   // the center point

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getAction();

        // Bounds are captured once per gesture; left, right, top and bottom then accumulate the
        // deltas into these fields.
        if (action == MotionEvent.ACTION_DOWN) {
            isScale = true;
            oriLeft = v.getLeft();
            oriRight = v.getRight();
            oriTop = v.getTop();
            oriBottom = v.getBottom();

            lastY = (int) event.getRawY();
            lastX = (int) event.getRawX();
            dragDirection = getDirection(v, (int) event.getX(), (int) event.getY());
        }
        handleDrag(v, event, action);
        invalidate();
        return false;
    }

    protected void handleDrag(View v, MotionEvent event, int action) {
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Every move reports this view's id, whatever the handle.
                onThisTouchListener.touch(v.getId());
                int dx = (int) event.getRawX() - lastX;
                int dy = (int) event.getRawY() - lastY;

                switch (dragDirection) {
                    case LEFT:
                        if (isScale)
                            left(v, dx);
                        break;

                    case RIGHT:
                        if (isScale)
                            right(v, dx);
                        break;
                    case BOTTOM:
                        if (isScale)
                            bottom(v, dy);
                        break;

                    case TOP:
                        if (isScale)
                            top(v, dy);
                        break;
                    case CENTER:
                        center(v, dx, dy);
                        break;
                    case LEFT_TOP:
                        if (isScale) {
                            left(v, dx);
                            top(v, dy);
                        }
                        break;
                    case LEFT_BOTTOM:
                        if (isScale) {
                            left(v, dx);
                            bottom(v, dy);
                        }
                        break;
                    case RIGHT_BOTTOM:
                        if (isScale) {
                            right(v, dx);
                            bottom(v, dy);
                        }
                        break;
                    case RIGHT_TOP:
                        if (isScale) {
                            right(v, dx);
                            top(v, dy);
                        }
                        break;
                }
                // Resize handles write the accumulated edges as margins and size, while center
                // writes its own params.
                if(dragDirection!=CENTER) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                    layoutParams.leftMargin = oriLeft;
                    // Right and bottom margins are measured from the screen bounds: a right edge
                    // at 900 with a width of 1080 gives 180.
                    layoutParams.rightMargin = screenWidth - oriRight;
                    layoutParams.topMargin = oriTop;
                    layoutParams.bottomMargin = screenHeight - oriBottom;
                    layoutParams.width = oriRight - oriLeft;
                    layoutParams.height = oriBottom - oriTop;
                    setLayoutParams(layoutParams);
                }
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                dragDirection = 0;
                break;
        }
    }

    /**
     * Moves by the delta without resizing and clamps each side to at most offset beyond the
     * bounds: with a width of 1080 and a 300 px view whose right edge would be 1150, right becomes
     * 1100 and left becomes 800.
     */
    private void center(View v, int dx, int dy) {
        int left = v.getLeft() + dx;
        int top = v.getTop() + dy;
        int right = v.getRight() + dx;
        int bottom = v.getBottom() + dy;
        if (left < -offset) {
            left = -offset;
            right = left + v.getWidth();
        }
        if (right > screenWidth + offset) {
            right = screenWidth + offset;
            left = right - v.getWidth();
        }
        if (top < -offset   ) {
            top = -offset;
            bottom = top + v.getHeight();
        }
        if (bottom > screenHeight + offset) {
            bottom = screenHeight + offset;
            top = bottom - v.getHeight();
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.leftMargin = left;
        layoutParams.rightMargin = screenWidth - right;
        layoutParams.topMargin = top;
        layoutParams.bottomMargin = screenHeight - bottom;
        layoutParams.width = getWidth();
        layoutParams.height = getHeight();
        setLayoutParams(layoutParams);
    }

    private void top(View v, int dy) {
        // Keeps the frame's inner height at least 200 px: with bottom at 500 and offset 20, the
        // top can go no lower than 260.
        oriTop += dy;
        if (oriTop < -offset) {
            oriTop = -offset;
        }
        if (oriBottom - oriTop - offset * 2 < 200) {
            oriTop = oriBottom - offset * 2 - 200;
        }
    }

    private void bottom(View v, int dy) {
        oriBottom += dy;
        // The bottom may reach offset below screenHeight, so the frame line can touch the bottom
        // bound.
        if (oriBottom > screenHeight + offset) {
            oriBottom = screenHeight + offset;
        }
        if (oriBottom - oriTop - offset * 2 < 200) {
            oriBottom = oriTop + offset * 2 + 200;
        }
    }

    private void right(View v, int dx) {
        oriRight += dx;
        if (oriRight > screenWidth + offset) {
            oriRight = screenWidth + offset;
        }
        if (oriRight - oriLeft - offset * 2 < 200) {
            oriRight = oriLeft + offset * 2 + 200;
        }
    }

    private void left(View v, int dx) {
        // The same 200 px minimum applies to the width: with right at 260 and left dragged to 30,
        // 260-30-40=190, so left becomes 20.
        oriLeft += dx;
        if (oriLeft < -offset) {
            oriLeft = -offset;
        }
        if (oriRight - oriLeft - offset * 2 < 200) {
            oriLeft = oriRight - offset * 2 - 200;
        }
    }


    /**
     * x and y are relative to the view. A 40 px band along each edge picks that edge, and corners
     * are checked first so they win where two bands meet: with a 300 px wide view, x 280 and y 10
     * gives RIGHT_TOP.
     */
    protected int getDirection(View v, int x, int y) {
        int left = v.getLeft();
        int right = v.getRight();
        int bottom = v.getBottom();
        int top = v.getTop();
        if (x < 40 && y < 40) {
            return LEFT_TOP;
        }
        if (y < 40 && right - left - x < 40) {
            return RIGHT_TOP;
        }
        if (x < 40 && bottom - top - y < 40) {
            return LEFT_BOTTOM;
        }
        if (right - left - x < 40 && bottom - top - y < 40) {
            return RIGHT_BOTTOM;
        }
        if (x < 40) {
            return LEFT;
        }
        if (y < 40) {
            return TOP;
        }
        if (right - left - x < 40) {
            return RIGHT;
        }
        if (bottom - top - y < 40) {
            return BOTTOM;
        }
        return CENTER;
    }

    /**
     * Inner size of the frame, so a width of 300 gives 260.
     */
    public int getCutWidth() {
        return getWidth() - offset * 2;
    }

    public int getCutHeight() {
        return getHeight() - offset * 2;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    /**
     * Redraws at once so that the frame appears or disappears.
     */
    public void setScale(boolean isScale) {
        this.isScale = isScale;
        invalidate();
    }
}
