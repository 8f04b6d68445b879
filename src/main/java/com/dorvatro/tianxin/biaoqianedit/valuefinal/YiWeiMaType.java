package com.dorvatro.tianxin.biaoqianedit.valuefinal;

/**
 * Gives thirteen barcode formats int codes 0 through 12 with no gaps or repeats, so each code
 * picks exactly one format and any code outside that range matches none.
 */
public class YiWeiMaType {
    public static final int UPC_EAN_EXTENSION = 0;
    public static final int CODABAR = 1;
    public static final int CODE_39 = 2;
    public static final int CODE_93 = 3;
    public static final int CODE_128 = 4;
    public static final int EAN_8 = 5;
    public static final int EAN_13 = 6;
    public static final int ITF = 7;
    public static final int MAXICODE = 8;
    public static final int RSS_14 = 9;
    public static final int RSS_EXPANDED = 10;
    public static final int UPC_A = 11;
    public static final int UPC_E = 12;

}
