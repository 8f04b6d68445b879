/*
 * Three int codes, 0 to 2, implicitly public static final as interface fields.
 */
package com.dorvatro.tianxin.biaoqianedit.valuefinal;

public interface ExcelFrom {
    int SET = 0;
    int BIAOQIAN = 1;
    int LOCAL = 2;
}
