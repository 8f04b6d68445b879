/*
 * Opens a QQ chat with the given number by firing an mqqwpa URI intent, but only when the QQ
 * client is reported as installed; otherwise it shows a toast instead.
 */
package com.dorvatro.tianxin.biaoqianedit.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dorvatro.tianxin.biaoqianedit.util.CheckWxQQExit;
import com.dorvatro.tianxin.biaoqianedit.util.ToastUtils;

/**
 * <p>描述：qq管理</p>
 */
public class QQManager {

    /**
     * 跳转QQ
     *
     * @param context 上下文
     * @param QQ      QQ号码
     */
    public static void toQQ(Context context, String QQ) {
        // A null or empty number returns at once, with no toast and no intent.
        if (TextUtils.isEmpty(QQ)) {
            return;
        }
        boolean isInstall = CheckWxQQExit.isQQClientAvailable(context);
        if (isInstall) {
            // The number is appended to the uin query parameter as given, without encoding, and
            // whichever activity handles the mqqwpa scheme receives the view intent.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + QQ;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } else {
            ToastUtils.showToast(context, "未安装QQ");
        }
    }
}
