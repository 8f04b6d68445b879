/*
 * Reads the app's own versionName and versionCode from the package manager. Both go through
 * getPackageInfo, which turns NameNotFoundException into null, so callers get "" or 0 instead of
 * an exception.
 */
package com.dorvatro.tianxin.biaoqianedit.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 本应用的版本
 */
public class VersionUtils {

    /**
     * 版本名(versionName)，取不到时返回 ""
     */
    public static String getCurrVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 版本号(versionCode)，取不到时返回 0
     */
    public static int getCurrVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        // This integer is what the upgrade check compares with the server's code.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
