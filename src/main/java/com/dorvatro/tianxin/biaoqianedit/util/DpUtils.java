package com.dorvatro.tianxin.biaoqianedit.util;

import android.content.Context;

/**
 * dp 与 px 互转
 */
public class DpUtils {

    /**
     * dp 转 px
     */
    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * px 转 dp
     */
    public static float convertPixelsToDp(float px, Context context) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
