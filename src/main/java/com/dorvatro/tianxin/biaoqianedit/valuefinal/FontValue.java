/*
 * Maps short names to font file names as string constants, with no loading or checking here, so
 * each value has to equal the stored file's name exactly.
 */
package com.dorvatro.tianxin.biaoqianedit.valuefinal;

public class FontValue {
    public static final String defaul = "weiruan.ttf";//默认
    /**
     * The extension is upper case here but lower case in most entries; names are compared as plain
     * strings, so the case must stay as the file has it.
     */
    public static final String fanTi = "MINGLIU.TTF";
    /**
     * Unicode escapes and literal characters produce the same String at compile time; the escaped
     * form only avoids relying on the source file's encoding.
     */
    public static final String dudu = "\u8ff7\u4f60\u7b80\u561f\u561f\u4f53.ttf";
    public static final String shaoNv = "DFPShaoNvW5-GB.ttf";
    public static final String heirloom = "Heirloom.ttf";//   Heirloom.ttf
    public static final String JIBalloonCaps = "JIBalloonCaps.ttf";//JIBalloonCaps.ttf
    public static final String JISolidBalloonCaps = "JISolidBalloonCaps.ttf";//JISolidBalloonCaps.ttf
    public static final String KingthingsAnnexx = "KingthingsAnnexx.ttf";//KingthingsAnnexx.ttf

    /**
     * A non-ASCII literal like this one needs the source compiled with a matching encoding to
     * yield the intended name.
     */
    public static final String lingdongzhishu = "灵动指书手机字体.ttf";
    public static final String tianmijiyiti = "甜蜜记忆体.ttf";
    public static final String zhankuhuangyouti = "站酷庆科黄油体.ttf";
    public static final String zhankukuaileti = "站酷快乐体2016修订版.ttf";
    public static final String keaimengchongti = "可爱萌宠体.ttf";
    public static final String lanhuziti = "\u6fd1\u6237\u5b57\u4f53.ttf";
    public static final String zhuzhuzit = "猪猪字体.ttf";

    public static final String hanyixianerti = "汉仪贤二体.ttf";
    public static final String zhankugaoduanhei = "站酷高端黑修订151105.ttf";

}
