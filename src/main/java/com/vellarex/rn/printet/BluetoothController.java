/*
 * Reports the printer connection state to one PrinterInterface callback. The caller sets the
 * adapter and the callback, then init picks one outcome in order: no adapter, Bluetooth off, no
 * bonded default printer, or bonded. In the bonded case it passes the stored default device name
 * and address.
 */
package com.vellarex.rn.printet;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.vellarex.rn.printet.print.PrintUtil;

/**
 * 检查蓝牙和默认打印机的状态，结果回调给页面。
 */
public class BluetoothController {

    public interface PrinterInterface {
        /** 设备没有蓝牙 */
        void NoBT();

        /** 蓝牙未打开 */
        void BT_NoOpen();

        /** 没有已配对的默认打印机 */
        void BT_NoBind();

        /** 默认打印机已配对 */
        void BT_Bind(String btName, String btAddress);
    }

    private Context context;
    private BluetoothAdapter mAdapter;
    private PrinterInterface printerInterface;

    public BluetoothController(Context context) {
        this.context = context;
    }

    public BluetoothAdapter getmAdapter() {
        return mAdapter;
    }

    public void setmAdapter(BluetoothAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    public void setPrinterInterface(PrinterInterface printerInterface) {
        this.printerInterface = printerInterface;
    }

    /**
     * setPrinterInterface must be called first because each branch calls the callback without a
     * null check. A null adapter, including one that was never set, is reported as NoBT.
     */
    public void init() {
        if (mAdapter == null) {
            printerInterface.NoBT();
        } else if (!mAdapter.isEnabled()) {
            printerInterface.BT_NoOpen();
        } else if (!PrintUtil.isBondPrinter(context, mAdapter)) {
            printerInterface.BT_NoBind();
        } else {
            printerInterface.BT_Bind(PrintUtil.getDefaultBluetoothDeviceName(context), PrintUtil.getDefaultBluethoothDeviceAddress(context));
        }
    }
}
