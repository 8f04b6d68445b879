/*
 * Shows short toasts through one shared static Toast, and each call cancels the previous toast
 * before showing the new one. Calls made off the main thread are posted to the main looper. The
 * application context is used, so the static field holds no activity.
 */
package com.dorvatro.tianxin.biaoqianedit.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 短提示。新的提示替换还在显示的旧提示，连续调用(如拖动时)不会排队；可在任意线程调用。
 */
public class ToastUtils {

    private static Toast toast;

    public static void showToast(Context context, final String msg) {
        final Context appContext = context.getApplicationContext();
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(appContext, msg);
                }
            });
        } else {
            show(appContext, msg);
        }
    }

    private static void show(Context context, String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
