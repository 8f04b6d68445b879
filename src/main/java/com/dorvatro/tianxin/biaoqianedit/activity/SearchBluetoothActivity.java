/*
 * Shows nearby Bluetooth devices found by system discovery, lets the user pick one, pairs it if
 * needed, then saves it as the default printer and asks the bound MyService to verify it. onCreate
 * sets up the views and posts the first scan. The bt* callbacks then fill the list and update the
 * title, and the inner foundReceiver handles signal strength and the service's "YanZheng" result.
 * A confirmed pick either connects at once or starts pairing, and pairing reaches connectBlt once
 * the bond state becomes BOND_BONDED. The steps share reConnect, isLable and mbind, and mbind is
 * only set after the service bound in onStart has connected.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellarex.rn.printet.base.AppInfo;
import com.vellarex.rn.printet.bt.BtUtil;
import com.vellarex.rn.printet.constant.Constant;
import com.vellarex.rn.printet.print.PrintUtil;
import com.vellarex.rn.printet.service.MyService;
import com.vellarex.rn.printet.util.ACacheX;
import com.vellarex.rn.printet.util.LogUtil;
import com.vellarex.rn.printet.util.ToastUtil;
import com.dorvatro.tianxin.biaoqianedit.BTNameCheck;
import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.adapter.SearchBleAdapter;
import com.dorvatro.tianxin.biaoqianedit.base.MyDialog;
import com.dorvatro.tianxin.biaoqianedit.base.ZjbBaseActivity;
import com.dorvatro.tianxin.biaoqianedit.customview.ListView4ScrollView;
import com.dorvatro.tianxin.biaoqianedit.customview.dialog.SingleBtnDialog;
import com.dorvatro.tianxin.biaoqianedit.customview.dialog.TwoBtnDialog;
import com.dorvatro.tianxin.biaoqianedit.model.BlueBean;
import com.dorvatro.tianxin.biaoqianedit.util.GpsUtils;

import java.lang.reflect.Method;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The bt* methods override ZjbBaseActivity hooks that take the Intent of each Bluetooth event;
 * initSP, initIntent, initViews, initRecyclerview and initData are further base-class hooks this
 * class fills in.
 */
