/*
 * Splash screen that decides where a launch goes. Nothing runs until the service agreement has
 * been accepted once, which is tracked by a value in ACacheX. A file passed in by a VIEW intent is
 * imported instead: a zip goes through MuBanShareManager and an xls/xlsx through CopyExcelCotorl.
 * Otherwise, with no network the app waits one second and opens MainActivity. With a network, a
 * device-token check must pass before the ad request, whose image is loaded with Glide and then
 * followed by a three-second countdown. The countdown threads, the skip tap and the delay thread
 * all end in the synchronized toMainActivity, and the isBreak and daoJiShi fields are shared
 * between them.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.vellarex.rn.printet.constant.Constant;
import com.vellarex.rn.printet.util.ACacheX;
import com.vellarex.rn.printet.util.FileUtilsX;
import com.vellarex.rn.printet.util.LogUtil;
import com.vellarex.rn.printet.util.gson.GenericType;
import com.vellarex.rn.printet.util.gson.GsonUtils;
import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.application.MyApplication;
import com.dorvatro.tianxin.biaoqianedit.base.MyDialog;
import com.dorvatro.tianxin.biaoqianedit.customview.dialog.ServiceDialog;
import com.dorvatro.tianxin.biaoqianedit.db.DaoMaster;
import com.dorvatro.tianxin.biaoqianedit.manager.MuBanShareManager;
import com.dorvatro.tianxin.biaoqianedit.model.CheckDeviceToken;
import com.dorvatro.tianxin.biaoqianedit.model.Getavd;
import com.dorvatro.tianxin.biaoqianedit.model.OkObject;
import com.dorvatro.tianxin.biaoqianedit.util.ApiClient;
import com.dorvatro.tianxin.biaoqianedit.util.DpUtils;
import com.dorvatro.tianxin.biaoqianedit.util.MD5Util;
import com.dorvatro.tianxin.biaoqianedit.util.NetworkUtil;
import com.dorvatro.tianxin.biaoqianedit.util.ScreenUtil;
import com.dorvatro.tianxin.biaoqianedit.util.ToastUtils;
import com.dorvatro.tianxin.biaoqianedit.util.VersionUtils;
import com.dorvatro.tianxin.biaoqianedit.util.greenDao.MyOpenHelper;
import com.dorvatro.tianxin.biaoqianedit.viewcontrol.CopyExcelCotorl;

import java.io.File;
import java.util.HashMap;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 欢迎界面
 */
public class HuanYingActivity extends AppCompatActivity {


    /**
     * These views are filled in by HuanYingActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate. They stay null before that call, and also when onCreate finishes early.
     */
    @BindView(R.id.imageBg)
    ImageView imageBg;
    @BindView(R.id.imageLogo)
    ImageView imageLogo;
    @BindView(R.id.textDaoJiShi)
    TextView textDaoJiShi;
    @BindView(R.id.btnGouMai)
    TextView btnGouMai;
    @BindView(R.id.textVersion)
    TextView textVersion;

    /**
     * Loop flag for every countdown thread. It is written from the UI thread by taps and from the
     * countdown thread on reaching zero. Nothing sets it back to true, so a stopped countdown
     * cannot restart.
     */
    private boolean isBreak = true;
    /**
     * Seconds left on the countdown. Each countdown thread decrements it once per second and stops
     * at 0, so the label goes 3s, 2s, 1s, 0s and MainActivity opens after about three seconds.
     */
    private int daoJiShi = 3;
    /**
     * Request code passed to EasyPermissions.requestPermissions when initData lacks the location
     * and storage permissions.
     */
    private static final int LOCATION = 1992;
    /**
     * Built only when a .zip file is opened through a VIEW intent. It unzips the file and reports
     * progress through the listener set up in initData.
     */
    private MuBanShareManager muBanShareManager;

