/*
 * A ViewGroup whose onLayout is empty, so child views added to it are never given a position.
 */
package com.dorvatro.tianxin.biaoqianedit.customview.flowtag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 流式标签布局；回调接口只以它为参数类型，无成员被调用
 */
public class FlowTagLayout extends ViewGroup {

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
