/*
 * Applies a value typed into a property field to the label view at biaoQianPosition. setValue
 * picks a property by the NumTextWatcher constant in type, and parses the text with getInt or
 * getFloat. It passes the result to the view's setter, then calls the matching
 * DragScaleRelativeLayout refresh method. Both parsers clamp to [min, max] and write the
 * normalized text back into textView. Empty input falls back to the text captured at construction.
 * Input that fails to parse falls back to min.
 */
package com.dorvatro.tianxin.biaoqianedit.util;

import android.text.TextUtils;
import android.widget.TextView;

import com.vellarex.rn.printet.util.LogUtil;
import com.dorvatro.tianxin.biaoqianedit.activity.EditCZActivity;
import com.dorvatro.tianxin.biaoqianedit.customview.DragScaleRelativeLayout;
import com.dorvatro.tianxin.biaoqianedit.listener.NumTextWatcher;

import java.util.List;

public class ValueControl {
    /**
     * NumTextWatcher constant that decides which property setValue writes and which refresh it
     * triggers.
     */
    private int type;
    //默认下限，即float最小负值
    private float min = -Float.MAX_VALUE;
    //默认上限，即float最大正值
    private float max = Float.MAX_VALUE;
    List<DragScaleRelativeLayout> dragScaleViewList;
    int biaoQianPosition;
    TextView textView;
    /**
     * Field text at construction, read back when the user clears the field.
     */
    private String value;

    public ValueControl(int type, float min, float max, List<DragScaleRelativeLayout> dragScaleViewList, int biaoQianPosition, TextView textView) {
        this.dragScaleViewList = dragScaleViewList;
        this.biaoQianPosition = biaoQianPosition;
        this.type = type;
        this.textView = textView;
        this.min = min;
        this.max = max;
        value = textView.getText().toString().trim();
    }

    /**
     * 控制属性编辑框输入值范围
     * 属性编辑-输入处理
     */
    public void setValue(String intro) {
        // A type matching no case changes nothing.
        switch (type) {
            case NumTextWatcher.DIBIANLIANG:
                dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setDiBianLiang(getInt(intro));
                break;
            case NumTextWatcher.XUSHIJIANGE:
                dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setXuShiJianGe(getFloat(intro));
                dragScaleViewList.get(biaoQianPosition).xianTiaoYangShi();
                break;
            case NumTextWatcher.JUXINGXIANTIAOKUANDU:
                //矩形线条宽度
                dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setJuXingXianTiaoKuanDu(getFloat(intro));
                dragScaleViewList.get(biaoQianPosition).juXing();
                break;
            case NumTextWatcher.YUANJIAOBANJING:
                //矩形圆角
                dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setRadius(getFloat(intro));
                dragScaleViewList.get(biaoQianPosition).juXing();
                break;
            //表格
            case NumTextWatcher.BIAOGEXIANTIAO:
                //表格线条宽度
                dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setBiaoGeXianTiao(getFloat(intro));
                dragScaleViewList.get(biaoQianPosition).biaoGe();
                break;
            case NumTextWatcher.BIAOGEHANGSHU:
                //表格行数
                dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setBiaoGeHangShu(getInt(intro));
                dragScaleViewList.get(biaoQianPosition).biaoGe();
                break;
            case NumTextWatcher.BIAOGELIESHU:
                //表格列数
                dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setBiaoGeLieShu(getInt(intro));
                dragScaleViewList.get(biaoQianPosition).biaoGe();
                break;
            //控制位置高度,mm
            case NumTextWatcher.TOP:
                // The entered millimetres place the view's centre, so half the height is
                // subtracted; with danWeiMM 8, input 10 and height 40 the top becomes 80 - 20 =
                // 60.
                float hHeight = dragScaleViewList.get(biaoQianPosition).getBiaoQianView().getHeight() / 2f;
                dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setTop(getFloat(intro) * EditCZActivity.danWeiMM - hHeight);
                dragScaleViewList.get(biaoQianPosition).top();
                break;
            //控制位置左边距，mm
            case NumTextWatcher.LEFT:
                LogUtil.LogShitou("ValueControl--setValue", "11111");
                // Same centring as TOP, using half the width for the left edge.
                float hWidth = dragScaleViewList.get(biaoQianPosition).getBiaoQianView().getWidth() / 2f;
                dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setLeft(getFloat(intro) * EditCZActivity.danWeiMM - hWidth);
                dragScaleViewList.get(biaoQianPosition).left();
                break;
            case NumTextWatcher.HEIGHT:
                // Adds offsetPx once for each edge to the scaled size; input 5 with danWeiMM 8 and
                // offsetPx 10 gives 40 + 20 = 60.
                dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setHeight(getFloat(intro) * EditCZActivity.danWeiMM + 2 * DragScaleRelativeLayout.offsetPx);
                dragScaleViewList.get(biaoQianPosition).height();
                break;
            case NumTextWatcher.WIDTH:
                dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setWidth(getFloat(intro) * EditCZActivity.danWeiMM + 2 * DragScaleRelativeLayout.offsetPx);
                dragScaleViewList.get(biaoQianPosition).width();
                break;
            case NumTextWatcher.ZITIDAXIAO:
                dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setZiTiSize(getFloat(intro));
                // Views whose getType() is 8 are refreshed through biaoGe, the refresh the table
                // cases use, instead of ziTiDaXiao.
                if (dragScaleViewList.get(biaoQianPosition).getBiaoQianView().getType() == 8) {
                    dragScaleViewList.get(biaoQianPosition).biaoGe();
                } else {
                    dragScaleViewList.get(biaoQianPosition).ziTiDaXiao();
                }
                break;
            case NumTextWatcher.ROATE:
                // getInt runs twice here, so the field text is normalized twice; the angle is
                // stored on the view and also applied to the layout's rotation.
                dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setRoate(getInt(intro));
                dragScaleViewList.get(biaoQianPosition).setRotationDrag(getInt(intro));
                break;
            //纵向字间距
            case NumTextWatcher.ZIJIANJU:
                dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setZiJianJu(getInt(intro));
                dragScaleViewList.get(biaoQianPosition).ziJianJu();
                break;
            //横向行间距
            case NumTextWatcher.HANGJIANJU:
                dragScaleViewList.get(biaoQianPosition).getBiaoQianView().setHangJianJu(getFloat(intro));
                dragScaleViewList.get(biaoQianPosition).hangJianJu();
                break;
        }

    }