    /**
     * When non-empty, toMainActivity passes this to MainActivity as the "value" extra and then
     * empties it.
     */
    private String slpPath;
    /**
     * Built on a writable database only for the zip import path.
     */
    private DaoMaster daoMaster;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The system sets FLAG_ACTIVITY_BROUGHT_TO_FRONT when this launch reuses an existing task.
        // The splash then closes at once, before inflating its layout or binding views.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        //计算DP
        Log.e("计算dpi:", "" + DpUtils.convertPixelsToDp(ScreenUtil.getScreenWidth(this), this));
        setContentView(R.layout.activity_huan_ying);
        // Binding has to come before initData and init, since both paths end up touching the bound
        // views.
        ButterKnife.bind(this);
        // An empty value means the agreement has not been accepted yet; only agree() below stores
        // the marker.
        String service = ACacheX.getAsString(this, "FRIST_SERVICE", "FRIST_SERVICE");
        if (TextUtils.isEmpty(service)) {
            ServiceDialog mServiceDialog = new ServiceDialog(this);
            // On agreement the marker is stored, MyApplication.init runs, and then the same
            // initData and init pair as the else branch runs. In this class, MyApplication.init is
            // only called from here.
            mServiceDialog.setOnAgreeListener(new ServiceDialog.OnAgreeListener() {
                @Override
                public void agree() {
                    ACacheX.putAsString(HuanYingActivity.this, "FRIST_SERVICE", "FRIST_SERVICE", "frist");
                    MyApplication.init();
                    //继续运行代码
                    initData();
                    init();
                }

                @Override
                public void not() {
                    // Declining closes the splash without storing the marker, so the dialog
                    // appears again on the next launch.
                    finish();
                }
            });
            mServiceDialog.show();
        } else {
            //继续运行
            initData();
            init();
        }

    }


    /**
     * Called after initData on both onCreate paths. It registers the activity with MyApplication,
     * makes sure a device id exists, and then prepares the labels.
     */
    public void init() {
        MyApplication.getInstance().addActivity(this);//添加Activity
        initSP();
        initIntent();
        initViews();
    }

    protected void initSP() {//初始化SP
        // The key includes a trailing space. The read and the write here use the same string, so
        // any reader of this id must use it exactly.
        String mDeviceId = ACacheX.getAsString(this, "app", "device_id ");
        if (TextUtils.isEmpty(mDeviceId)) {
            // A new id is the first 12 characters of MD5Util's digest of the current millisecond
            // time. It is stored, so later launches skip this block and keep the same id.
            mDeviceId = MD5Util.getMD5(String.valueOf(System.currentTimeMillis()));
            mDeviceId = mDeviceId.substring(0, 12);
            ACacheX.putAsString(this, "app", "device_id ", mDeviceId);
        }

    }

    /**
     * Runs between initSP and initViews and does nothing.
     */
    protected void initIntent() {//初始化Intent传递过来的值

    }

    protected void initViews() {


        // Both stay hidden until a countdown layout or a ready ad image shows them.
        textDaoJiShi.setVisibility(View.GONE);
        btnGouMai.setVisibility(View.GONE);
        //版本名
        textVersion.setText("版本：" + VersionUtils.getCurrVersionName(this));
    }


    //停顿一秒，转到Main界面
    private void threadToMain() {
        // The one-second wait runs on a new thread so the UI thread is not blocked. toMainActivity
        // is then called from that background thread.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    toMainActivity();
                } catch (InterruptedException e) {
                    // An interrupt still leads to MainActivity, just without the full wait.
                    toMainActivity();
                    e.printStackTrace();
                }
            }
        };
        new Thread(run).start();

    }


    /**
     * Marked synchronized because callers come from the UI thread, the delay thread and the
     * countdown threads. This makes the isFinishing check and the finish() below act as one step.
     */
    private synchronized void toMainActivity() {
        // The countdown and delay threads call this too. Once a tap, a second call or back has
        // finished the splash, nothing more is opened.
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);

        // The extra is sent at most once, because the field is emptied right after it is attached.
        if (!TextUtils.isEmpty(slpPath)) {
            intent.putExtra("value", slpPath);
            slpPath = "";
        }
        startActivity(intent);
        // This finish() is what makes isFinishing true for every later caller.
        finish();
    }


    /**
     * Builds the device-token check. It sends the platform, a device_token made of Build.DEVICE
     * with the current millisecond count appended (no separator, so it differs on each launch),
     * and the version code as a string.
     */
    private OkObject getOkObject() {
        String url = Constant.Url.CHECKDEVICETOKEN;
        HashMap<String, String> map = new HashMap<>();
        map.put("platform", "android");
        map.put("device_token", Build.DEVICE + System.currentTimeMillis());
        map.put("code", String.valueOf(VersionUtils.getCurrVersion(this)));
        return new OkObject(map, url);
    }


    /**
     * The ad request has no parameters; only the URL constant is used.
     */
    private OkObject getADOkObject() {
        String url = Constant.Url.GETAVD;
        HashMap<String, String> map = new HashMap<>();
        return new OkObject(map, url);
    }


    /**
     * Chooses between importing a file from a VIEW intent and the normal splash flow. A zip or
     * Excel import returns early and never reaches the network check, so no countdown competes
     * with it.
     */
    protected void initData() {

        Intent intent = getIntent();     //获取过来的参数
        String action = intent.getAction();  //得到action
        if (Intent.ACTION_VIEW.equals(action)) {   //判断是否是action
            // Both permissions must already be granted before the file is read. If they are not, a
            // request is made and this same call falls through to the normal splash flow.
            String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(this, perms)) {
                Uri uri = intent.getData();       //获取到intent中的uri，
                LogUtil.LogShitou("HuanYingActivity-initData", uri.getPath() + "");
                File file = FileUtilsX.getFileFromUri(uri, this);
                LogUtil.LogShitou("HuanYingActivity-initData", file.getPath() + "");
                // Both checks use the resolved file path, since a content uri path may carry no
                // extension. Both are case-sensitive suffix matches. Any other extension also
                // falls through to the normal splash.
                if (file.getPath().endsWith(".zip")) {
                    // The zip import writes to the database, so the helper, the writable database
                    // and the DaoMaster are built only on this path.
                    MyOpenHelper helper =
                            new MyOpenHelper(getApplicationContext(), Constant.DB_NAME, null);    //创建一个帮助类MyOpenHelper的实例
                    daoMaster = new DaoMaster(helper.getWritableDb());           //通过实例得到daoMaster

                    // The listener lets MuBanShareManager drive this activity's loading dialog.
                    // onRefresh shows the success toast, closes the dialog and finishes the splash
                    // without opening MainActivity.
                    muBanShareManager = new MuBanShareManager(this, daoMaster, new MuBanShareManager.OnShareListener() {
                        @Override
                        public void showLoading(String des) {
                            showLoadingDialog(des);
                        }

                        @Override
                        public void hideLoading() {
                            cancelLoadingDialog();
                        }

                        @Override
                        public void onRefresh() {
                            ToastUtils.showToast(HuanYingActivity.this, getResources().getString(R.string.chengGongDaoRu));
                            cancelLoadingDialog();
                            finish();
                        }

                        @Override
                        public Activity getActivity() {
                            return HuanYingActivity.this;
                        }
                    });
                    muBanShareManager.unZip(file);
                    // Returning here skips the network check and the countdown while the unzip
                    // runs.
                    return;
                } else if (file.getPath().endsWith(".xls") || file.getPath().endsWith(".xlsx")) {
                    // Excel files are copied and the splash closes at once; MainActivity is not
                    // opened from here.
                    CopyExcelCotorl.copy(this, file);
                    finish();
                    return;
                }
            } else {
                // Uses the LOCATION request code and then continues into the network check below.
                EasyPermissions.requestPermissions(this, getString(R.string.xuYaoDingWeiQXCCQX), LOCATION, perms);
            }


        }

        // Offline launches skip both server requests and open MainActivity after the one-second
        // delay.
        if (!NetworkUtil.isNetAvailable(this)) {
            threadToMain();
            return;
        }


        saoMaGe();//扫码哥
    }


    //标签
    private void lable() {

        // Swaps the logo for the bundled welcome image and starts the same three-second countdown
        // as the ad path, keeping the ad button hidden.
        imageLogo.setVisibility(View.GONE);
        imageBg.setVisibility(View.VISIBLE);

        imageBg.setImageResource(R.mipmap.welcome);

        textDaoJiShi.setVisibility(View.VISIBLE);
        textDaoJiShi.setText(daoJiShi + "s");
        textDaoJiShi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the countdown label stops the ticking thread and opens MainActivity at
                // once.
                isBreak = false;
                toMainActivity();
            }
        });

        btnGouMai.setVisibility(View.GONE);


        // The thread ticks once a second. Label updates go through runOnUiThread because views may
        // only be changed on the UI thread.
        Runnable run = new Runnable() {

            @Override
            public void run() {
                try {

                    while (isBreak) {
                        Thread.sleep(1000);
                        daoJiShi--;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                textDaoJiShi.setText(daoJiShi + "s");
                            }
                        });
                        // Reaching zero ends the loop and opens MainActivity. If a tap cleared
                        // isBreak while the thread slept, the loop ends at its next check. In that
                        // case a tick that lands on zero calls toMainActivity, which returns
                        // because the activity is already finishing.
                        if (daoJiShi == 0) {
                            isBreak = false;
                            toMainActivity();
                            break;
                        }
                    }
                } catch (InterruptedException e) {
                    // In this countdown an interrupt only prints the trace and does not open
                    // MainActivity.
                    e.printStackTrace();
                }
            }
        };
        new Thread(run).start();
    }


    //有二
    private void youEr() {

        LogUtil.LogShitou("HuanYingActivity--youEr", "11111111111");
        // Keeps the current images and shows both the countdown and the ad button.
        textDaoJiShi.setVisibility(View.VISIBLE);
        textDaoJiShi.setText(daoJiShi + "s");
        textDaoJiShi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBreak = false;
                toMainActivity();
            }
        });

        btnGouMai.setVisibility(View.VISIBLE);
        btnGouMai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing isBreak stops the countdown loop before finish(), so it does not keep
                // ticking behind the new screen.
                isBreak = false;
                Intent intent = new Intent();
                intent.setClass(HuanYingActivity.this, MainActivity.class);
                startActivity(intent);
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("")));
                finish();
            }
        });


        // Same one-second countdown loop as in lable.
        Runnable run = new Runnable() {

            @Override
            public void run() {
                try {

                    while (isBreak) {
                        Thread.sleep(1000);
                        daoJiShi--;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                textDaoJiShi.setText(daoJiShi + "s");
                            }
                        });
                        if (daoJiShi == 0) {
                            isBreak = false;
                            toMainActivity();
                            break;
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(run).start();
    }


    //扫码哥
    private void saoMaGe() {
        // The token check comes first, and only status 10000 with token_status 1 goes on to the ad
        // request. Any other reply hands the server's desc to MyDialog.dialogFinish. A failed
        // request falls back to the one-second delay and MainActivity.
        ApiClient.get(this, getOkObject(), new ApiClient.CallBack() {
            @Override
            public void onSuccess(String result) {
                LogUtil.LogShitou("HuanYingActivity--onSuccess", "验证" + result);


                final CheckDeviceToken httpResult = GsonUtils.parseToGenericObject(result, new GenericType<CheckDeviceToken>() {
                });
                if (httpResult.getStatus() == 10000) {
                    if (httpResult.getToken_status() == 1) {
                        LogUtil.LogShitou("HuanYingActivity", "onSuccess:  11111");
                        // The ad request is made only after the token check passes. If it fails,
                        // it also falls back to the delayed MainActivity.
                        ApiClient.get(HuanYingActivity.this, getADOkObject(), new ApiClient.CallBack() {
                            @Override
                            public void onSuccess(String result) {
                                LogUtil.LogShitou("HuanYingActivity--onSuccess", "广告图" + result);
                                final Getavd httpResult = GsonUtils.parseToGenericObject(result, new GenericType<Getavd>() {
                                });
                                if (httpResult.getStatus() == 10000) {
                                    //广告图
                                    textVersion.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            // The button becomes visible as soon as loading
                                            // starts, but it only gets its click listener in
                                            // onResourceReady. Taps before then do nothing.
                                            btnGouMai.setVisibility(View.VISIBLE);

                                            RequestOptions options = new RequestOptions();
                                            options.placeholder(R.mipmap.welcome);
                                            options.centerCrop();

                                            // The welcome image is both the placeholder while
                                            // loading and the load target when the server sends an
                                            // empty image_url.
                                            Glide.with(HuanYingActivity.this).load(TextUtils.isEmpty(httpResult.getImage_url()) ? R.mipmap.welcome : httpResult.getImage_url())
                                                    .apply(options).listener(new RequestListener<Drawable>() {

                                                @Override
                                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                    // A failed image load skips the countdown and opens
                                                    // MainActivity after one second. Returning false
                                                    // lets Glide still apply its own failure handling to
                                                    // imageBg.
                                                    threadToMain();
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                    // The countdown starts only once the image is ready,
                                                    // so a slow download does not use up the three
                                                    // seconds.
                                                    textDaoJiShi.setVisibility(View.VISIBLE);
                                                    textDaoJiShi.setText(daoJiShi + "s");
                                                    textDaoJiShi.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            isBreak = false;
                                                            toMainActivity();
                                                        }
                                                    });

                                                    btnGouMai.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // The ad tap acts only when the server gave a url.
                                                            // It stops the countdown, starts MainActivity and
                                                            // then opens the url with ACTION_VIEW, so
                                                            // MainActivity sits under whatever handles the link,
                                                            // and finally closes the splash. With no url the tap
                                                            // is ignored and the countdown keeps running.
                                                            if (!TextUtils.isEmpty(httpResult.getUrl())) {
                                                                isBreak = false;
                                                                Intent intent = new Intent();
                                                                intent.setClass(HuanYingActivity.this, MainActivity.class);
                                                                startActivity(intent);
                                                                startActivity(new Intent(Intent.ACTION_VIEW,
                                                                        Uri.parse(httpResult.getUrl())));
                                                                finish();
                                                            }

                                                        }
                                                    });
                                                    // Same three-second loop as the other countdowns.
                                                    Runnable run = new Runnable() {

                                                        @Override
                                                        public void run() {
                                                            try {

                                                                while (isBreak) {
                                                                    Thread.sleep(1000);
                                                                    daoJiShi--;
                                                                    runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            textDaoJiShi.setText(daoJiShi + "s");
                                                                        }
                                                                    });
                                                                    if (daoJiShi == 0) {
                                                                        isBreak = false;
                                                                        toMainActivity();
                                                                        break;
                                                                    }
                                                                }
                                                            } catch (InterruptedException e) {
                                                                // In this countdown an interrupt still opens
                                                                // MainActivity.
                                                                toMainActivity();
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    };
                                                    new Thread(run).start();



                                                    // Returning false lets Glide put the drawable on
                                                    // imageBg with the one-second cross-fade.
                                                    return false;
                                                }
                                            }).transition(new DrawableTransitionOptions().crossFade(1000)).into(imageBg);
                                        }
                                    }, 500);

                                } else {
                                    // A status other than 10000 from the ad request hands the desc
                                    // to MyDialog.dialogFinish, and no countdown starts.
                                    MyDialog.dialogFinish(HuanYingActivity.this, httpResult.getDesc());

                                }
                            }

                            @Override
                            public void onError() {
                                threadToMain();
                            }
                        });

                    } else {
                        MyDialog.dialogFinish(HuanYingActivity.this, httpResult.getDesc());
                    }
                } else {
                    MyDialog.dialogFinish(HuanYingActivity.this, httpResult.getDesc());
                }


            }

            @Override
            public void onError() {
                // Network failure of the token check takes the same one-second fallback as being
                // offline.
                threadToMain();
            }

        });
    }


    @Override
    public void onStart() {
        super.onStart();

    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * The single loading dialog shared by both showLoadingDialog variants. It is null until first
     * built and again after cancelLoadingDialog dismisses it.
     */
    private AlertDialog mAlertDialog;

    /**
     * Builds the dialog once and reshows it on later calls. Because setCancelable(false) blocks
     * normal dismissal, the key listener is the only back handling: the first back press (repeat
     * count 0) closes the dialog and the activity. Returning false leaves the event unconsumed.
     */
    public void showLoadingDialog() {
        if (mAlertDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.view_progress, null);
            mAlertDialog = new AlertDialog.Builder(this, R.style.dialog).setView(view).setCancelable(false).create();
            mAlertDialog.show();
            mAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        cancelLoadingDialog();
                        finish();
                    }

                    return false;
                }
            });
        } else {
            if (!mAlertDialog.isShowing()) {
                mAlertDialog.show();
            }
        }
    }


    /**
     * Same as the version without arguments, except that des goes into textDes. The text is only
     * set when the dialog is built, so calling this again while the dialog exists keeps the old
     * text.
     */
    public void showLoadingDialog(String des) {
        if (mAlertDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.view_progress, null);
            TextView textDes = view.findViewById(R.id.textDes);
            textDes.setText(des);
            mAlertDialog = new AlertDialog.Builder(this, R.style.dialog).setView(view).setCancelable(false).create();
            mAlertDialog.show();
            mAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

                        cancelLoadingDialog();
                        finish();
                    }
                    return false;
                }
            });
        } else {
            if (!mAlertDialog.isShowing()) {
                mAlertDialog.show();
            }
        }
    }

    /**
     * The field is nulled only after a showing dialog is dismissed without an exception. A dialog
     * that is built but hidden is kept for reuse, and an exception from dismiss is swallowed with
     * the field left set.
     */
    public void cancelLoadingDialog() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            try {
                mAlertDialog.dismiss();
                mAlertDialog = null;
            } catch (Exception e) {
            }
        }
    }
}
