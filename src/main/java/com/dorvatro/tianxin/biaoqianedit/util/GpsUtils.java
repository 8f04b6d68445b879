/*
 * Checks whether the GPS location provider is on and opens the system location settings screen so
 * the user can turn it on. The check gives false when the location service is unavailable.
 */
package com.dorvatro.tianxin.biaoqianedit.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * 定位(GPS)开关：搜索蓝牙设备需要打开定位。
 */
public class GpsUtils {

    public static boolean checkGpsIsOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** 打开系统的定位设置页 */
    public static void openGps(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
