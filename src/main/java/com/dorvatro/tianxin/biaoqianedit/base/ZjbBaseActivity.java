/*
 * Base activity for every screen. onCreate registers one Bluetooth broadcast receiver, which
 * forwards each system action to an empty bt* hook that subclasses override, and onDestroy
 * unregisters it. Subclasses call init() once their views are bound; it runs the abstract init
 * steps in a fixed order and stops as soon as a step finishes the activity. The class also owns a
 * single reusable loading dialog, opt-in EventBus registration that is undone in onDestroy, and a
 * helper that puts a message into an EasyRecyclerView's error page.
 */
package com.dorvatro.tianxin.biaoqianedit.base;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.application.MyApplication;
import com.dorvatro.tianxin.biaoqianedit.model.Login;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.greenrobot.eventbus.EventBus;

/**
 * 所有页面的基类：初始化流程、加载框、列表错误提示、EventBus 和系统蓝牙广播。
 */
public abstract class ZjbBaseActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate, so subclasses can use it as a Context from their init
     * steps onward.
     */
    protected Context mContext;
    protected Login login;
    protected boolean isLogin;

    /**
     * Built lazily by showLoadingDialog and reset to null by cancelLoadingDialog; textDes is the
     * message view inside it.
     */
    private AlertDialog mAlertDialog;
    private TextView textDes;
    /**
     * Records whether this screen registered with EventBus, so onDestroy knows whether to
     * unregister it.
     */
    private boolean shouldReceiveEvent;

    /**
     * 系统蓝牙广播，分发给下面的 bt* 方法
     */
    private final BroadcastReceiver btReceiver = new BroadcastReceiver() {
        // Matches each action against the filter built in onCreate; an action outside those five
        // is ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                btStatusChanged(intent);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                btStartDiscovery(intent);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                btFinishDiscovery(intent);
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                btFoundDevice(intent);
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                btBondStatusChange(intent);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration pairs with the single unregisterReceiver in onDestroy; registering anywhere
        // else would break that pairing.
        mContext = this;
        // Registered for the whole life of the screen: pairing dialogs stop the activity.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        registerReceiver(btReceiver, filter);
    }

    /**
     * 子类在 setContentView 和 ButterKnife.bind 之后调用。某一步调用了 finish() 时不再继续。
     */
    protected void init() {
        // Adds the screen to the application's activity list before any step can finish it.
        MyApplication.getInstance().addActivity(this);
        initSP();
        // A step such as initSP or initIntent may call finish() when its input is missing; the
        // checks keep later steps from running on a closing screen.
        if (isFinishing()) return;
        initIntent();
        if (isFinishing()) return;
        initViews();
        if (isFinishing()) return;
        initRecyclerview();
        if (isFinishing()) return;
        initData();
    }

    protected abstract void initSP();

    protected abstract void initIntent();

    protected abstract void initViews();

    protected abstract void initRecyclerview();

    protected abstract void initData();

    /**
     * 只有带 @Subscribe 方法的页面才打开，EventBus 对没有订阅方法的类会抛异常。
     */
    public void setShouldReceiveEvent(boolean shouldReceiveEvent) {
        // The isRegistered checks make repeated calls with the same value harmless, since EventBus
        // throws if the same subscriber is registered twice.
        this.shouldReceiveEvent = shouldReceiveEvent;
        EventBus bus = EventBus.getDefault();
        if (shouldReceiveEvent && !bus.isRegistered(this)) {
            bus.register(this);
        } else if (!shouldReceiveEvent && bus.isRegistered(this)) {
            bus.unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must match the registerReceiver call in onCreate, or Android reports a leaked receiver.
        unregisterReceiver(btReceiver);
        if (shouldReceiveEvent) {
            setShouldReceiveEvent(false);
        }
        // Dismisses the loading dialog so it does not outlive its window.
        cancelLoadingDialog();
    }

    /**
     * 蓝牙开关状态变化
     */
    public void btStatusChanged(Intent intent) {
    }

    /**
     * 开始搜索
     */
    public void btStartDiscovery(Intent intent) {
    }

    /**
     * 搜索结束
     */
    public void btFinishDiscovery(Intent intent) {
    }

    /**
     * 搜到设备
     */
    public void btFoundDevice(Intent intent) {
    }

    /**
     * 配对状态变化
     */
    public void btBondStatusChange(Intent intent) {
    }

    /**
     * 列表显示错误页和错误信息
     */
    public void showError(EasyRecyclerView recyclerView, String msg) {
        // Switches the list to its error view, then writes msg into the first TextView found
        // there, if any.
        recyclerView.showError();
        TextView textView = findTextView(recyclerView.getErrorView());
        if (textView != null) {
            textView.setText(msg);
        }
    }

    /**
     * Depth-first search in child order; it returns the view itself if it is a TextView, otherwise
     * the first TextView among its descendants, or null if there is none.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView textView = findTextView(group.getChildAt(i));
                if (textView != null) {
                    return textView;
                }
            }
        }
        return null;
    }

    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    /**
     * 加载框只建一次，重复调用只更新文字；返回键关闭加载框并关闭页面。
     */
    public void showLoadingDialog(String des) {
        // A first call inflates the layout and builds the dialog. Later calls reuse it and only
        // replace the text; a null des shows the default loading string.
        if (mAlertDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.view_progress, null);
            textDes = view.findViewById(R.id.textDes);
            mAlertDialog = new AlertDialog.Builder(this, R.style.dialog).setView(view).setCancelable(false).create();
            mAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // repeatCount 0 reacts only to the first event of a held key. Returning false
                    // lets the dialog keep its normal key handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        cancelLoadingDialog();
                        finish();
                    }
                    return false;
                }
            });
        }
        textDes.setText(des != null ? des : getString(R.string.jiaZaiZhong));
        // Skips show() when the dialog is already visible or the activity is closing, so a late
        // call from a network reply does not try to show it on a dying window.
        if (!mAlertDialog.isShowing() && !isFinishing()) {
            mAlertDialog.show();
        }
    }

    /**
     * 可重复调用
     */
    public void cancelLoadingDialog() {
        if (mAlertDialog != null) {
            // Errors from dismiss are swallowed, for example when the window has already gone.
            try {
                mAlertDialog.dismiss();
            } catch (Exception e) {
            }
            // Clearing the field means the next showLoadingDialog builds a new dialog.
            mAlertDialog = null;
        }
    }
}
