/*
 * Holds the "slide" log tag and a verbose-logging flag read once at class load.
 */
package com.dorvatro.tianxin.biaoqianedit.customview;

import android.util.Log;

public class SlideDebug {
    public static final String TAG = "slide";
    public static final boolean DEBUG = Log.isLoggable(TAG, Log.VERBOSE);
}
