/*
 * Holds the connected printer's details in static fields shared across the process. Strings start
 * empty and ints start at 0 until the connection and the printer's replies fill them.
 */
package com.vellarex.rn.printet.base;

/**
 * 当前连接的打印机信息，由连接过程和打印机的应答填写。
 */
public class AppInfo {
    /** 已连接设备的蓝牙地址与名称 */
    public static String btAddress = "";
    public static String btName = "";
    /** 打印机上报的信息 */
    public static String deviceType = "";
    public static String soft = "";
    public static String hard = "";
    public static String changJiaInfo = "";
    public static String snCode = "";
    public static String deviceName = "";
    public static String blueName = "";
    public static String blueAddress = "";
    /** 纸张类型 0-3 */
    public static int zhiZhangType;
    /** 浓度 */
    public static int nongDu;
    /** 最大打印宽度(点) */
    public static int widthMax;
    public static int dpi;
    public static int speed;
    /** 间隙长度 */
    public static int jianXuLength;
}
