package com.dorvatro.tianxin.biaoqianedit.valuefinal;

/**
 * Three int codes held as implicit public static final fields.
 */
public interface ShuJuType {
    //0手动，1地编，2excel
    int HAND = 0;
    int DIBIAN = 1;
    int EXCEL = 2;


}
