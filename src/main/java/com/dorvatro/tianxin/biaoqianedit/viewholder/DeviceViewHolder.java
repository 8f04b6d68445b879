/*
 * Binds a Bluetooth device to a list row, showing its name above its hardware address. The
 * constructor looks up the text views once, and setData fills the name and address on each bind.
 */
package com.dorvatro.tianxin.biaoqianedit.viewholder;

import android.bluetooth.BluetoothDevice;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dorvatro.tianxin.biaoqianedit.R;

public class DeviceViewHolder extends BaseViewHolder<BluetoothDevice> {
    private final TextView textName;
    private final TextView textDevice;
    private final TextView textStatus;

    public DeviceViewHolder(ViewGroup parent, int res) {
        super(parent, res);
        textName = $(R.id.textName);
        textDevice = $(R.id.textDevice);
        textStatus = $(R.id.textStatus);
    }

    @Override
    public void setData(BluetoothDevice data) {
        super.setData(data);
        textName.setText(data.getName());
        textDevice.setText(data.getAddress());
    }
}
