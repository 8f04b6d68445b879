/*
 * Reports whether one fixed package is installed by asking the package manager for its info;
 * NameNotFoundException is treated as not installed.
 */
package com.dorvatro.tianxin.biaoqianedit.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 检查手机是否安装了QQ
 */
public class CheckWxQQExit {

    public static boolean isQQClientAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
