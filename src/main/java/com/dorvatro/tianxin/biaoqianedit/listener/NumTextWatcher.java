/*
 * Watches a numeric input field and, on every edit, builds a new ValueControl from the stored type
 * code, min and max bounds, DragScaleRelativeLayout list, view index and TextView, then passes it
 * the trimmed text. The type constants select which property the value goes to and are forwarded
 * here without interpretation. Input with two digits after the first dot is cut to one digit, both
 * in editIntro and in the value sent on.
 */
package com.dorvatro.tianxin.biaoqianedit.listener;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvatro.tianxin.biaoqianedit.customview.DragScaleRelativeLayout;
import com.dorvatro.tianxin.biaoqianedit.util.ValueControl;

import java.util.List;

public class NumTextWatcher implements TextWatcher {

    Context context;
    List<DragScaleRelativeLayout> dragScaleViewList;
    int biaoQianPosition;
    /**
     * Defaults span the whole float range; the constructor without max sets only min, leaving the
     * upper bound at Float.MAX_VALUE.
     */
    private float min = -Float.MAX_VALUE;
    private float max = Float.MAX_VALUE;
    /**
     * One of the constants below, fixed at construction and passed unchanged to every
     * ValueControl.
     */
    private int type;
    TextView textView;
    EditText editIntro;

    //以下是数字类的变量

    public static final int DIBIANLIANG = 1;//底边值，一般用来线条类的
    public static final int XUSHIJIANGE = 2;//虚实间隔
    public static final int JUXINGXIANTIAOKUANDU = 3;//矩形和线条的框框的线的宽度
    public static final int YUANJIAOBANJING = 4;//矩形的圆角半径
    public static final int BIAOGEXIANTIAO = 5;//标格线条
    public static final int BIAOGEHANGSHU = 6;//标格行数
    public static final int BIAOGELIESHU = 7;//标格列数

    public static final int TOP = 8;//View顶端位置
    public static final int LEFT = 9;//左边
    public static final int HEIGHT = 10;//高度
    public static final int WIDTH = 11;//宽
    public static final int ZITIDAXIAO = 12;//字体大小
    public static final int ROATE = 13;//旋转角度
    public static final int ZIJIANJU = 14;//文本类字间距
    public static final int HANGJIANJU = 15;//文本类行间距


    public NumTextWatcher(Context context, int type, float min, float max, List<DragScaleRelativeLayout> dragScaleViewList,
                          int biaoQianPosition, TextView textView, EditText editIntro) {
        this.context = context;
        this.dragScaleViewList = dragScaleViewList;
        this.biaoQianPosition = biaoQianPosition;
        this.min = min;
        this.max = max;
        this.editIntro = editIntro;
        this.type = type;
        this.textView = textView;
    }

    public NumTextWatcher(Context context, int type, float min, List<DragScaleRelativeLayout> dragScaleViewList,
                          int biaoQianPosition, TextView textView, EditText editIntro) {
        this.context = context;
        this.dragScaleViewList = dragScaleViewList;
        this.biaoQianPosition = biaoQianPosition;
        this.type = type;
        this.textView = textView;
        this.min = min;
        this.editIntro = editIntro;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Trimmed before use, so spaces typed around the number never reach setValue; an emptied
        // field passes an empty string on.
        String intro = s.toString().trim();

        if (intro.contains(".")) {
            int index = intro.indexOf(".");
            // 小数点后超过一位时截掉最后一位
            if (intro.substring(index).length() == 3) {
                // substring(index) includes the dot, so length 3 means two decimals: "3.75"
                // becomes "3.7" in the field and in setValue, while "3.7" and "3" pass through
                // unchanged.
                editIntro.setText(intro.substring(0, intro.length() - 1));

                new ValueControl(type, min, max, dragScaleViewList, biaoQianPosition, textView).setValue(intro.substring(0, intro.length() - 1));
            } else {
                new ValueControl(type, min, max, dragScaleViewList, biaoQianPosition, textView).setValue(intro);
            }
        } else {
            new ValueControl(type, min, max, dragScaleViewList, biaoQianPosition, textView).setValue(intro);
        }

    }
}
