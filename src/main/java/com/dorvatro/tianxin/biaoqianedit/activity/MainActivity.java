/*
 * Serves as the app's home screen, showing a preview of the newest saved BiaoQian and offering
 * buttons for creation, editing, printing, settings and the Bluetooth printer link. Each onStart
 * binds and starts MyService, registers a receiver for printer broadcasts and loads the newest
 * BiaoQian from the greenDAO database, sizing its stored image to fit viewBg. The static
 * Constant.isconnect flag carries connection state: onCreate and onDestroy reset it, and the
 * Bluetooth button and printing path read it. Editing and printing hand the current BiaoQian to
 * EditCZActivity through WeakDataHolder under the key "bean". Status codes from the service drive
 * one reusable alert dialog.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.vellarex.rn.printet.BluetoothController;
import com.vellarex.rn.printet.base.AppInfo;
import com.vellarex.rn.printet.constant.Constant;
import com.vellarex.rn.printet.print.PrintQueue;
import com.vellarex.rn.printet.service.MyService;
import com.vellarex.rn.printet.util.ACacheX;
import com.vellarex.rn.printet.util.LogUtil;
import com.vellarex.rn.printet.util.ToastUtil;
import com.vellarex.rn.printet.util.gson.GenericType;
import com.vellarex.rn.printet.util.gson.GsonUtils;
import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.application.MyApplication;
import com.dorvatro.tianxin.biaoqianedit.base.ZjbBaseActivity;
import com.dorvatro.tianxin.biaoqianedit.customview.dialog.SingleBtnDialog;
import com.dorvatro.tianxin.biaoqianedit.customview.dialog.XinJianDialog;
import com.dorvatro.tianxin.biaoqianedit.db.BiaoQianDao;
import com.dorvatro.tianxin.biaoqianedit.db.DaoMaster;
import com.dorvatro.tianxin.biaoqianedit.db.DaoSession;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQian;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQianView;
import com.dorvatro.tianxin.biaoqianedit.util.BackHandlerHelper;
import com.dorvatro.tianxin.biaoqianedit.util.DateTransforam;
import com.dorvatro.tianxin.biaoqianedit.util.DpUtils;
import com.dorvatro.tianxin.biaoqianedit.util.ImgToBase64;
import com.dorvatro.tianxin.biaoqianedit.util.ToastUtils;
import com.dorvatro.tianxin.biaoqianedit.util.UpgradeUtils;
import com.dorvatro.tianxin.biaoqianedit.util.WeakDataHolder;
import com.dorvatro.tianxin.biaoqianedit.util.greenDao.MyOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends ZjbBaseActivity implements BluetoothController.PrinterInterface, EasyPermissions.PermissionCallbacks {
    /**
     * Request code for the location and storage permission request that xinJian makes. The grant
     * callback reopens the new-label flow for it.
     */
    private static final int LOCATION = 1992;
    @BindView(R.id.textLanYa)
    TextView textLanYa;
    @BindView(R.id.imageImg)
    ImageView imageImg;
    @BindView(R.id.imageNone)
    ImageView imageNone;
    @BindView(R.id.imageSheZhi)
    ImageView imageSheZhi;
    @BindView(R.id.imageAdd)
    ImageView imageAdd;
    @BindView(R.id.viewAdd)
    LinearLayout viewAdd;
    @BindView(R.id.imageDaYinSheZhi)
    ImageView imageDaYinSheZhi;
    @BindView(R.id.imageLanYa)
    ImageView imageLanYa;
    @BindView(R.id.viewLanYa)
    LinearLayout viewLanYa;
    @BindView(R.id.viewTuBao)
    LinearLayout viewTuBao;
    @BindView(R.id.viewXinJian)
    LinearLayout viewXinJian;
    @BindView(R.id.viewBg)
    RelativeLayout viewBg;
    @BindView(R.id.viewBenDi)
    LinearLayout viewBenDi;
    @BindView(R.id.viewOnLine)
    LinearLayout viewOnLine;
    @BindView(R.id.viewBar)
    LinearLayout viewBar;
    @BindView(R.id.textViewTitle)
    TextView textViewTitle;
    /**
     * Binder from MyService, set in onServiceConnected; null until the service binds, which is why
     * daYin checks it before calling yanZheng.
     */
    private MyService.MyBind mbind;
    private SingleBtnDialog singleBtnDialog;
    /**
     * Controller built in onCreate around the default adapter; daYin reads the adapter back
     * through it to test and switch on Bluetooth.
     */
    BluetoothController bluetoothController;
    private AlertDialog mAlertDialog;
    private BluetoothAdapter bluetoothAdapter;
    private XinJianDialog xinJianDialog;
    /**
     * The BiaoQian currently previewed, loaded in onStart; null when the database holds none,
     * which makes a tap on viewBg open creation and makes daYin report empty content.
     */
    private BiaoQian biaoQian;
    /**
     * Timestamp of the BiaoQian last drawn into imageImg; onStart compares it with the newest
     * record so the image is rebuilt only when a different or updated record appears.
     */
    private long time;
    private String slpPath;
    private MyOpenHelper devOpenHelper;
    //    界面已停止时不处理打印机状态广播
    private boolean isStop;
    /**
     * Last "position" extra from a "status" broadcast, defaulting to 1 when the extra is absent.
     */
    private int position;

    @Override
    public void btStatusChanged(Intent data) {
        super.btStatusChanged(data);
        initViews();
    }

    @Override
    public void NoBT() {

    }

    @Override
    public void BT_NoOpen() {

    }

    @Override
    public void BT_NoBind() {

    }

    @Override
    public void BT_Bind(String btName, String btAddress) {
        LogUtil.LogShitou("MainActivity--BT_Bind", "11111");
    }

    /**
     * changeLanguage runs before setContentView, so the inflated layout resolves its strings
     * against the locale just applied.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeLanguage();
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Starts every launch as disconnected; the service's later broadcasts and the Bluetooth
        // button change it.
        Constant.isconnect = false;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        bluetoothController = new BluetoothController(this);
        bluetoothController.setmAdapter(bluetoothAdapter);
        bluetoothController.setPrinterInterface(this);
//      判断版本更新
        UpgradeUtils.checkUpgrade(mContext, Constant.Url.GETVER);
        init();
    }

    @Override
    protected void initSP() {
        // The helper is created here and reused by initData and every onStart to open a writable
        // database.
        devOpenHelper = new MyOpenHelper(getApplicationContext(), Constant.DB_NAME, null);
    }

    @Override
    protected void initIntent() {
        // JSON text for a list of BiaoQian; when absent or empty, initData does nothing.
        slpPath = getIntent().getStringExtra("value");
    }

    @Override
    protected void initViews() {

    }


    /**
     * Reads the saved language code from ACacheX and forces the app resources into that locale.
     * "CN", "TW" and "EN" map to fixed locales; any other value, including a missing one, falls
     * back to the device default.
     */
    private void changeLanguage() {
        String language = ACacheX.getAsString(mContext, "LANGAGUES", "LANGAGUES");
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        if (TextUtils.equals(language, "CN")) {
            config.locale = Locale.SIMPLIFIED_CHINESE;
        } else if (TextUtils.equals(language, "TW")) {
            config.locale = Locale.TAIWAN;
        } else if (TextUtils.equals(language, "EN")) {
            config.locale = Locale.ENGLISH;
        } else {
            config.locale = Locale.getDefault();
        }
        resources.updateConfiguration(config, dm);
    }


    /**
     * Mirrors Constant.isconnect in the header: selects imageDaYinSheZhi and shows the disconnect
     * text when connected, the search text otherwise. Called from onStart, the Bluetooth button
     * and the receiver.
     */
    private void initBlueView() {
        imageDaYinSheZhi.setSelected(Constant.isconnect);
        if (Constant.isconnect) {
            textLanYa.setText(R.string.duanKaiLianJie);
        } else {
            textLanYa.setText(R.string.souSuo);
        }
    }


    @Override
    protected void initRecyclerview() {

    }

    @Override
    protected void initData() {
        // The parsing and queries run on a worker thread behind the loading dialog, and the dialog
        // is cancelled back on the UI thread because views may only be touched there.
        if (!TextUtils.isEmpty(slpPath)) {
            showLoadingDialog();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<BiaoQian> list = GsonUtils.parseToGenericObject(slpPath, new GenericType<List<BiaoQian>>() {
                    });
                    DaoMaster daoMaster = new DaoMaster(devOpenHelper.getWritableDb());
                    DaoSession daoSession = daoMaster.newSession();
                    BiaoQianDao biaoQianDao = daoSession.getBiaoQianDao();
                    // Runs one count query per parsed entry, matching on its name.
                    for (int i = 0; i < list.size(); i++) {
                        biaoQianDao.queryBuilder().where(BiaoQianDao.Properties.Name.eq(list.get(i).getName())).count();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cancelLoadingDialog();
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * A single handler for every clickable area; a fresh Intent is built for each tap and only the
     * navigation cases use it.
     */
    @OnClick({R.id.viewSheZhi, R.id.viewAdd, R.id.viewDaYin, R.id.viewLanYa, R.id.imageImg, R.id.viewTuBao, R.id.viewBg, R.id.viewBenDi, R.id.viewOnLine, R.id.viewWeb})
    public void onViewClicked(final View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.viewSheZhi:
                intent.setClass(mContext, SheZhiActivity.class);
                startActivity(intent);
                break;
            case R.id.viewAdd:
                xinJian();
                break;
            case R.id.viewDaYin:
                daYin();
                break;
            case R.id.viewLanYa:
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // If Bluetooth is off it is switched on and the tap ends there; the user taps
                // again once the adapter is on to search or disconnect.
                if (!bluetoothAdapter.isEnabled()) {
                    bluetoothAdapter.enable();
                    return;
                }
                // When connected, the flag is cleared and the header refreshed before the print
                // queue is disconnected, so the screen shows the disconnected state at once.
                if(Constant.isconnect){
                    Constant.isconnect = false;
                    initBlueView();
                    PrintQueue.getQueue(mContext).disconnect();
                }else{
                    SearchBluetoothActivity.startSearchActivity(this, 0);
                }

                break;
            case R.id.imageImg:
                // Editing needs a loaded BiaoQian; with none the tap on the preview is ignored.
                if (biaoQian != null) {
                    WeakDataHolder.getInstance().saveData("bean", biaoQian);
                    intent.setClass(mContext, EditCZActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.viewOnLine:
                intent.setClass(mContext, OnlineActivity.class);
                startActivity(intent);
                break;
            case R.id.viewWeb:
                intent.setClass(mContext, WebActivity.class);
                startActivity(intent);
                break;

            case R.id.viewBenDi:
                intent.setClass(mContext, BenDiMuBanActivity.class);
                startActivity(intent);
                break;
            // The background area opens creation only when nothing is previewed.
            case R.id.viewBg:
                if (biaoQian == null) {
                    xinJian();
                }
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure: no connection (toast and, if bound, ask
     * the service to recheck), no BiaoQian, no saved printer address (open the Bluetooth search),
     * adapter off (switch it on and toast). Only after all of these does it open EditCZActivity
     * with an extra "type".
     */
    private void daYin() {
        if (!Constant.isconnect) {
            ToastUtils.showToast(mContext,getString(R.string.weiLianJie));
            if(mbind!=null){
                mbind.yanZheng();
            }
            return;
        }
        if (biaoQian != null) {
            if (TextUtils.isEmpty(AppInfo.btAddress)) {
                ToastUtil.showToast(mContext, R.string.qingLianJieLanY);
                SearchBluetoothActivity.startSearchActivity(this, 0);
                return;
            } else {
                if (bluetoothController.getmAdapter().getState() == BluetoothAdapter.STATE_OFF) {
                    bluetoothController.getmAdapter().enable();
                    ToastUtil.showToast(mContext, R.string.lanYaBeiGuanBiQDK);
                    return;
                }
                if (Constant.isconnect) {
                    // Scans the views for one whose ShuJuType is 1 and DiBianLiang is above 0;
                    // finding any sets "type" to 2, otherwise 1. Example: views with ShuJuType 0,
                    // then 1 with DiBianLiang 5, give 2.
                    boolean isDiZeng = false;
                    for (int i = 0; i < biaoQian.getBiaoQianViewList().size(); i++) {
                        BiaoQianView biaoQianView = biaoQian.getBiaoQianViewList().get(i);
                        if (biaoQianView.getShuJuType() == 1) {
                            if (biaoQianView.getDiBianLiang() > 0) {
                                isDiZeng = true;
                                break;
                            }
                        }
                    }
                    Intent intent = new Intent();
                    // The BiaoQian object goes through WeakDataHolder rather than the Intent;
                    // EditCZActivity reads it under "bean".
                    WeakDataHolder.getInstance().saveData("bean", biaoQian);
                    intent.setClass(mContext, EditCZActivity.class);
                    intent.putExtra("type", isDiZeng ? 2 : 1);
                    startActivity(intent);
                } else {
                    Toast.makeText(mContext, R.string.daYinJiWeiLJ, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(mContext, R.string.daYinNeiRongWK, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies imageImg's drawing cache into a new Bitmap and switches the cache off again; any
     * exception is swallowed and the result is then null.
     */
    private Bitmap jieTu() {
        Bitmap bitmap = null;
        try {
            imageImg.setDrawingCacheEnabled(true);
            imageImg.buildDrawingCache();
            bitmap = Bitmap.createBitmap(imageImg.getDrawingCache());
            imageImg.setDrawingCacheEnabled(false);
        } catch (Exception e) {
        }
        return bitmap;
    }


    /**
     * Both coarse location and external storage write must be held before xinJianX runs; otherwise
     * a request is made with code LOCATION and the permission callbacks re-enter here.
     */
    private void xinJian() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            xinJianX();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.xuYaoDingWeiQXCCQX),
                    LOCATION, perms);
        }
    }

    /**
     * Builds a default BiaoQian (width 40, height 30, spacing length 3, no background, empty view
     * list), named from a string resource plus the current time, and opens XinJianDialog on it.
     * The dialog is kept in a field because onActivityResult writes the chosen picture back into
     * its BiaoQian.
     */
    private void xinJianX() {
        BiaoQian biaoQian = new BiaoQian();
        biaoQian.setName(getString(R.string.xinBiaoQian) + DateTransforam.stampToDateXX(System.currentTimeMillis()));
        biaoQian.setWidth(40);
        biaoQian.setHeight(30);
        biaoQian.setFangXiang(0);
        biaoQian.setJianGe(0);
        biaoQian.setPicColorMode(0);
        biaoQian.setJianGeLength(3);
        biaoQian.setHasBg(false);
        biaoQian.setBiaoQianViewList(new ArrayList<BiaoQianView>());
        xinJianDialog = new XinJianDialog(mContext, biaoQian);
        xinJianDialog.setOnChoosePicListener(new XinJianDialog.OnChoosePicListener() {
            @Override
            public void choosePic() {
                chooseHead();
            }
        });
        xinJianDialog.show();
    }

    /**
     * Opens the gallery for one image with camera capture allowed and compression on; the pick
     * returns through onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    public void chooseHead() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .imageFormat(".JPEG")
                .sizeMultiplier(0.5f)
                .compress(true)
                .cropCompressQuality(100)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both result branches work on xinJianDialog, so they assume xinJianX opened the dialog
        // earlier. A gallery pick stores the compressed file path and a time-based name, marks the
        // BiaoQian as having a background, then refreshes the dialog's image.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            LocalMedia media = selectList.get(0);
            String filePath = media.getCompressPath();
            xinJianDialog.getBiaoQian().setPicFilePath(filePath);
            xinJianDialog.getBiaoQian().setPicName(getString(R.string.beiJing) + System.currentTimeMillis());
            xinJianDialog.getBiaoQian().setHasBg(true);
            xinJianDialog.setImg();
        }
        // Request and result code 3000 return an asset file name in "value"; it is prefixed with
        // the android_asset URL so it loads from the APK assets, and the file name doubles as the
        // picture name.
        if (resultCode == 3000 && requestCode == 3000) {
            String PATH_HEAD = "file:///android_asset/";
            String fileName = data.getStringExtra("value");
            xinJianDialog.getBiaoQian().setPicFilePath(PATH_HEAD + fileName);
            xinJianDialog.getBiaoQian().setPicName(fileName);
            xinJianDialog.getBiaoQian().setHasBg(true);
            xinJianDialog.setImg();
        }
    }


    /**
     * Handles the three actions registered in onStart. "status" is acted on only while the screen
     * is not stopped; "disconnected" and "YanZheng" only refresh the Bluetooth header.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            switch (s) {
                case "status":
                    if (!isStop) {
                        // A missing "value" extra becomes 0, which daYinJiZhuangTai treats like 1
                        // by dismissing the alert.
                        int value = intent.getIntExtra("value", 0);
                        position = intent.getIntExtra("position", 1);
                        daYinJiZhuangTai(value);
                    }
                    break;
                case "disconnected":
                    initBlueView();
                    break;
                case "YanZheng":
                    initBlueView();
                    break;
            }
        }
    };

    /**
     * Disconnects the print queue and clears the shared flag, then unbinds the service and
     * unregisters the receiver that onStart set up, before ending the process.
     */
    @Override
    protected void onDestroy() {
        PrintQueue.getQueue(mContext).disconnect();
        Constant.isconnect = false;
        super.onDestroy();
        unbindService(mconn);
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        System.exit(0);
    }

    /**
     * Runs on every return to the screen, not only the first, so the service binding, the receiver
     * and the preview are set up here. isStop is cleared first so "status" broadcasts are handled
     * again.
     */
    @Override
    public void onStart() {
        super.onStart();
        isStop = false;
        Intent i = new Intent();
        i.setClass(this, MyService.class);
        bindService(i, mconn, BIND_AUTO_CREATE);
        startService(i);
        IntentFilter filter = new IntentFilter();
        filter.addAction("disconnected");
        filter.addAction("YanZheng");
        filter.addAction("status");
        registerReceiver(receiver, filter);
        initBlueView();


        DaoMaster daoMaster = new DaoMaster(devOpenHelper.getWritableDb());
        DaoSession daoSession = daoMaster.newSession();
        BiaoQianDao biaoQianDao = daoSession.getBiaoQianDao();
        // Fetches only the newest record by Time; an empty result is the no-BiaoQian case handled
        // below.
        List<BiaoQian> list = biaoQianDao.queryBuilder().orderDesc(BiaoQianDao.Properties.Time).limit(1).list();
        if (list.size() > 0) {
            biaoQian = list.get(0);
            long time = biaoQian.getTime();
            // Skips the redraw when the newest record's time equals the one already shown, so
            // returning unchanged from another screen keeps the current bitmap.
            if (time != this.time) {
                this.time = time;
                final String picBase64 = biaoQian.getPicBase64();
                // The worker thread pauses 100 ms, then posts the layout work to the UI thread,
                // where viewBg's measured width and height are read.
                Runnable r = new Runnable() {
                    public void run() {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Both values are width over height. If the BiaoQian is at least
                                // as wide relative to its height as viewBg, the image fills
                                // viewBg's width less 12 dp per side; otherwise it fills the
                                // height. Example: viewBg 1000x1000 px (ratio 1.0), ratio 2.0, 12
                                // dp as 36 px: width 1000 - 72 = 928, height 928 / 2.0 = 464.
                                float gaokuanbi = viewBg.getWidth() / (float) viewBg.getHeight();
                                float gaokuanbiBiaoQian = biaoQian.getWidth() / biaoQian.getHeight();
                                ViewGroup.LayoutParams params = imageImg.getLayoutParams();
                                if (gaokuanbiBiaoQian >= gaokuanbi) {
                                    float width = viewBg.getWidth();
                                    width = width - (DpUtils.convertDpToPixel(12, mContext)) * 2;
                                    float height = width / gaokuanbiBiaoQian;
                                    params.width = (int) width;
                                    params.height = (int) height;
                                } else {
                                    float height = viewBg.getHeight();
                                    height = height - (DpUtils.convertDpToPixel(12, mContext)) * 2;
                                    params.width = (int) (height * gaokuanbiBiaoQian);
                                    params.height = (int) height;
                                }
                                imageImg.setLayoutParams(params);
                                imageImg.setPadding(0, 0, 0, 0);
                                // The preview comes from the Base64 picture stored on the record,
                                // captured before the thread started; once shown, the creation
                                // prompt is hidden.
                                Bitmap bitmap = ImgToBase64.base64ToBitmap(picBase64);
                                imageImg.setImageBitmap(bitmap);
                                viewXinJian.setVisibility(View.GONE);
                            }
                        });
                    }
                };
                new Thread(r).start();
            }
        } else {
            // With no saved record the preview is collapsed to zero size and the creation prompt
            // shown, and biaoQian is cleared so the click handlers take the creation path.
            biaoQian = null;
            ViewGroup.LayoutParams params = imageImg.getLayoutParams();
            params.width = 0;
            params.height = 0;
            imageImg.setLayoutParams(params);
            viewXinJian.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On connect, stores the binder and at once calls yanZheng on it, the same call daYin makes
     * when not connected.
     */
    private ServiceConnection mconn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mbind = (MyService.MyBind) iBinder;
            mbind.yanZheng();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };


    /**
     * @function 判断打印机的状态
     */
    private void daYinJiZhuangTai(int value) {
        // 0 and 1 close any open alert; 32 to 39 each show the alert with their own string
        // resource. Any other code does nothing.
        switch (value) {
            case 0:
                if (singleBtnDialog != null) {
                    singleBtnDialog.dismiss();
                }
                break;
            case 1:
                if (singleBtnDialog != null) {
                    singleBtnDialog.dismiss();
                }
                break;
            case 34:
                showYiChang(getString(R.string.daYinJiGuoW));
                break;
            case 32:
                showYiChang(getString(R.string.daYinJiKaiG));
                break;
            case 33:
                showYiChang(getString(R.string.daYinJiQueZ));
                break;
            case 35:
                showYiChang(getString(R.string.daYinJiDianYGG));
                break;
            case 36:
                showYiChang(getString(R.string.daYinJiDianCLGD));
                break;
            case 37:
                showYiChang(getString(R.string.kaZhiHuoZheDWCW));
                break;
            case 38:
                showYiChang(getString(R.string.daYInJiQieDCW));
                break;
            case 39:
                showYiChang(getString(R.string.weiQuZhiCuoW));
                break;
        }
    }


    /**
     * Creates the dialog on first use with a confirm button that dismisses it, then on every call
     * updates its message and shows it, so only one alert instance exists.
     */
    public void showYiChang(String msg) {
        if (singleBtnDialog == null) {
            singleBtnDialog = new SingleBtnDialog(mContext, msg, getString(R.string.queRen));
            singleBtnDialog.setClicklistener(new SingleBtnDialog.ClickListenerInterface() {
                @Override
                public void doWhat() {
                    singleBtnDialog.dismiss();
                }
            });
        }
        singleBtnDialog.setMsg(msg);
        singleBtnDialog.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
    }

    /**
     * Time of the last back press that showed the exit toast; 0 makes the first press always show
     * it.
     */
    private long currentTime = 0;

    @Override
    public void onBackPressed() {
        // Back presses consumed by BackHandlerHelper do nothing more here.
        if (BackHandlerHelper.handleBackPress(this)) {

        } else {
            // A second press within 1000 ms of the toast exits; otherwise the toast is shown again
            // and the timer restarts. Example: presses at t=0 and t=800 ms exit; t=0 and t=1500 ms
            // only show the toast twice.
            if (System.currentTimeMillis() - currentTime > 1000) {
                Toast toast = Toast.makeText(this, R.string.shuangJiTuiChuYY, Toast.LENGTH_SHORT);
                toast.show();
                currentTime = System.currentTimeMillis();
            } else {
                MyApplication.getInstance().exit();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Acts only when both location and storage are in the granted list. Code LOCATION re-enters
     * xinJian, which now finds the permissions and opens the dialog; code 2024 opens the Bluetooth
     * search.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (perms.contains(Manifest.permission.ACCESS_COARSE_LOCATION) && perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (requestCode == LOCATION) {
                xinJian();
            } else if (requestCode == 2024) {
                SearchBluetoothActivity.startSearchActivity(this, 0);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permanent denial leads to the app settings dialog; otherwise, if both permissions are
        // in the denied list, the same entry point is re-run so the request is made again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        } else {
            if (perms.contains(Manifest.permission.ACCESS_COARSE_LOCATION) && perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (requestCode == LOCATION) {
                    xinJian();
                } else if (requestCode == 2024) {
                    SearchBluetoothActivity.startSearchActivity(this, 0);
                }
            }
        }
    }

}
