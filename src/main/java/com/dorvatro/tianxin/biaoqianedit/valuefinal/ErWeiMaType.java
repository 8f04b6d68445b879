package com.dorvatro.tianxin.biaoqianedit.valuefinal;

/**
 * Codes are plain ints from 0 to 3, so keep them distinct.
 */
public class ErWeiMaType {
    public static final int QR_CODE = 0;//QR码(Quick Response Code)
    public static final int DATA_MATRIX = 1;//Data Matrix二维码(数据矩阵码)
    public static final int PDF_417 = 2;//PDF417
    public static final int AZTEC = 3;//阿兹特克条码
}