    /**
     * Parses input as an int within [min, max] and echoes the result into textView; with min 1 and
     * max 10, "25" gives 10 and "abc" gives 1.
     */
    private int getInt(String input) {
        int i;
        if (TextUtils.isEmpty(input)) {
            try {
                //为空则返回原始值
                textView.setText(value);
                // If the saved original text is not an integer, such as "2.5", parsing throws and
                // min is used instead.
                i = Integer.parseInt(value);
            } catch (Exception e) {
                //没有原始值居然返回最小值
                textView.setText(String.valueOf((int) min));
                i = (int) min;
            }
        } else {
            //编辑填写
            try {
                i = Integer.parseInt(input);
                // Clamping compares against the float bounds and then casts them, so fractional
                // bounds are truncated toward zero.
                if (i < min) {
                    i = (int) min;
                }
                if (i > max) {
                    i = (int) max;
                }
                if (textView != null) {
                    textView.setText(String.valueOf(i));
                }
            } catch (Exception e) {
                //填写不合规范，不记录且返回最小值
                textView.setText(String.valueOf((int) min));
                i = (int) min;
            }
        }
        return i;
    }

    /**
     * Float counterpart of getInt with the same empty, clamp and failure rules; with min 0.5 and
     * max 5, "0.1" gives 0.5 and the field shows "0.5".
     */
    private float getFloat(String input) {
        float i;
        if (TextUtils.isEmpty(input)) {
            try {
                //为空则返回原始值
                textView.setText(value);
                i = Float.parseFloat(value);
            } catch (Exception e) {
                //没有原始值居然返回最小值
                textView.setText(String.valueOf(min));
                i = min;
            }
        } else {
            //编辑填写
            try {
                i = Float.parseFloat(input);
                if (i < min) {
                    i = min;
                }
                if (i > max) {
                    i = max;
                }
                if (textView != null) {
                    textView.setText(String.valueOf(i));
                }
            } catch (Exception e) {
                //填写不合规范，不记录且返回最小值
                textView.setText(String.valueOf(min));
                i = min;
            }
        }
        return i;
    }

}
