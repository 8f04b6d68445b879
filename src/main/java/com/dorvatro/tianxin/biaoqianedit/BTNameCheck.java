/*
 * Native bTNameCheck, backed by the BTNameCheck library that is loaded at class initialization.
 */
package com.dorvatro.tianxin.biaoqianedit;

public class BTNameCheck {

    public native String bTNameCheck(String sdk_version);

    static {
        System.loadLibrary("BTNameCheck");
    }
}
