/*
 * Shows a web page in an X5 WebView and prints a snapshot of it on a Bluetooth label printer
 * through MyService. onStart binds and starts MyService and registers a receiver for the
 * "disconnected", "YanZheng" and "status" broadcasts; once the service connects, the binder is
 * kept in mbind and a file listener is installed on it. Tapping the print view runs daYin, which
 * checks the service, the connection, the printer status and the adapter before it shows
 * DaYinDialog for a new label. When the service later asks for file data, the listener captures
 * the whole page on the UI thread and scales it. A worker thread then turns the image into hex
 * chunks and hands them back with addFilePath.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.vellarex.rn.printet.BluetoothController;
import com.vellarex.rn.printet.base.AppInfo;
import com.vellarex.rn.printet.constant.Constant;
import com.vellarex.rn.printet.print.PrintQueue;
import com.vellarex.rn.printet.print.PrintUtil;
import com.vellarex.rn.printet.printutil.PrintBitMapDataMaker;
import com.vellarex.rn.printet.service.MyService;
import com.vellarex.rn.printet.util.BitmapUtil;
import com.vellarex.rn.printet.util.ByteUtils;
import com.vellarex.rn.printet.util.LogUtil;
import com.vellarex.rn.printet.util.ToastUtil;
import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.base.ZjbBaseActivity;
import com.dorvatro.tianxin.biaoqianedit.customview.dialog.DaYinDialog;
import com.dorvatro.tianxin.biaoqianedit.customview.dialog.SingleBtnDialog;
import com.dorvatro.tianxin.biaoqianedit.interfacepage.OnOkListener;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQian;
import com.dorvatro.tianxin.biaoqianedit.model.Login;
import com.dorvatro.tianxin.biaoqianedit.util.DateTransforam;
import com.dorvatro.tianxin.biaoqianedit.util.ToastUtils;
import com.dorvatro.tianxin.biaoqianedit.viewcontrol.DaYinStatusViewControl;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PrinterInterface so the BluetoothController can report adapter and bonding changes
 * here; only the two status callbacks do any work.
 */
public class WebActivity extends ZjbBaseActivity implements BluetoothController.PrinterInterface {

