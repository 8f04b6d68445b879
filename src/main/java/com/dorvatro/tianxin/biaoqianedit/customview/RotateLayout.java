/*
 * Plain FrameLayout used as the container for a control's content; it has no logic beyond its two
 * constructors.
 */
package com.dorvatro.tianxin.biaoqianedit.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 控件内容的容器，旋转由外层 DragScaleRelativeLayout 完成
 */
public class RotateLayout extends FrameLayout {

    public RotateLayout(Context context) {
        super(context);
    }

    public RotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
