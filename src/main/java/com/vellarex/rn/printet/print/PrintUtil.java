/*
 * Stores and reads the chosen printer's address and name under fixed keys in one private
 * preferences file. Both getters return an empty string when nothing was saved, which
 * isBondPrinter treats as having no printer.
 */
package com.vellarex.rn.printet.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.vellarex.rn.printet.bt.BtUtil;

/**
 * 默认打印机(最后选中的设备)的地址和名称，存在 SharedPreferences 里。
 */
public class PrintUtil {
    private static final String FILENAME = "bt";
    private static final String DEFAULT_BLUETOOTH_DEVICE_ADDRESS = "default_bluetooth_device_address";
    private static final String DEFAULT_BLUETOOTH_DEVICE_NAME = "default_bluetooth_device_name";

    /** 当前的打印动作，由发起打印的页面设置 */
    public static String ACTION = "";

    public static void setDefaultBluetoothDeviceAddress(Context context, String address) {
        // apply writes to disk in the background, but a read in the same process right after
        // already sees the new value.
        context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE).edit().putString(DEFAULT_BLUETOOTH_DEVICE_ADDRESS, address).apply();
    }

    public static String getDefaultBluethoothDeviceAddress(Context context) {
        return context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE).getString(DEFAULT_BLUETOOTH_DEVICE_ADDRESS, "");
    }

    public static void setDefaultBluetoothDeviceName(Context context, String name) {
        context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE).edit().putString(DEFAULT_BLUETOOTH_DEVICE_NAME, name).apply();
    }

    public static String getDefaultBluetoothDeviceName(Context context) {
        return context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE).getString(DEFAULT_BLUETOOTH_DEVICE_NAME, "");
    }

    /** 蓝牙已打开，且保存过默认打印机并已与它配对 */
    public static boolean isBondPrinter(Context context, BluetoothAdapter adapter) {
        String address = getDefaultBluethoothDeviceAddress(context);
        if (!BtUtil.isOpen(adapter) || TextUtils.isEmpty(address)) {
            return false;
        }
        // getRemoteDevice throws IllegalArgumentException for a malformed address, so a bad saved
        // value surfaces here as an exception rather than false.
        return adapter.getRemoteDevice(address).getBondState() == BluetoothDevice.BOND_BONDED;
    }
}
