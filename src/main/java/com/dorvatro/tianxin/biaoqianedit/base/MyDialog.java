/*
 * Shows the app's stock AlertDialogs through static helpers, each titled with the shared tip
 * string where a title is used. One helper closes the calling activity when its dialog goes away.
 * Another shows a bitmap preview. A third runs an OnCaoZuoListener callback only when the user
 * confirms.
 */
package com.dorvatro.tianxin.biaoqianedit.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.dorvatro.tianxin.biaoqianedit.R;

/**
 * 常用提示框
 */
public class MyDialog {

    public interface OnCaoZuoListener {
        void caoZuo();
    }

    /**
     * 提示后关闭页面（确定或返回都会关闭）
     */
    public static void dialogFinish(final Activity activity, String msg) {
        // The positive button has a null click handler, so tapping it simply dismisses the dialog,
        // and the dismiss listener below does the rest.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.tiShi)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(R.string.queDing, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs on dismissal rather than on a button click, so any way the dialog
                        // is dismissed closes the activity.
                        activity.finish();
                    }
                })
                .show();
    }

    /**
     * 只有一个确定按钮的提示
     */
    public static void showTipDialog(Context context, String msg) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.tiShi)
                .setMessage(msg)
                .setPositiveButton(R.string.queDing, null)
                .show();
    }

    /**
     * 图片预览
     */
    public static void showPicDialog(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        // Lets the ImageView resize its bounds to the bitmap's aspect ratio instead of leaving
        // empty space around the picture.
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(bitmap);
        new AlertDialog.Builder(context)
                .setView(imageView)
                .setPositiveButton(R.string.queDing, null)
                .show();
    }

    /**
     * 确定后执行操作，取消只关闭
     */
    public static void showTipCaoZuoDialog(Context context, String msg, final OnCaoZuoListener listener) {
        // The negative button has a null handler, so cancelling only closes the dialog and the
        // listener is not called.
        new AlertDialog.Builder(context)
                .setTitle(R.string.tiShi)
                .setMessage(msg)
                .setPositiveButton(R.string.queDing, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.caoZuo();
                    }
                })
                .setNegativeButton(R.string.quXiao, null)
                .show();
    }
}
