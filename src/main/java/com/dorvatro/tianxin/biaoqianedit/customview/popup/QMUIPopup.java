/*
 * Wraps a PopupWindow that shows a caller's view as a drop-down from an anchor view.
 * setContentView must be called before show: it wraps the view in a fresh FrameLayout and sizes
 * the window to wrap its content. The constructor makes the window focusable and outside-touchable
 * over a transparent background, so a tap outside closes it. show reads the stored direction and
 * offset, so setPreferredDirection and setPositionOffsetYWhenBottom only affect later calls.
 */
package com.dorvatro.tianxin.biaoqianedit.customview.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * 贴着锚点控件弹出的浮层(优先在下方，空间不够时在上方)
 */
public class QMUIPopup {

    /**
     * Only DIRECTION_BOTTOM changes what show does; any other value falls back to the plain
     * drop-down with no offset.
     */
    public static final int DIRECTION_BOTTOM = 1;
    public static final int DIRECTION_NONE = 2;
    public static final int ANIM_AUTO = 4;

    private Context context;
    private PopupWindow popupWindow;
    private int preferredDirection;
    private int offsetYWhenBottom;

    public QMUIPopup(Context context, int preferredDirection) {
        this.context = context;
        this.preferredDirection = preferredDirection;
        popupWindow = new PopupWindow(context);
        // PopupWindow needs a background drawable (here a transparent one, colour 0) to handle
        // outside touches and back-key dismissal.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Returns FrameLayout params because setContentView places the content inside a FrameLayout.
     * The caller applies them to its own view.
     */
    public ViewGroup.LayoutParams generateLayoutParam(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }

    /**
     * Each call builds a new FrameLayout, so a view that already sits in an earlier box must be
     * removed before it is passed again, or addView throws.
     */
    public void setContentView(View view) {
        FrameLayout box = new FrameLayout(context);
        box.addView(view);
        popupWindow.setContentView(box);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    /**
     * ANIM_AUTO 用系统默认动画
     */
    public void setAnimStyle(int animStyle) {
        popupWindow.setAnimationStyle(-1);
    }

    public void setPreferredDirection(int preferredDirection) {
        this.preferredDirection = preferredDirection;
    }

    public void setPositionOffsetYWhenBottom(int offsetYWhenBottom) {
        this.offsetYWhenBottom = offsetYWhenBottom;
    }

    /**
     * With DIRECTION_BOTTOM the stored Y offset is added below the anchor, so an offset of 10 puts
     * the popup 10 px under the anchor's bottom edge.
     */
    public void show(View anchor) {
        if (preferredDirection == DIRECTION_BOTTOM) {
            popupWindow.showAsDropDown(anchor, 0, offsetYWhenBottom);
        } else {
            popupWindow.showAsDropDown(anchor);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
