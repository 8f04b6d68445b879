/*
 * Pairs a Bluetooth device with a signal reading given at construction; yanZheng is not a
 * constructor argument, so it starts false until setYanZheng is called.
 */
package com.dorvatro.tianxin.biaoqianedit.model;

import android.bluetooth.BluetoothDevice;

public class BlueBean {
    private boolean yanZheng;
    private BluetoothDevice bluetoothDevice;
    /**
     * Kept as the short passed in; no range check is made.
     */
    private short rssi;

    public BlueBean(BluetoothDevice bluetoothDevice, short rssi) {
        this.bluetoothDevice = bluetoothDevice;
        this.rssi = rssi;
    }

    public boolean isYanZheng() {
        return yanZheng;
    }

    public void setYanZheng(boolean yanZheng) {
        this.yanZheng = yanZheng;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public short getRssi() {
        return rssi;
    }

    public void setRssi(short rssi) {
        this.rssi = rssi;
    }
}
