/*
 * Layout container for the label canvas, the preview card, and a transform button and text field;
 * it adds no behaviour of its own beyond the two constructors.
 */
package com.dorvatro.tianxin.biaoqianedit.customview;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

/**
 * 标签画布区域(画布、截图卡片、字体系数输入)，由 DrawView_ViewBinding 绑定
 */
public class DrawView extends RelativeLayout {

    /**
     * The fields are package-private and unset here, so a binding class in this package can assign
     * the child views.
     */
    RelativeLayout viewDraw;
    CardView viewShow;
    Button btnTransform;
    EditText editTranform;

    public DrawView(Context context) {
        super(context);
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