    @BindView(R.id.imageBack)
    ImageView imageBack;
    @BindView(R.id.viewBar)
    LinearLayout viewBar;
    @BindView(R.id.progressBar2)
    ProgressBar progressBar2;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.imageDaYinSheZhi)
    ImageView imageDaYinSheZhi;
    @BindView(R.id.viewDaYin)
    LinearLayout viewDaYin;
    @BindView(R.id.imageLanYa)
    ImageView imageLanYa;
    @BindView(R.id.textLanYa)
    TextView textLanYa;
    @BindView(R.id.viewLanYa)
    LinearLayout viewLanYa;
    private WebSettings mSettings;
    private String mUrl;

    private DaYinDialog daYinDialog;
    private DaYinStatusViewControl daYinStatusViewControl;
    private SingleBtnDialog singleBtnDialog;
    private int position;

    /**
     * Null until onServiceConnected runs, so daYin and the capture path both depend on the service
     * having bound first.
     */
    private MyService.MyBind mbind;//服务调用
    private BluetoothController bluetoothController;
    private boolean isStop;
    /**
     * Set to null before each print and filled by the worker thread with the hex chunks sent to
     * the service.
     */
    private List<String> filePath;

    private boolean diZeng;

    /**
     * Label built by daYin and resized by the capture step; it stays null until the first print
     * attempt.
     */
    private BiaoQian biaoQian;
    /**
     * Written and read by DaYinDialog through OnSetIsFloyd, then passed to getPrintDataX when the
     * page bitmap is converted.
     */
    private boolean isFloyd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // By default the system WebView draws only the visible part of the page. This switch
            // makes it draw the whole document so capturePicture gets the full page, and it has to
            // run before any WebView is created, which is why it comes before setContentView.
            android.webkit.WebView.enableSlowWholeDocumentDraw();
        }
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        // The controller uses the default adapter and reports back to this activity; daYin later
        // reads the adapter state through it.
        bluetoothController = new BluetoothController(this);
        bluetoothController.setmAdapter(BluetoothAdapter.getDefaultAdapter());
        bluetoothController.setPrinterInterface(this);
        init();
    }

    @Override
    protected void initSP() {
    }

    @Override
    protected void initIntent() {
        mUrl = getIntent().getStringExtra("url");
        // Without a url extra, as from the main screen, the fixed start page opens.
        if (TextUtils.isEmpty(mUrl)) mUrl = "https://m.baidu.com";
    }

    @Override
    protected void initViews() {
        webView.setWebViewClient(new WebViewClient());
        mSettings = webView.getSettings();
        mSettings.setJavaScriptEnabled(true);
        mSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        mSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        mSettings.setSupportZoom(true);//支持缩放，默认为true。是下面那个的前提。
        mSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        mSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件


        // The progress bar follows page loading and hides itself only when progress reaches 100.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // 设置WebView的变化

                progressBar2.setProgress(newProgress);

                if (newProgress == 100) {

                    progressBar2.setVisibility(View.INVISIBLE);

                } else {

                    progressBar2.setVisibility(View.VISIBLE);

                }

            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }
        });
        // Loading starts only after both clients are set, so the first page already gets progress
        // updates.
        webView.loadUrl(mUrl);
    }

    @Override
    protected void initRecyclerview() {
    }

    @Override
    protected void initData() {
    }

    /**
     * Mirrors the shared Constant.isconnect flag: the print-settings icon is selected while
     * connected, and the Bluetooth label reads either disconnect or search.
     */
    private void initBlueView() {
        imageDaYinSheZhi.setSelected(Constant.isconnect);
        if (Constant.isconnect) {
            textLanYa.setText(R.string.duanKaiLianJie);
        } else {
            textLanYa.setText(R.string.souSuo);
        }
    }


    /**
     * Steps back through the page history first and closes the activity only when there is no
     * earlier page.
     */
    private void back() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else
            finish();
    }

    @OnClick({R.id.imageBack, R.id.viewDaYin, R.id.viewLanYa})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageBack:
                back();
                break;
            case R.id.viewDaYin:
                daYin();
                break;
            case R.id.viewLanYa:
                // The flag is cleared and the views refreshed before the queue disconnects, so the
                // UI changes at once; when not connected the search screen opens instead.
                if (Constant.isconnect) {
                    Constant.isconnect = false;
                    initBlueView();
                    PrintQueue.getQueue(mContext).disconnect();
                } else
                    SearchBluetoothActivity.startSearchActivity(this, 0);
                break;
        }
    }

    /**
     * Checks run in order: service not bound yet, not connected, printer status not 0, no saved
     * address, adapter off. Only when all pass is a new label built and the print dialog shown.
     */
    private void daYin() {
        // Before the service binds, a tap does nothing and shows no message.
        if (mbind == null) return;
        if (!Constant.isconnect) {
            ToastUtils.showToast(mContext, getString(R.string.weiLianJie));
            // Asks the service to run its check; the "YanZheng" broadcast it may trigger refreshes
            // the Bluetooth views in receiver.
            mbind.yanZheng();
            return;
        }
        int daYinJiStatus = mbind.getDaYinJiStatus();
        if (daYinJiStatus != 0) {//打印机状态不为0
            // Created lazily and shared with the "status" branch of receiver. It uses the position
            // from the latest status broadcast, which starts at 0 until one arrives.
            if (daYinStatusViewControl == null)
                daYinStatusViewControl = new DaYinStatusViewControl(mContext, singleBtnDialog);
            daYinStatusViewControl.daYinJiZhuangTai(daYinJiStatus, position, daYinDialog);
            ToastUtils.showToast(mContext, getString(R.string.daYinZhuangTai) + daYinJiStatus);
            return;
        }
        if (TextUtils.isEmpty(AppInfo.btAddress)) {
            ToastUtil.showToast(mContext, R.string.qingLianJieLanY);
            SearchBluetoothActivity.startSearchActivity(WebActivity.this, 0);
        } else if (bluetoothController.getmAdapter().getState() == BluetoothAdapter.STATE_OFF) { // 如果蓝牙未打开，提示用户打开
            bluetoothController.getmAdapter().enable();
            ToastUtil.showToast(mContext, R.string.lanYaBeiGuanBiQDK);
        } else if (Constant.isconnect) {
            // Each print starts from a fresh state: no increment, no cap on the Excel size, and no
            // pending chunks.
            diZeng = false;
            int excelMax = Integer.MAX_VALUE;
            filePath = null;
            PrintUtil.ACTION = "action_print_pic";//自定义打印
            Window window = getWindow();
            biaoQian = new BiaoQian();
            // The label is named from a string resource plus the current time and starts at 48 by
            // 30. The capture step later replaces the height so that it matches the page's aspect
            // ratio.
            biaoQian.setName(getString(R.string.xinBiaoQian) + DateTransforam.stampToDateXX(System.currentTimeMillis()));
            biaoQian.setWidth(48.0F);
            biaoQian.setHeight(30.0F);
            biaoQian.setBiaoQianViewList(new ArrayList<>());
            // The dialog gets the binder and the window, and uses this callback pair to keep
            // isFloyd in the activity, where the worker thread reads it.
            daYinDialog = new DaYinDialog(this, biaoQian, diZeng, mbind, window, new DaYinDialog.OnSetIsFloyd() {
                @Override
                public void setFloyd(boolean change) {
                    isFloyd = change;
                }

                @Override
                public boolean getFloyd() {
                    return isFloyd;
                }
            });
            daYinDialog.show();
            // Login state comes from the base activity's login and isLogin fields; the loading and
            // ok hooks do nothing here.
            daYinDialog.setOnOkListener(new OnOkListener() {


                @Override
                public Login getUserInfo() {
                    return login;
                }

                @Override
                public boolean isLogin() {
                    return isLogin;
                }

                @Override
                public void showLoading() {

                }

                @Override
                public void hideLoading() {

                }

                @Override
                public void ok(int position) {

                }
            });
            // The size callback reports 0, and the cap passed with it is the Integer.MAX_VALUE set
            // above.
            daYinDialog.setOnGetExcelSizeMax(new DaYinDialog.OnGetExcelSizeMax() {
                @Override
                public int getSize() {

                    return 0;
                }
            }, excelMax);
        } else {
            Toast.makeText(mContext, R.string.daYinJiWLJ, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Stores the service binder and registers the listener the service calls when it needs print
     * data.
     */
    private ServiceConnection mconn = new ServiceConnection() {//绑定服务监听
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            mbind = (MyService.MyBind) binder;
            mbind.setOnGetFileListener(new MyService.OnGetFileListener() {
                @Override
                public void getFile(int yiDaYinNum, int yeShu, int fenShu, boolean isFenYe) {

                    // The WebView is captured on the UI thread; only the byte conversion moves to
                    // a worker thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.LogShitou("EditCZActivity--run", "截图开始" + System.currentTimeMillis());
                            //在这里截取图片
                            Bitmap bitmap1 = capture(webView);
                            if (biaoQian != null) {
                                // Keeps the width at 48 and scales the height by the page's aspect
                                // ratio with integer division. For example, a 1080 by 2400 picture
                                // gives 2400*48/1080 = 106.
                                biaoQian.setHeight(bitmap1.getHeight() * 48 / bitmap1.getWidth());
                            }
                            // Both sides are multiplied by 8 to get the bitmap size, so a 48 by
                            // 106 label becomes a 384 by 848 image.
                            Bitmap bitmap = BitmapUtil.setImgSize(bitmap1, (int) (biaoQian.getWidth() * 8.0F), (int) (biaoQian.getHeight() * 8.0F));
                            LogUtil.LogShitou("EditCZActivity--run", "截图结束" + System.currentTimeMillis());

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtil.LogShitou("EditCZActivity--run", "处理数据开始" + System.currentTimeMillis());
                                    // The same 58 is given to the maker and to getPrintDataX;
                                    // isFloyd is read at this point, on the worker thread.
                                    PrintBitMapDataMaker printOrderDataMaker = new PrintBitMapDataMaker(mContext, "", 58, 0xff, mbind.getPrintBean());
                                    ArrayList<byte[]> fileData = printOrderDataMaker.getPrintDataX(58, bitmap, isFloyd);
                                    LogUtil.LogShitou("WebActivity--run", "处理数据长度" + fileData.size());
                                    filePath = getSendByte(fileData);
                                    LogUtil.LogShitou("EditCZActivity--run", "处理数据结束" + System.currentTimeMillis());
                                    // The chunks reach the service only after conversion ends, and
                                    // filePath is also left holding them.
                                    mbind.addFilePath(filePath);
                                }
                            }).start();
                        }
                    });
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }


        /**
         * WebView截屏方法
         * @param webView webView控件对象
         * @return Bitmap对象
         */
        public Bitmap capture(WebView webView) {
            Picture snapShot = webView.capturePicture();
            int width = snapShot.getWidth();
            int height = snapShot.getHeight();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            snapShot.draw(canvas);
            return bitmap;
        }

        // 加上首尾指令后按十六进制长度约2000分段
        private List<String> getSendByte(ArrayList<byte[]> printData) {
            // This changes the caller's list: bytes09 goes first and bytes18 last, so they open
            // and close the hex stream.
            printData.add(0, bytes09);
            printData.add(bytes18);
            String data = "";
            int size = 0;
            List<String> list = new ArrayList<>();
            for (int i = 0; i < printData.size(); i++) {
                size += ByteUtils.bytesToHexString(printData.get(i)).length();
                // Entries are never split. When an entry would push the running hex length past
                // 2000, the text gathered so far becomes a chunk and the count restarts at that
                // entry's length. For example, entries of 800, 800 and 800 hex characters give a
                // 1600-character chunk followed by an 800-character chunk.
                if (size > 2000) {
                    size = ByteUtils.bytesToHexString(printData.get(i)).length();
                    list.add(data);
                    data = "";
                }
                data += ByteUtils.bytesToHexString(printData.get(i));
            }
            // The last partial chunk is always added, so the list is never empty.
            list.add(data);
            return list;
        }
    };


    /**
     * Refreshes the Bluetooth views, then binds to the service and also starts it, which keeps the
     * service running after this activity unbinds.
     */
    @Override
    public void onStart() {
        super.onStart();
        initBlueView();
        Intent intent = new Intent();
        intent.setClass(this, MyService.class);
        bindService(intent, mconn, BIND_AUTO_CREATE);//绑定
        startService(intent);//启动服务
        IntentFilter filter = new IntentFilter();
        filter.addAction("disconnected");
        filter.addAction("YanZheng");
        filter.addAction("status");
        // Only the three actions added above reach receiver's switch.
        registerReceiver(receiver, filter);

        isStop = false;
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                // Both connection events only redraw the Bluetooth views from Constant.isconnect.
                case "disconnected":
                case "YanZheng":
                    initBlueView();
                    break;
                case "status":
                    // A missing extra gives status 0 and position 1. The position is kept so that
                    // a later daYin call passes the same value to DaYinStatusViewControl.
                    int daYinJiStatus = intent.getIntExtra("value", 0);
                    position = intent.getIntExtra("position", 1);
                    if (daYinStatusViewControl == null)
                        daYinStatusViewControl = new DaYinStatusViewControl(mContext, singleBtnDialog);
                    daYinStatusViewControl.daYinJiZhuangTai(daYinJiStatus, position, daYinDialog);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Undoes the service binding and the receiver registration made in onStart.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(mconn);
        if (null != receiver) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * After an adapter state change, the views are refreshed and the controller is initialised
     * again.
     */
    @Override
    public void btStatusChanged(Intent intent) {
        super.btStatusChanged(intent);
        initBlueView();
        bluetoothController.init();
    }

    @Override
    public void btBondStatusChange(Intent intent) {
        super.btBondStatusChange(intent);
        // Reads the device from the broadcast extra and only logs its new bond state.
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        switch (device.getBondState()) {
            case BluetoothDevice.BOND_NONE:
                Log.e("EditCZActivity", getString(R.string.quXiaoPeiDui));
                break;
            case BluetoothDevice.BOND_BONDING:
                Log.e("EditCZActivity", getString(R.string.zhangZaiPeiDui));
                break;
            case BluetoothDevice.BOND_BONDED:
                Log.e("EditCZActivity", getString(R.string.wanChengPeiDui));
                break;
            default:
                break;
        }
    }

    /**
     * This callback, together with BT_Bind, BT_NoBind and BT_NoOpen below, takes no action in this
     * activity.
     */
    @Override
    public void NoBT() {

    }

    @Override
    public void BT_Bind(String devName, String devMac) {

    }

    @Override
    public void BT_NoBind() {

    }

    @Override
    public void BT_NoOpen() {

    }


    /**
     * Fixed command bytes parsed from hex with the spaces removed; getSendByte puts bytes09 at the
     * start of every print stream and bytes18 at the end.
     */
    byte[] bytes09 = ByteUtils.hexStringToByte("1E 20 00 00 DF".replace(" ", ""));
    byte[] bytes18 = ByteUtils.hexStringToByte("1E 28 00 00 D7".replace(" ", ""));
}
