/*
 * Helpers for Bluetooth state and discovery. searchDevices cancels any running discovery before
 * starting a new one and needs a non-null adapter; the other two methods accept null.
 */
package com.vellarex.rn.printet.bt;

import android.bluetooth.BluetoothAdapter;

/**
 * 蓝牙开关与搜索。
 */
public class BtUtil {

    /** 系统蓝牙已打开 */
    public static boolean isOpen(BluetoothAdapter adapter) {
        return adapter != null && adapter.isEnabled();
    }

    /** 开始搜索，结果由系统广播 ACTION_FOUND 送回；正在搜索时先停下再重新开始 */
    public static void searchDevices(BluetoothAdapter adapter) {
        cancelDiscovery(adapter);
        adapter.startDiscovery();
    }

    /** 停止搜索，没有在搜索时什么也不做 */
    public static void cancelDiscovery(BluetoothAdapter adapter) {
        if (adapter != null && adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
    }
}
