/*
 * Shared constants and mutable static flags: database names, a server base read once from a system
 * property, and API URLs built from it. The flags are plain static fields that other classes read
 * and write.
 */
package com.vellarex.rn.printet.constant;

/**
 * 全局常量与运行时状态。
 * 服务器地址只有一个设置：系统属性 "app.server.host"，默认指向本机的服务器
 * (结尾不带 "/"，服务器返回的相对路径以 "/" 开头)。
 */
public class Constant {
    /** 标签数据库 */
    public static final String DB_NAME = "biaoqian.db";
    /** 打印机验证次数数据库 */
    public static final String DB_DEVICE = "device.db";

    /**
     * The property is read once at class load, so setting it later changes neither HOST nor the
     * Url strings.
     */
    public static final String HOST = System.getProperty("app.server.host", "http://127.0.0.1:8765");

    /** 打印机已连接并通过验证 */
    public static boolean isconnect = false;
    /** 底部弹窗是否正在显示 */
    public static boolean dialogShow = false;
    /** 云端是否已登录 */
    public static boolean isLogin = false;
    /** X5 内核可用时才能预览 Excel */
    public static boolean isExcelCanShow = false;
    /** 本次验证期望的打印机应答(十六进制) */
    public static String yanZhengStr = "";
    public static boolean isYanZheng = false;
    /** 字号缩放系数 */
    public static float tranform = 1;

    /**
     * Every URL here is HOST followed by a path that starts with "/api/", computed once when Url
     * is first initialised.
     */
    public static class Url {
        public static final String GETTEMPLATELIST = HOST + "/api/template/list";
        public static final String GETTEMPLATECATE = HOST + "/api/template/cate";
        public static final String UPTEMPLATE = HOST + "/api/template/upload";
        public static final String UPIMG = HOST + "/api/upload/img";
        /** 参数 type=cate 或 type=listbycate&cate= */
        public static final String GETDATA = HOST + "/api/data";
        public static final String CHECKDEVICETOKEN = HOST + "/api/device/check";
        public static final String GETVER = HOST + "/api/version";
        public static final String GETAVD = HOST + "/api/ad";
        /** 调用方在后面拼接 "&username=...&userpass=..." */
        public static final String LOGIN = HOST + "/api/login?platform=android";
    }
}
