/*
 * Each file name maps to its own private preferences file with a fixed prefix, so values live with
 * app data rather than in the cache directory.
 */
package com.vellarex.rn.printet.util;

import android.content.Context;

/**
 * 按文件名和键保存字符串的小缓存，不随清理缓存目录而丢失。
 */
public class ACacheX {
    private static final String PREFIX = "ACacheX_";

    /** 没有保存过时返回 null */
    public static String getAsString(Context context, String file, String key) {
        return context.getSharedPreferences(PREFIX + file, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putAsString(Context context, String file, String key, String value) {
        context.getSharedPreferences(PREFIX + file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
