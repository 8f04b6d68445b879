/*
 * Backs a ListView of found Bluetooth devices. Each row shows a device's name and address and its
 * signal strength formatted through a string resource. The row's status label is visible only when
 * the device address equals the connected address stored here. New devices are appended and the
 * list is refreshed at once; changing the connected address does not refresh the list by itself.
 */
package com.dorvatro.tianxin.biaoqianedit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.model.BlueBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜到的蓝牙设备列表：名称、地址、信号强度，已连接的一行标出“已连接”。
 */
public class SearchBleAdapter extends BaseAdapter {
    private Context context;
    /**
     * Used as given when non-null, so outside changes to the passed list show up in the adapter.
     */
    private List<BlueBean> mDevices;
    private String connectedDeviceAddress;

    /** devices 为 null 时用空列表 */
    public SearchBleAdapter(Context context, List<BlueBean> devices) {
        this.context = context;
        // A null argument becomes an empty list, so getCount returns 0 rather than throwing.
        this.mDevices = devices == null ? new ArrayList<BlueBean>() : devices;
    }

    public List<BlueBean> getmDevices() {
        return mDevices;
    }

    public void addDevices(BlueBean device) {
        // No duplicate check: adding the same device twice shows two rows.
        mDevices.add(device);
        notifyDataSetChanged();
    }

    public void setConnectedDeviceAddress(String address) {
        // Does not call notifyDataSetChanged, so the status label updates on the next redraw or
        // the next addDevices call.
        connectedDeviceAddress = address;
    }

    @Override
    public int getCount() {
        return mDevices.size();
    }

    @Override
    public BlueBean getItem(int position) {
        return mDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift when items are added in front.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reuses convertView when given and inflates a row only otherwise; the rest fills both
            // kinds.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_ble, parent, false);
        }
        BlueBean bean = getItem(position);
        // The address is read once and used both for display and for the connected check.
        String address = bean.getBluetoothDevice().getAddress();
        ((TextView) convertView.findViewById(R.id.textName)).setText(bean.getBluetoothDevice().getName());
        ((TextView) convertView.findViewById(R.id.textDevice)).setText(address);
        ((TextView) convertView.findViewById(R.id.textRssi)).setText(context.getString(R.string.xinHaoQiangDu, bean.getRssi()));
        // TextUtils.equals tolerates null, so before any address is set every row with a non-null
        // address hides its status.
        convertView.findViewById(R.id.textStatus).setVisibility(TextUtils.equals(address, connectedDeviceAddress) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
