/*
 * Fetches the server's version record with ApiClient.get, parses it with Gson into Version, and
 * compares its code with the installed versionCode. A newer code opens a dialog whose confirm
 * button opens the download url with ACTION_VIEW. An equal or older code shows a toast. Parse
 * exceptions, a null result, a status other than 10000 and request errors do nothing.
 */
package com.dorvatro.tianxin.biaoqianedit.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.model.OkObject;
import com.vellarex.rn.printet.util.gson.GsonUtils;

import java.util.HashMap;

/**
 * 版本更新：服务器的版本号比本应用新时提示下载，否则提示已是最新版本
 */
public class UpgradeUtils {

    /**
     * 服务器的最新版本：{"status":10000,"desc":"","code":版本号,"name":"版本名","content":"更新内容","url":"下载地址"}
     */
    private static class Version {
        /**
         * These fields are filled by Gson from the matching JSON keys and are not set anywhere
         * else.
         */
        private int status;
        private int code;
        private String name;
        private String content;
        private String url;
    }

    public static void checkUpgrade(final Context context, String url) {
        ApiClient.get(context, new OkObject(new HashMap<String, String>(), url), new ApiClient.CallBack() {
            @Override
            public void onSuccess(String s) {
                final Version version;
                try {
                    version = GsonUtils.parseJSON(s, Version.class);
                } catch (Exception e) {
                    return;
                }
                // 10000 marks success; any other status ends quietly with no toast.
                if (version == null || version.status != 10000) {
                    return;
                }
                if (version.code > VersionUtils.getCurrVersion(context)) {
                    // For example, a server code of 12 against an installed 11 shows this dialog,
                    // while a code of 11 shows the up-to-date toast.
                    new AlertDialog.Builder(context)
                            .setTitle(context.getString(R.string.faXianXinBanBen) + version.name)
                            .setMessage(version.content)
                            .setPositiveButton(R.string.liJiGengXin, (dialog, which) ->
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.url))))
                            .setNegativeButton(R.string.yiHouZaiShuo, null)
                            .show();
                } else {
                    ToastUtils.showToast(context, context.getString(R.string.yiShiZuiXinBanBen));
                }
            }

            @Override
            public void onError() {
            }
        });
    }
}