public class SearchBluetoothActivity extends ZjbBaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * ButterKnife fills these fields; tvTitle, tvSummary and lvSearchblt point at the same views
     * as the findViewById fields below, which are the ones the logic uses.
     */
    @BindView(R.id.imageBack)
    ImageView imageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.textViewRight)
    TextView textViewRight;
    @BindView(R.id.viewBar)
    LinearLayout viewBar;
    @BindView(R.id.deviceName)
    TextView deviceName;
    @BindView(R.id.deviceType)
    TextView deviceType;
    @BindView(R.id.deviceAddress)
    TextView deviceAddress;
    @BindView(R.id.textSoft)
    TextView textSoft;
    @BindView(R.id.textHard)
    TextView textHard;
    @BindView(R.id.viewInfo)
    LinearLayout viewInfo;
    @BindView(R.id.lv_searchblt)
    ListView4ScrollView lvSearchblt;
    @BindView(R.id.tv_summary)
    TextView tvSummary;

    private ListView lv_searchblt;
    private TextView tv_title, tv_summary;
    private BluetoothAdapter bluetoothAdapter;
    private SearchBleAdapter searchBleAdapter;
    private Handler handler;
    private ImageView imageXinHao;
    private SingleBtnDialog singleBtnDialogFinish;
    /**
     * Taken from the "value" extra and set back to 0 when the user confirms a device; the
     * "YanZheng" broadcast closes the loading dialog and shows the success dialog only while it is
     * 0.
     */
    int reConnect = 0;//是否为之前连接的 0是 其他不是

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchbooth);
        ButterKnife.bind(this);
        lv_searchblt = findViewById(R.id.lv_searchblt);
        tv_title = findViewById(R.id.tv_title);
        tv_summary = findViewById(R.id.tv_summary);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();//实例化蓝牙适配器
        searchBleAdapter = new SearchBleAdapter(this, null);
        lv_searchblt.setAdapter(searchBleAdapter);

        imageXinHao = findViewById(R.id.imageXinHao);
        init();
        initX();
        // Posting queues the first scan on the main thread, so it runs after onCreate has returned
        // and the listeners and handler below are set.
        tv_title.post(new Runnable() {
            @Override
            public void run() {
                searchDeviceOrOpenBluetooth();
            }
        });

        lv_searchblt.setOnItemClickListener(this);
        tv_title.setOnClickListener(this);
        tv_summary.setOnClickListener(this);
        findViewById(R.id.imageBack).setOnClickListener(this);
        // Only cancelDiscovery uses this handler, to drop a pending runnable.
        handler = new Handler();
    }

    /**
     * Opens the screen only when both permissions are granted and GPS is on; otherwise it opens
     * the GPS settings or asks for permissions and returns, so the caller must call again
     * afterwards. The request code 2024 is what the caller's permission result carries, and value
     * becomes reConnect.
     */
    public static void startSearchActivity(Activity activity, int value) {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(activity, perms)) {
            if (!GpsUtils.checkGpsIsOpen(activity)) {
                GpsUtils.openGps(activity);
                return;
            }
            Intent intent = new Intent(activity, SearchBluetoothActivity.class);
            intent.putExtra("value", value);
            activity.startActivity(intent);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(activity, activity.getString(R.string.xuYaoDingWeiQXCCQX),
                    2024, perms);
        }
    }

    /**
     * Picks one of three title/summary pairs, from whether Bluetooth is on and whether a printer
     * is bound; when bound, the title is the stored name plus a suffix, and the summary is the
     * stored address, or a hint when that is empty.
     */
    private void initX() {
        if (!BtUtil.isOpen(bluetoothAdapter)) {//系统蓝牙关闭状态
            tv_title.setText(getString(R.string.weiLianJieLanYDYJ));
            tv_summary.setText(getString(R.string.xiTongLanYAYGBDJKQ));
        } else {//蓝牙打开状态
            if (!PrintUtil.isBondPrinter(this, bluetoothAdapter)) {//链接未绑定状态
                tv_title.setText(getString(R.string.weiLianJieLanYDYJ));
                tv_summary.setText(getString(R.string.dianJiHouSouSLYDYJ));
            } else {//已绑定状态
                tv_title.setText(getPrinterName() + getString(R.string.yiLianJie));
                String blueAddress = PrintUtil.getDefaultBluethoothDeviceAddress(SearchBluetoothActivity.this);
                if (TextUtils.isEmpty(blueAddress)) {
                    blueAddress = getString(R.string.dianJiHouSouSLYDYJ);
                }
                tv_summary.setText(blueAddress);
            }
        }
    }

    /**
     * enable() is asynchronous, so the first check only requests power-on and the second usually
     * fails; a later state-change event reporting STATE_ON then starts the search.
     */
    @Override
    public void btStatusChanged(Intent intent) {
        //双重判断
        if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
            bluetoothAdapter.enable();
        }

        if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
            searchDeviceOrOpenBluetooth();
        }
    }

    /**
     * Falls back to a placeholder string when no default device name is stored.
     */
    private String getPrinterName() {
        String dName = PrintUtil.getDefaultBluetoothDeviceName(this);
        if (TextUtils.isEmpty(dName)) {
            dName = getString(R.string.weiZhiSheBei);
        }
        return dName;
    }

    /**
     * Same fallback for a name passed in; device names can be null.
     */
    private String getPrinterName(String dName) {
        if (TextUtils.isEmpty(dName)) {
            dName = getString(R.string.weiZhiSheBei);
        }
        return dName;
    }

    /**
     * 搜索设备
     */
    private void searchDeviceOrOpenBluetooth() {

        // Stopping any discovery in progress first lets a tap on the summary restart the scan. The
        // local adapter shadows the field; when Bluetooth is off it only asks to enable it, and
        // btStatusChanged starts the search once the state is on.
        BtUtil.cancelDiscovery(bluetoothAdapter);
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
            return;
        }
        if (BtUtil.isOpen(bluetoothAdapter)) {//系统蓝牙打开状态
            BtUtil.searchDevices(bluetoothAdapter);
        }

    }

    /**
     * Stops scanning whenever the screen is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        BtUtil.cancelDiscovery(bluetoothAdapter);
    }

    private boolean isLable;//是否对标签进行验证
    private String mode;

    /**
     * isLable is false only when the cached Mode equals the piaoJu string; any other value,
     * including none stored, turns name checking on in btFoundDevice.
     */
    @Override
    protected void initSP() {
        mode = ACacheX.getAsString(mContext, "app", "Mode");
        if (TextUtils.equals(mode, getResources().getString(R.string.piaoJu))) {
            isLable = false;
        } else {
            isLable = true;
        }
    }

    @Override
    protected void initIntent() {
        // A missing extra gives 0, which counts the same as a fresh pick.
        reConnect = getIntent().getIntExtra("value", 0);
        LogUtil.LogShitou("SearchBluetoothActivity", "initIntent:  " + reConnect);
    }

    @Override
    protected void initViews() {
        // The info panel is filled from AppInfo only while Constant.isconnect is set.
        if (Constant.isconnect) {
            initInfo();
            viewInfo.setVisibility(View.VISIBLE);
        } else {
            viewInfo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initRecyclerview() {

    }

    @Override
    protected void initData() {

    }

    /**
     * 系统蓝牙开始搜索
     */
    @Override
    public void btStartDiscovery(Intent intent) {
        tv_title.setText(R.string.zhengZaiSouSuoLYSB);
        tv_summary.setText(R.string.zhengZaiSouSuo);
    }

    /**
     * 系统蓝牙搜索完成
     */
    @Override
    public void btFinishDiscovery(Intent intent) {
        tv_title.setText("搜索完成");
        tv_summary.setText("点击重新搜索");
    }

    /**
     * 系统蓝牙新搜到的设备
     */
    @Override
    public void btFoundDevice(Intent intent) {
        // Devices without a name are dropped, and a device is added only if no listed entry has
        // its address. In non-label mode every new device is listed as verified; in label mode
        // only names for which BTNameCheck returns "1" are listed, so the rest never appear.
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (bluetoothAdapter != null && device != null) {
            if (TextUtils.isEmpty(device.getName())) {
                return;
            }
            LogUtil.LogShitou("SearchBluetoothActivity-btFoundDevice", "" + device.getName());
            boolean has = false;
            for (int i = 0; i < searchBleAdapter.getmDevices().size(); i++) {
                if (TextUtils.equals(searchBleAdapter.getmDevices().get(i).getBluetoothDevice().getAddress(), device.getAddress())) {
                    has = true;
                }
            }
            if (!has) {   //去除重复添加的蓝牙设备，并显示蓝牙到list界面上
                if (!isLable) {
                    BlueBean mDevice = new BlueBean(device, (short) 10);
                    mDevice.setYanZheng(true);
                    searchBleAdapter.addDevices(mDevice);
                } else {
                    String s = new BTNameCheck().bTNameCheck(device.getName());
                    LogUtil.LogShitou("SearchBluetoothActivity--btFoundDevice", "新搜到的" + device.getName() + "  " + s);
                    BlueBean mDevice = new BlueBean(device, (short) 10);
                    if (TextUtils.equals("1", s)) {
                        mDevice.setYanZheng(TextUtils.equals("1", s));
                        searchBleAdapter.addDevices(mDevice);
                    }

                }
            }
        }
    }

    /**
     * 系统蓝牙绑定，正在绑定，完成绑定，取消绑定
     */
    @Override
    public void btBondStatusChange(Intent intent) {
        // A null device here would make the switch throw; the extra is expected on every bond
        // broadcast.
        super.btBondStatusChange(intent);
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

        switch (device.getBondState()) {//判断绑定状态
            // Pairing refused or cancelled: the loading dialog opened in doConfirm is closed here.
            case BluetoothDevice.BOND_NONE://绑定被取消状态
                LogUtil.LogShitou("SearchBluetoothActivity--btBondStatusChange", "取消配对");
                tv_title.setText(R.string.quXiaoPeiDui);
                ToastUtil.showToast(mContext, "配对失败");
                cancelLoadingDialog();
                break;
            case BluetoothDevice.BOND_BONDING://被绑定状态
                tv_title.setText(R.string.zhengZaiPeiDui);
                LogUtil.LogShitou("SearchBluetoothActivity--btBondStatusChange", "正在配对");
                break;
            // Pairing finished, so the flow goes on to connect just as for an already paired
            // device.
            case BluetoothDevice.BOND_BONDED://已绑定状态
                tv_title.setText(R.string.wanChengPeiDui);
                LogUtil.LogShitou("SearchBluetoothActivity--btBondStatusChange", "完成配对");
                connectBlt(device);
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, final long id) {
        if (searchBleAdapter == null) {
            return;
        }
        // Entries whose verify flag is false cannot be chosen, which only happens for entries
        // added without a passing check.
        final BluetoothDevice bluetoothDevice = searchBleAdapter.getItem(position).getBluetoothDevice();
        if (bluetoothDevice == null) {
            return;
        }
        if (!searchBleAdapter.getItem(position).isYanZheng()) {
            MyDialog.showTipDialog(mContext, "验证失败");
            return;
        }


        TwoBtnDialog dialog = new TwoBtnDialog(mContext, getString(R.string.tiShi), getString(R.string.bangDind) + getPrinterName(bluetoothDevice.getName()) + "?", getString(R.string.queDing), getString(R.string.quXiao), new TwoBtnDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                try {
                    BtUtil.cancelDiscovery(bluetoothAdapter);
                    reConnect = 0;//不是之前断开连接的设备
                    LogUtil.LogShitou("SearchBluetoothActivity", "onClick:  " + reConnect);
                    showLoadingDialog();
                    // Already paired devices connect at once; others start pairing through the
                    // hidden createBond method called by reflection, and the connect step then
                    // comes from btBondStatusChange on BOND_BONDED. The loading dialog stays open
                    // until a "YanZheng" result, a BOND_NONE event or an exception.
                    if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) {//设备已经配对
                        connectBlt(bluetoothDevice);
                    } else {
                        Method createBondMethod = BluetoothDevice.class
                                .getMethod("createBond");
                        createBondMethod.invoke(bluetoothDevice);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure, the saved default address and name are cleared so no partly
                    // chosen printer stays stored, and the loading dialog is closed.
                    PrintUtil.setDefaultBluetoothDeviceAddress(getApplicationContext(), "");
                    PrintUtil.setDefaultBluetoothDeviceName(getApplicationContext(), "");
                    cancelLoadingDialog();
                    ToastUtil.showToast(SearchBluetoothActivity.this, "蓝牙绑定失败,请重试");
                }
            }

            @Override
            public void doCancel() {
            }
        });
        dialog.show();

    }

    /**
     * Marks the address in the list, refreshes title and list, saves address and name as the
     * default printer, and calls setFrist then yanZheng on the service binder. mbind is only
     * assigned in onServiceConnected, so this relies on the service bound in onStart having
     * connected; the answer returns as the "YanZheng" broadcast.
     */
    private void connectBlt(BluetoothDevice bluetoothDevice) {
        //连接蓝牙
        if (searchBleAdapter != null) {
            searchBleAdapter.setConnectedDeviceAddress(bluetoothDevice.getAddress());
        }
        initX();
        searchBleAdapter.notifyDataSetChanged();
        PrintUtil.setDefaultBluetoothDeviceAddress(getApplicationContext(), bluetoothDevice.getAddress());
        PrintUtil.setDefaultBluetoothDeviceName(getApplicationContext(), bluetoothDevice.getName());
        mbind.setFrist();
        mbind.yanZheng();

    }


    /**
     * Handles the service's custom actions as well as ACTION_FOUND; "info1" and "info2" read their
     * extra and change nothing.
     */
    class foundReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "info"://设备型号
                    String str = intent.getStringExtra("value");
                    // The device type text changes only on an exact match with this string; any
                    // other value leaves it as it was.
                    if (TextUtils.equals(str, "1E78010002")) {
                        deviceType.setText(R.string.reZhuanYinMuS);
                    }
                    break;

                case "info1":
                    intent.getStringExtra("value");
                    break;

                case "info2":
                    intent.getStringExtra("value");
                    break;

                // For the device whose address matches AppInfo.btAddress, the RSSI in dBm picks
                // one of five icons: -45 gives xinhao05, -55 gives xinhao04, -85 gives xinhao01.
                // Every listed entry with that address then gets the new RSSI, and the list is
                // redrawn.
                case BluetoothDevice.ACTION_FOUND://搜索到设备信号强度
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    short rssi = intent.getExtras().getShort(BluetoothDevice.EXTRA_RSSI);
                    if (AppInfo.btAddress.equals(device.getAddress())) {
                        if (rssi >= -50) { //50到零
                            imageXinHao.setImageResource(R.mipmap.xinhao05);
                        } else if (rssi >= -60 && rssi < -50) {
                            imageXinHao.setImageResource(R.mipmap.xinhao04);
                        } else if (rssi >= -70 && rssi < -60) {
                            imageXinHao.setImageResource(R.mipmap.xinhao03);
                        } else if (rssi >= -80 && rssi < -70) {
                            imageXinHao.setImageResource(R.mipmap.xinhao02);
                        } else if (rssi < -80) {
                            imageXinHao.setImageResource(R.mipmap.xinhao01);
                        }
                    }
                    for (int i = 0; i < searchBleAdapter.getmDevices().size(); i++) {
                        if (TextUtils.equals(device.getAddress(), searchBleAdapter.getmDevices().get(i).getBluetoothDevice().getAddress())) {
                            searchBleAdapter.getmDevices().get(i).setRssi(rssi);
                        }
                    }
                    searchBleAdapter.notifyDataSetChanged();
                    break;
                // The verify result refreshes the info panel; for a fresh pick it closes the
                // loading dialog and shows the success dialog.
                case "YanZheng":
                    initInfo();
                    if (reConnect == 0) {//不是之前断开连接的设备
                        reConnect = 0;
                        cancelLoadingDialog();
                        // The dialog is built once and reused, and it is only shown when not
                        // already showing, so repeated broadcasts do not stack dialogs.
                        if (singleBtnDialogFinish == null) {
                            singleBtnDialogFinish = new SingleBtnDialog(SearchBluetoothActivity.this, getString(R.string.lianJieChengGong), getString(R.string.queRen));
                            singleBtnDialogFinish.setClicklistener(new SingleBtnDialog.ClickListenerInterface() {
                                @Override
                                public void doWhat() {
                                    singleBtnDialogFinish.dismiss();
                                    finish();
                                }
                            });

                            // Because the dialog is not cancelable, Back is caught here instead; a
                            // first, non-repeated Back press dismisses it and finishes the screen,
                            // the same as the button.
                            singleBtnDialogFinish.setOnKeyListener(new DialogInterface.OnKeyListener() {

                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                    return false;
                                }
                            });

                            singleBtnDialogFinish.setCancelable(false);

                        }
                        if (!singleBtnDialogFinish.isShowing()) {
                            singleBtnDialogFinish.show();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // tv_title is also registered as a listener but has no case here, so its clicks do
        // nothing.
        switch (view.getId()) {
            case R.id.imageBack:
                onBackPressed();
                break;
            case R.id.tv_summary:
                searchDeviceOrOpenBluetooth();
                break;
        }
    }

    /**
     * Copies the static AppInfo values kept for the connected device into the info panel.
     */
    private void initInfo() {
        deviceName.setText(AppInfo.btName);
        deviceAddress.setText(AppInfo.btAddress);
        textHard.setText(AppInfo.hard);
        textSoft.setText(AppInfo.soft);
        deviceType.setText(AppInfo.deviceType);
    }

    /**
     * Null until onServiceConnected runs; connectBlt calls it directly.
     */
    private MyService.MyBind mbind;//自定义类MyBind
    private ServiceConnection mconn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mbind = (MyService.MyBind) iBinder;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };
    private foundReceiver receiver;

    /**
     * Starting the service as well as binding it lets it keep running after this screen unbinds in
     * onDestroy.
     */
    @Override
    public void onStart() {
        super.onStart();
        Intent intent = new Intent();
        intent.setClass(SearchBluetoothActivity.this, MyService.class);
        bindService(intent, mconn, BIND_AUTO_CREATE);
        startService(intent);

        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(BluetoothDevice.ACTION_FOUND);
        iFilter.addAction("YanZheng");
        iFilter.addAction("info");
        iFilter.addAction("info1");
        iFilter.addAction("info2");
        // Registered once, on the first start, and kept until onDestroy.
        if (receiver == null) {
            receiver = new foundReceiver();
            registerReceiver(receiver, iFilter);
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes onStart and onCreate: stops scanning, unregisters the receiver, unbinds the
        // service and closes the success dialog if one was built.
        super.onDestroy();
        cancelDiscovery();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }

        unbindService(mconn);
        if (singleBtnDialogFinish != null) {
            singleBtnDialogFinish.cancel();
        }
    }

    /**
     * Removes a pending runnable from the handler if one is set, then cancels adapter discovery
     * when there is an adapter.
     */
    private void cancelDiscovery() {
        if (runnable != null) {
            handler.removeCallbacks(runnable);
            runnable = null;
        }

        if (bluetoothAdapter != null) {
            BtUtil.cancelDiscovery(bluetoothAdapter);
        }
    }

    /**
     * Read only by cancelDiscovery, which removes it from the handler and clears it when non-null.
     */
    private Runnable runnable;
    int searchTime = 8 * 1000;

}
