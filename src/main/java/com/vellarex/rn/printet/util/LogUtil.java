/*
 * Sends debug messages to Logcat, substituting an empty tag and the text "null" for null
 * arguments.
 */
package com.vellarex.rn.printet.util;

import android.util.Log;

/**
 * 调试日志。
 */
public class LogUtil {
    public static void LogShitou(String tag, String msg) {
        Log.d(tag == null ? "" : tag, msg == null ? "null" : msg);
    }
}
