/*
 * Shows short toasts with the application context, posting to a main-thread Handler when called
 * from another thread so callers need no looper.
 */
package com.vellarex.rn.printet.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示，可在任意线程调用，总在主线程显示。
 */
public class ToastUtil {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void showToast(Context context, int resId) {
        // The string is resolved on the calling thread before any posting.
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, final String msg) {
        // Falls back to the given context when getApplicationContext returns null.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
        } else {
            HANDLER.post(() -> Toast.makeText(app, msg, Toast.LENGTH_SHORT).show());
        }
    }
}
