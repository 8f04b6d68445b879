/*
 * Rounds through the float's decimal text rather than its binary value, so 22.55 is treated as
 * exactly 22.55. HALF_UP sends -22.55 to -22.6.
 */
package com.dorvatro.tianxin.biaoqianedit.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数值运算
 */
public class Arith {

    /**
     * 四舍五入保留一位小数，如 0.30000001 → 0.3，22.55 → 22.6；NaN 与无穷原样返回
     */
    public static float singleXiaoShu(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(Float.toString(value)).setScale(1, RoundingMode.HALF_UP).floatValue();
    }
}
