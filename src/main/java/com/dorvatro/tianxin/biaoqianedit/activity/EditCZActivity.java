/*
 * Edits one label layout on screen, saves it to the local database, exports it as a zip and prints
 * it through a bound printer service. initIntent takes a cloned label bean with deep-copied
 * element models from WeakDataHolder. initCanvas waits until the layout is measured, sizes the
 * drawing area to the label's aspect ratio and rebuilds one DragScaleRelativeLayout per model into
 * dragScaleViewList; viewPosition indexes the selected entry, or is -1 for none. Font sizes are
 * one third of their stored value while editing and are tripled on every save, export and returned
 * result, and each save appends the current scale to the picture name so the next open can
 * rescale. Printing opens DaYinDialog, after which the service pulls pages through getFile, which
 * screenshots the canvas, packs it into hex chunks and advances counters or Excel rows; JSON
 * snapshots of the bean and its models decide whether save or back has anything to write.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.Manifest;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.baishi.zxlibrary.activity.CaptureActivity;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.vellarex.rn.printet.BluetoothController;
import com.vellarex.rn.printet.base.AppInfo;
import com.vellarex.rn.printet.constant.Constant;
import com.vellarex.rn.printet.print.PrintQueue;
import com.vellarex.rn.printet.print.PrintUtil;
import com.vellarex.rn.printet.printutil.PrintBitMapDataMaker;
import com.vellarex.rn.printet.service.MyService;
import com.vellarex.rn.printet.util.ACacheX;
import com.vellarex.rn.printet.util.BitmapUtil;
import com.vellarex.rn.printet.util.ByteUtils;
import com.vellarex.rn.printet.util.LogUtil;
import com.vellarex.rn.printet.util.ToastUtil;
import com.vellarex.rn.printet.util.gson.GsonUtils;
import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.adapter.MenuPagerAdapter;
import com.dorvatro.tianxin.biaoqianedit.base.MyDialog;
import com.dorvatro.tianxin.biaoqianedit.base.ZjbBaseActivity;
import com.dorvatro.tianxin.biaoqianedit.customview.DragScaleRelativeLayout;
import com.dorvatro.tianxin.biaoqianedit.customview.EllipsisTextView;
import com.dorvatro.tianxin.biaoqianedit.customview.LineIndicatorShakeView;
import com.dorvatro.tianxin.biaoqianedit.customview.dialog.DaYinDialog;
import com.dorvatro.tianxin.biaoqianedit.customview.dialog.EditDialog;
import com.dorvatro.tianxin.biaoqianedit.customview.dialog.EditTopDialog;
import com.dorvatro.tianxin.biaoqianedit.customview.dialog.ScanResultDialog;
import com.dorvatro.tianxin.biaoqianedit.customview.dialog.ShuXingDialog;
import com.dorvatro.tianxin.biaoqianedit.customview.dialog.SingleBtnDialog;
import com.dorvatro.tianxin.biaoqianedit.customview.dialog.ThreeBtnDialog;
import com.dorvatro.tianxin.biaoqianedit.customview.dialog.XinJianDialog;
import com.dorvatro.tianxin.biaoqianedit.db.BiaoQianDao;
import com.dorvatro.tianxin.biaoqianedit.db.DaoMaster;
import com.dorvatro.tianxin.biaoqianedit.db.DaoSession;
import com.dorvatro.tianxin.biaoqianedit.eventbus.EventBusMsg;
import com.dorvatro.tianxin.biaoqianedit.interfacepage.OnOkListener;
import com.dorvatro.tianxin.biaoqianedit.manager.FontManager;
import com.dorvatro.tianxin.biaoqianedit.manager.TempleteZipManager;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQian;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQianView;
import com.dorvatro.tianxin.biaoqianedit.model.CatePhpItem;
import com.dorvatro.tianxin.biaoqianedit.model.FontBean;
import com.dorvatro.tianxin.biaoqianedit.model.Login;
import com.dorvatro.tianxin.biaoqianedit.util.DpUtils;
import com.dorvatro.tianxin.biaoqianedit.util.GlideApp;
import com.dorvatro.tianxin.biaoqianedit.util.ImgToBase64;
import com.dorvatro.tianxin.biaoqianedit.util.ListUtil;
import com.dorvatro.tianxin.biaoqianedit.util.ScreenUtils;
import com.dorvatro.tianxin.biaoqianedit.util.ToastUtils;
import com.dorvatro.tianxin.biaoqianedit.util.WeakDataHolder;
import com.dorvatro.tianxin.biaoqianedit.util.excel.ExcelUtil;
import com.dorvatro.tianxin.biaoqianedit.util.greenDao.MyOpenHelper;
import com.dorvatro.tianxin.biaoqianedit.viewcontrol.DaYinStatusViewControl;
import com.dorvatro.tianxin.biaoqianedit.viewcontrol.JieTuViewControl;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Receives printer-state callbacks from bluetoothController and permission callbacks from
 * EasyPermissions; the fields below are state shared by the canvas, the save paths and the print
 * callbacks.
 */
public class EditCZActivity extends ZjbBaseActivity implements View.OnClickListener, BluetoothController.PrinterInterface, EasyPermissions.PermissionCallbacks {


    /**
     * After an adapter state change the connect button is refreshed from Constant.isconnect and
     * the controller is initialised again against its adapter.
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
        // The device comes from the broadcast's EXTRA_DEVICE; each bond state only writes a log
        // line, and nothing in the editor changes.
        BluetoothDevice btDev = intent
                .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        switch (btDev.getBondState()) {
            case BluetoothDevice.BOND_NONE:
                Log.e("EditCZActivity", getString(R.string.quXiaoPeiDui));
                break;
            case BluetoothDevice.BOND_BONDING:
                Log.e("EditCZActivity", getString(R.string.zhangZaiPeiDui));
                break;
            case BluetoothDevice.BOND_BONDED:
                Log.e("EditCZActivity", getString(R.string.wanChengPeiDui));
                break;
        }
    }

    /**
     * Called when no adapter exists; it only clears mBtEnable.
     */
    @Override
    public void NoBT() {
        mBtEnable = false;
    }

    /**
     * This callback and the next two are empty; the editor reads connection state from
     * Constant.isconnect in initBlueView instead.
     */
    @Override
    public void BT_NoOpen() {

    }

    @Override
    public void BT_NoBind() {

    }

    @Override
    public void BT_Bind(String name, String address) {

    }

    /**
     * Created in onCreate with the default adapter; daYin asks it for that adapter to see whether
     * Bluetooth is switched off.
     */
    BluetoothController bluetoothController;


    /**
     * layoutWidth and layoutHeight are the measured size of the outer layout taken in initCanvas;
     * dialogHeight is the screen space left under the drawing area, computed in showShuXingDialog.
     * All three are passed to ShuXingDialog.
     */
    private int layoutWidth, layoutHeight, dialogHeight;
    ImageView imageBack;
    ImageView imageDaYinSheZhi;
    LinearLayout imageYuLan;
    EllipsisTextView textViewTitle;
    private XinJianDialog xinJianDialog;
    private ShuXingDialog shuXingDialog;
    /**
     * One entry per element on the canvas, in the order added; viewPosition indexes into it, and
     * saving, screenshots and printing walk it in this order, so its models are the label's
     * current content.
     */
    public List<DragScaleRelativeLayout> dragScaleViewList = new ArrayList<>();
    public List<DragScaleRelativeLayout> dragScaleViewJingXiangList = new ArrayList<>();
    RelativeLayout layout, viewDraw;
    private ImageView imageBackground, imageViewJingXiang;
    CardView viewShow;
    ViewPager viewPager;
    LinearLayout viewBar;
    LinearLayout viewDaYin, viewDel, viewSuoXiao, viewFangDa, viewRoate, viewSheZhi, viewSheZhiBiaoQian, viewZhiDing, viewZhiDi,
            viewChuiZhi, viewShuiPing, viewLanYa;

    /**
     * Pixel size of the drawing area computed in initCanvas and given to every drag view as its
     * bounds.
     */
    private float drawWidth, drawHeight;
    /**
     * Index of the selected element in dragScaleViewList, or -1 for none; every selection command
     * checks for -1 first, and initCanvas, outSideClick and del reset it.
     */
    private int viewPosition = -1;
    /**
     * Compressed path of the last picture picked for a new element under request 2019; addTuPian
     * reads it right after onActivityResult sets it.
     */
    private String cutPath;
    /**
     * Cached font key read in initSP and matched against FontManager's list to pick ziTiName and
     * ziTiFile.
     */
    private String font;
    private Typeface defaultFont, duduFont, shaoNvFont, zhankugaoduanheiFont, zhankukuailetiFont, zhankuhuangyoutiFont, hanyixianertiFont, lanhuzitiFont;
    private Typeface pMingLiUFont, lingdongzhishuFont, tianmijiyitiFont, keaimengchongtiFont, heirloomFont, JIBalloonCapsFont, JISolidBalloonCapsFont;
    private Typeface KingthingsAnnexxFont, zhuzhuzitiFont;
    LinearLayout viewTuBao;
    TextView textLanYa;
    LineIndicatorShakeView lineIndicatorView;
    /**
     * Intent extra "type", 0 by default: with 0 an empty canvas cannot be printed, 2 forces the
     * re-rendering print mode, and any value above 0 starts daYin as soon as the print service
     * connects.
     */
    private int type;
    /**
     * JSON of the bean and of its element models at the last load or save; baoCunX and backSave
     * compare fresh JSON against them to decide whether anything changed.
     */
    private String biaoQianJson, biaoQianViewListJson;
    /**
     * isBackResult turns true after a database write and makes backSave hand the bean back with
     * result 2019. isFromOnline comes from the intent extra "value"; while true, an unchanged
     * label is still saved once, and back asks for a local name before saving if the name is
     * taken.
     */
    private boolean isBackResult, isFromOnline;
    /**
     * The two most recent taps on the empty canvas; outSideClick shifts them left and treats two
     * taps within 500 ms as a double tap.
     */
    public long[] mHits = new long[2];
    /**
     * Static, so it survives between instances; initCanvas keeps the previous value as oldDanWeiMM
     * before recomputing it, and every save appends the current value to picName.
     */
    public static float danWeiMM = 1;//表示一个单位毫米的像素
    /**
     * danWeiMMOldX is the danWeiMM stored with the label, 0 when none was stored, which leaves
     * zengFu at 1; old1dp is the stored pixel size of 1dp, or this device's, and sets the drag
     * views' offsetPx.
     */
    private float old1dp, danWeiMMOldX;
    /**
     * Current danWeiMM divided by the stored one, set on first load; addDragView also multiplies
     * offsetPx by it.
     */
    private float zengFu;
    /**
     * When true, initCanvas clears every element's Excel column and data type; initViews has
     * already blanked the label's Excel path and row.
     */
    private boolean isExcelLose;//数据原表是否被删除

    /**
     * The listener is called after the selected element's picture or logo is replaced in
     * onActivityResult, under requests 2018 and 2021.
     */
    public void setOnGetPicListener(OnGetPicListener onGetPicListener) {
        this.onGetPicListener = onGetPicListener;
    }

    private OnGetPicListener onGetPicListener;

    public interface OnGetPicListener {
        void getPic();
    }


    /**
     * Scan request codes: a REQUEST_CODE_TOP result opens ScanResultDialog to add a new element
     * from the text, a REQUEST_CODE_DIALOG result fills the open ShuXingDialog's content.
     */
    public static final int REQUEST_CODE_TOP = 111;
    public static final int REQUEST_CODE_DIALOG = 112;

    /**
     * Rows of the bound Excel file, each a list of cell strings; the label's ExcelY picks the row
     * and an element's ExcelX the column. It stays null until a file is read.
     */
    private List<List<String>> readExcelList;
    /**
     * Working copy of the label: a clone of the holder's bean whose element list is replaced by a
     * deep copy; the database is written only from the save paths.
     */
    private BiaoQian biaoQian;
    boolean mBtEnable = true;
    private DaoSession daoSession;
    private List<String> filePath;
    private List<byte[]> dataPath;
    private List<List<byte[]>> dataList = new ArrayList<>();
    private SingleBtnDialog singleBtnDialog;
    private DaYinStatusViewControl daYinStatusViewControl;
    /**
     * Fixed command bytes that getSendByte puts before and after each page's image data.
     */
    byte[] bytes09 = ByteUtils.hexStringToByte("1E 20 00 00 DF".replace(" ", ""));
    byte[] bytes18 = ByteUtils.hexStringToByte("1E 28 00 00 D7".replace(" ", ""));
    /**
     * Last "position" extra from a status broadcast, passed on to DaYinStatusViewControl by daYin.
     */
    private int position;
    /**
     * Font name and file given to elements built by addText, addYiWeiMa, addBiaoGe and addRiQi;
     * both stay null if the cached key matches no FontBean.
     */
    String ziTiName;
    String ziTiFile;
    /**
     * True when printed pages may differ (counters, Excel rows or type 2), so getFile renders
     * again instead of resending the cached filePath.
     */
    private boolean diZeng;

    private List<BiaoQianView> biaoQianViewList;
    private DaYinDialog daYinDialog;
    /**
     * Request code for the camera permission; onPermissionsGranted starts the scan only for this
     * code.
     */
    private static final int CAMERA = 1991;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_cz);
        ButterKnife.bind(this);
        // The controller gets the default adapter and this activity as its callback target before
        // init() is called.
        bluetoothController = new BluetoothController(this);
        bluetoothController.setmAdapter(BluetoothAdapter.getDefaultAdapter());
        bluetoothController.setPrinterInterface(this);
        setShouldReceiveEvent(true);
        init();
    }

    @Override
    protected void initSP() {
        // The font key lives in the ACacheX entry "FONT"/"FONT"; the loop below stops at the first
        // FontBean with the same key.
        font = ACacheX.getAsString(mContext, "FONT", "FONT");

        //初始化所有的字体,这个作用只是刷选出正在使用的字体信息
        List<FontBean> fontBeans = FontManager.initFontList(mContext, font);
        for (int i = 0; i < fontBeans.size(); i++) {
            if (TextUtils.equals(font, fontBeans.get(i).getFont())) {
                ziTiName = fontBeans.get(i).getFontName();
                ziTiFile = fontBeans.get(i).getFont();
                break;
            }
        }
        // One writable session is opened here and reused by every save, save-as and back-save
        // path.
        MyOpenHelper devOpenHelper = new MyOpenHelper(EditCZActivity.this.getApplicationContext(), Constant.DB_NAME, null);
        DaoMaster daoMaster = new DaoMaster(devOpenHelper.getWritableDb());
        daoSession = daoMaster.newSession();

        // Any non-empty cached value under "app"/"over" closes the editor at once.
        String hexie = ACacheX.getAsString(mContext, "app", "over");
        if (!TextUtils.isEmpty(hexie)) {
            finish();
        }

    }

    @Override
    protected void initIntent() {
        // Without the holder there is no label to edit, so the activity closes before reading the
        // intent.
        if (WeakDataHolder.getInstance() == null) {
            finish();
            return;
        }

        try {
            // The bean is cloned and its element list deep-copied, so element edits work on copies
            // until a save; if the deep copy throws, the clone keeps the list clone() gave it.
            BiaoQian biaoQianintent = (BiaoQian) WeakDataHolder.getInstance().getData("bean");
            if (biaoQianintent != null) {
                biaoQian = (BiaoQian) biaoQianintent.clone();
                try {
                    List<BiaoQianView> biaoQianViews = ListUtil.deepCopy(biaoQianintent.getBiaoQianViewList());
                    biaoQian.setBiaoQianViewList(biaoQianViews);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }

            Intent intent = getIntent();
            type = intent.getIntExtra("type", 0);
            isFromOnline = intent.getBooleanExtra("value", false);

            // Snapshots are taken here from the models before any rescaling; initCanvas(true)
            // takes them again afterwards. A null bean throws here and the catch below closes the
            // activity.
            biaoQianViewList = biaoQian.getBiaoQianViewList();
            biaoQianJson = GsonUtils.parseObject(biaoQian);
            biaoQianViewListJson = GsonUtils.parseObject(biaoQianViewList);

            // picName may carry "name@@@danWeiMM@@@1dp" from a save. For "bg1@@@20.16@@@3.0" the
            // name becomes "bg1", danWeiMMOldX 20.16 and old1dp 3.0; with only two parts, old1dp
            // falls back to this device's 1dp.
            String picName = biaoQian.getPicName();
            LogUtil.LogShitou("EditCZActivity-initIntent", "picName " + picName);
            if (!TextUtils.isEmpty(picName) && picName.contains("@@@")) {
                String[] split = picName.split("@@@");
                biaoQian.setPicName(split[0]);
                danWeiMMOldX = Float.parseFloat(split[1]);
                if (split.length > 2) {
                    old1dp = Float.parseFloat(split[2]);
                } else {
                    //默认像素是屏幕密度，偏差大一些
                    old1dp = DpUtils.convertDpToPixel(1, mContext);
                }
            } else {
                //默认像素是屏幕密度，偏差大一些
                old1dp = DpUtils.convertDpToPixel(1, mContext);
            }

        } catch (Exception e) {
            // Any failure in this method, such as a null bean or an unparsable number in picName,
            // closes the editor.
            finish();
        }
    }

    @Override
    protected void initRecyclerview() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

        // With an Excel path the file is read before the canvas is built so Excel-bound elements
        // can be filled; a missing file unbinds the label instead.
        if (!TextUtils.isEmpty(biaoQian.getExcel())) {
            File file = new File(biaoQian.getExcel());
            if (file.exists()) {
                showLoadingDialog();
                // readExcel runs on the thread calling initViews, behind the loading dialog;
                // runOnUiThread then builds the canvas and hides the dialog.
                readExcelList = new ExcelUtil(file.getPath()).readExcel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initCanvas(true);
                        cancelLoadingDialog();
                    }
                });

            } else {
                // The missing file is reported, the path and row cleared, and isExcelLose set so
                // initCanvas also unbinds each element.
                MyDialog.showTipDialog(mContext, getString(R.string.shuJuYuanDiuShi));
                isExcelLose = true;
                biaoQian.setExcel("");
                biaoQian.setExcelY(0);
                initCanvas(true);
            }

        } else {
            initCanvas(true);
        }


        imageBack.setOnClickListener(this);
        imageYuLan.setOnClickListener(this);
        viewDaYin.setOnClickListener(this);

        this.findViewById(R.id.viewDel).setOnClickListener(this);
        this.findViewById(R.id.viewSuoXiao).setOnClickListener(this);
        this.findViewById(R.id.viewFangDa).setOnClickListener(this);
        this.findViewById(R.id.viewRoate).setOnClickListener(this);
        this.findViewById(R.id.viewSheZhi).setOnClickListener(this);
        this.findViewById(R.id.viewSheZhiBiaoQian).setOnClickListener(this);
        this.findViewById(R.id.viewZhiDing).setOnClickListener(this);
        this.findViewById(R.id.viewZhiDi).setOnClickListener(this);
        this.findViewById(R.id.viewLingCunWei).setOnClickListener(this);
        this.findViewById(R.id.imageCopy).setOnClickListener(this);
        this.findViewById(R.id.viewScan).setOnClickListener(this);
        this.findViewById(R.id.btnTransform).setOnClickListener(this);
        // Shows the current Constant.tranform factor, which tranform() reads back and applies to
        // font sizes.
        editTranform.setText(String.valueOf(Constant.tranform));
        viewChuiZhi.setOnClickListener(this);
        viewShuiPing.setOnClickListener(this);
        viewLanYa.setOnClickListener(this);

        // Each time the title is cut short its text size drops by 1 px; at 10dp or less it may
        // wrap to three lines.
        textViewTitle.setOnEllipsisListener(new EllipsisTextView.OnEllipsisListener() {
            @Override
            public void onEllipsis(boolean ellipsis, int n) {
                if (ellipsis) {
                    textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textViewTitle.getTextSize() - 1);
                    float best_size = DpUtils.convertDpToPixel(10, mContext);
                    if (textViewTitle.getTextSize() <= best_size) {
                        textViewTitle.setMaxLines(3);
                    }
                }

            }
        });


        // The menu pages and the line indicator share one ViewPager.
        viewPager.setAdapter(new MenuPagerAdapter(getSupportFragmentManager()));
        lineIndicatorView.bindViewPager(viewPager);

    }

    /**
     * Text field holding the factor that tranform() parses.
     */
    EditText editTranform;


    private void initBlueView() {
        // Button state and label follow the global Constant.isconnect flag, so this runs after
        // anything that may change it: start, adapter changes, broadcasts and a manual disconnect.
        imageDaYinSheZhi.setSelected(Constant.isconnect);
        if (Constant.isconnect) {
            textLanYa.setText(R.string.duanKaiLianJie);
        } else {
            textLanYa.setText(R.string.souSuo);
        }
    }


    /**
     * This lays out the drawing area for the label size and rebuilds every view. isFirst true
     * means the views come from saved data and must be rescaled from the screen they were saved
     * on. False means the views already on screen are rescaled from the previous canvas scale.
     */
    private void initCanvas(final boolean isFirst) {
        // All work is posted to layout so its width and height are measured; the true branch
        // appends to dragScaleViewList without clearing it and expects it empty, while the false
        // branch rebuilds from the views already in it.
        LogUtil.LogShitou("EditCZActivity-initCanvas", "" + isFirst);
        layout.post(new Runnable() {
            @Override
            public void run() {
                // Scale before this pass; the false branch rescales every element by new over old.
                float oldDanWeiMM = danWeiMM;

                textViewTitle.setText(biaoQian.getName());
                // Removing all children drops the old background and drag views; the background is
                // recreated below and the views re-added.
                viewPosition = -1;
                viewDraw.removeAllViews();
                layoutWidth = layout.getWidth();
                layoutHeight = layout.getHeight();

                // The label fills the width when it is relatively wider than the layout, otherwise
                // the height, with a 12dp margin on each side. Example: layout 1080x1500 (0.72)
                // and label 50x30 (1.67) fill the width; at 3 px per dp drawWidth is 1080-72=1008,
                // drawHeight 604.8 and danWeiMM 1008/50 = 20.16 px per unit.
                float gaokuanbi = (float) layoutWidth / (float) layoutHeight;
                float gaokuanbiBiaoQian = (float) biaoQian.getWidth() / (float) biaoQian.getHeight();
                ViewGroup.LayoutParams params = viewDraw.getLayoutParams();
                if (gaokuanbiBiaoQian >= gaokuanbi) {
                    drawWidth = layoutWidth - DpUtils.convertDpToPixel(12, mContext) * 2;//加一个间距
                    drawHeight = drawWidth / gaokuanbiBiaoQian;
                    params.width = (int) drawWidth;
                    params.height = (int) drawHeight;
                    danWeiMM = drawWidth / (float) biaoQian.getWidth();
                } else {
                    drawHeight = layoutHeight - DpUtils.convertDpToPixel(12, mContext) * 2;//加一个间距
                    drawWidth = drawHeight * gaokuanbiBiaoQian;
                    params.width = (int) drawWidth;
                    params.height = (int) drawHeight;
                    danWeiMM = drawHeight / (float) biaoQian.getHeight();
                }
                viewDraw.setLayoutParams(params);


                // Elevation -2 keeps the background under the elements, which use -1, 0 or 1 in
                // addDragView and zhiDingDi.
                imageBackground = new ImageView(mContext);
                viewDraw.addView(imageBackground);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    imageBackground.setElevation(-2);
                }
                imageBackground.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                imageBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // Taps on the empty canvas and on the margin around it both deselect and count
                // toward the double tap.
                viewDraw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        outSideClick();
                    }
                });

                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        outSideClick();
                    }
                });

                setBackgroundPic();


                // setBackgroundPic loads a picture only when getHasBg is true; the view's
                // visibility follows the same flag.
                if (biaoQian.getHasBg()) {
                    imageBackground.setVisibility(View.VISIBLE);
                } else {
                    imageBackground.setVisibility(View.GONE);
                }


                LogUtil.LogShitou("EditCZActivity-run", "11111111111");
                if (isFirst) {//当读取的是以前保存的数据用
                    // zengFu rescales stored models from the saving screen to this one. Example:
                    // stored danWeiMM 10 and now 20.16 give zengFu 2.016, so a stored leftMargin
                    // of 15 becomes 30.24, rounded to 30.
                    zengFu = 1;
                    if (danWeiMMOldX > 0) {
                        zengFu = danWeiMM / danWeiMMOldX;
                        LogUtil.LogShitou("EditCZActivity--runzengFu", "" + zengFu);
                    }
                    for (int i = 0; i < biaoQianViewList.size(); i++) {
                        BiaoQianView biaoQianView = biaoQianViewList.get(i);

                        float width = biaoQianView.getWidth();
                        biaoQianView.setWidth(width * zengFu);
                        float height = biaoQianView.getHeight();
                        biaoQianView.setHeight(height * zengFu);
                        float leftMargin = biaoQianView.getLeftMargin();
                        // Margins and layout sizes are rounded: a fractional part above 0.5 rounds
                        // up, 0.5 or less rounds down, so 37.6 becomes 38 and 37.5 becomes 37;
                        // width, height, left and top stay unrounded floats.
                        biaoQianView.setLeftMargin((zengFu * leftMargin) - (int) (zengFu * leftMargin) > 0.5f ? (int) (zengFu * leftMargin) + 1 : (int) (zengFu * leftMargin));
                        float rightMargin = biaoQianView.getRightMargin();
                        biaoQianView.setRightMargin((zengFu * rightMargin) - (int) (zengFu * rightMargin) > 0.5f ? (int) (zengFu * rightMargin) + 1 : (int) (zengFu * rightMargin));
                        float topMargin = biaoQianView.getTopMargin();
                        biaoQianView.setTopMargin((zengFu * topMargin) - (int) (zengFu * topMargin) > 0.5f ? (int) (zengFu * topMargin) + 1 : (int) (zengFu * topMargin));
                        float bottomMargin = biaoQianView.getBottomMargin();
                        biaoQianView.setBottomMargin((zengFu * bottomMargin) - (int) (zengFu * bottomMargin) > 0.5f ? (int) (zengFu * bottomMargin) + 1 : (int) (zengFu * bottomMargin));
                        float lywidth = biaoQianView.getLywidth();
                        biaoQianView.setLywidth((zengFu * lywidth) - (int) (zengFu * lywidth) > 0.5f ? (int) (zengFu * lywidth) + 1 : (int) (zengFu * lywidth));
                        float lyheight = biaoQianView.getLyheight();
                        biaoQianView.setLyheight((zengFu * lyheight) - (int) (zengFu * lyheight) > 0.5f ? (int) (zengFu * lyheight) + 1 : (int) (zengFu * lyheight));
                        float left = biaoQianView.getLeft();
                        biaoQianView.setLeft(left * zengFu);
                        float top = biaoQianView.getTop();
                        biaoQianView.setTop(top * zengFu);
                        // Type 9 elements take the current time on each open.
                        if (biaoQianView.getType() == 9) {
                            biaoQianView.setDate(System.currentTimeMillis());
                        }

                        // Stored sizes are three times the editing size, and saves multiply by 3
                        // again; a stored 48 opened with zengFu 1 edits as 16.
                        biaoQianView.setZiTiSize(biaoQianView.getZiTiSize() * zengFu / 3f);
                        if (isExcelLose) {
                            biaoQianView.setExcelX(0);
                            biaoQianView.setShuJuType(0);
                        }

                        // isQuChu true marks a restored element; with copy true, addDragView
                        // deselects the other views but not this one.
                        addDragView(biaoQianViewList.get(i), true, true);
                    }

                    // After 100 ms off the main thread, positions are saved from the views and the
                    // snapshots retaken, so the rescaling alone does not count as an unsaved
                    // change on back.
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    List<BiaoQianView> biaoQianViewListX = new ArrayList<>();
                                    for (int i = 0; i < dragScaleViewList.size(); i++) {
                                        dragScaleViewList.get(i).baoCunWeiZhi();
                                        biaoQianViewListX.add(dragScaleViewList.get(i).getBiaoQianView());
                                    }
                                    biaoQianJson = GsonUtils.parseObject(biaoQian);
                                    biaoQianViewListJson = GsonUtils.parseObject(biaoQianViewListX);
                                }
                            });
                        }
                    };
                    new Thread(runnable).start();
                } else {
                    // suoXiao is new scale over old; margins, layout sizes and font size are
                    // truncated to int here. Example: going from 20 to 10 px per unit gives 0.5,
                    // and a margin of 31 becomes 15.
                    float suoXiao = danWeiMM / oldDanWeiMM;
                    LogUtil.LogShitou("EditCZActivity--runsuoXiao", "" + suoXiao);
                    // The callers run baoCunWeiZhi on every view before this path, so these models
                    // hold current positions.
                    List<BiaoQianView> biaoQianViewListX = new ArrayList<>();
                    for (int i = 0; i < dragScaleViewList.size(); i++) {
                        biaoQianViewListX.add(dragScaleViewList.get(i).getBiaoQianView());
                    }
                    // Cleared because addDragView appends; the models were collected first.
                    dragScaleViewList.clear();
                    for (int i = 0; i < biaoQianViewListX.size(); i++) {
                        BiaoQianView biaoQianView = biaoQianViewListX.get(i);
                        float width = biaoQianView.getWidth();
                        biaoQianView.setWidth(width * suoXiao);

                        float height = biaoQianView.getHeight();
                        LogUtil.LogShitou("EditCZActivity--原高度", "" + height);
                        biaoQianView.setHeight(height * suoXiao);
                        biaoQianView.setLeftMargin((int) (biaoQianView.getLeftMargin() * suoXiao));
                        biaoQianView.setRightMargin((int) (biaoQianView.getRightMargin() * suoXiao));
                        biaoQianView.setTopMargin((int) (biaoQianView.getTopMargin() * suoXiao));
                        biaoQianView.setBottomMargin((int) (biaoQianView.getBottomMargin() * suoXiao));
                        biaoQianView.setLywidth((int) (biaoQianView.getLywidth() * suoXiao));
                        biaoQianView.setLyheight((int) (biaoQianView.getLyheight() * suoXiao));
                        float left = biaoQianView.getLeft();
                        biaoQianView.setLeft(left * suoXiao);
                        float top = biaoQianView.getTop();
                        biaoQianView.setTop(top * suoXiao);

                        biaoQianView.setZiTiSize((int) (biaoQianView.getZiTiSize() * suoXiao));
                        addDragView(biaoQianView, true, true);
                    }
                }

            }
        });


    }

    private void outSideClick() {
        // Every element is deselected, then the tap time is recorded as the newest entry. Example:
        // taps at 1000 and 1400 ms are 400 ms apart, under 500, so the label dialog opens.
        // Exceptions are ignored.
        for (int i = 0; i < dragScaleViewList.size(); i++) {
            dragScaleViewList.get(i).setScale(false);
        }
        viewPosition = -1;


        try {
            System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
            mHits[mHits.length - 1] = SystemClock.uptimeMillis();
            if (500 > SystemClock.uptimeMillis() - mHits[0]) {
                LogUtil.LogShitou("EditCZActivity", "onClick:  1111");
                biaoQianDialog();
            }
        } catch (Exception e) {

        }
    }

    private void setBackgroundPic() {
        if (biaoQian.getHasBg()) {
            // Loads the background from getPicFilePath as a center-cropped bitmap; setPic applies
            // the color mode, and a failed load only shows a tip.
            GlideApp.with(mContext)
                    .asBitmap()
                    .load(biaoQian.getPicFilePath())
                    .centerCrop()
                    .placeholder(R.mipmap.ic_empty)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            setPic(resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            MyDialog.showTipDialog(mContext, getString(R.string.beiJingTuPianDiZhi));
                        }
                    });
        }
    }

    private void setPic(Bitmap resource) {
        // Color mode 0 keeps the bitmap, 1 and 3 turn it grayscale, 2 uses BitmapUtil.convertToBMW
        // with the bitmap's own size and 100, and any other value keeps it as is.
        switch (biaoQian.getPicColorMode()) {
            case 0:
                imageBackground.setImageBitmap(resource);
                break;
            case 1:
                imageBackground.setImageBitmap(BitmapUtil.toGrayscale(resource));
                break;
            case 2:
                imageBackground.setImageBitmap(BitmapUtil.convertToBMW(resource, resource.getWidth(), resource.getHeight(), 100));
                break;
            case 3:
                imageBackground.setImageBitmap(BitmapUtil.toGrayscale(resource));
                break;
            default:
                imageBackground.setImageBitmap(resource);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnTransform:
                tranform();
                break;
            case R.id.imageBack:
                onBackPressed();
                break;
            case R.id.imageCopy://复制一份控件
                if (viewPosition == -1) {
                    Toast.makeText(mContext, R.string.qingXuanZhongYaoFZDKJ, Toast.LENGTH_SHORT).show();
                } else {
                    // Positions are saved before cloning so the copy starts where the view is now;
                    // the copy then gets a new id and 30 px more on each margin.
                    dragScaleViewList.get(viewPosition).baoCunWeiZhi();
                    BiaoQianView biaoQianView = dragScaleViewList.get(viewPosition).getBiaoQianView();
                    BiaoQianView biaoQianViewX = (BiaoQianView) biaoQianView.clone();
                    // The clone is shallow: a table copy gets its own cell texts.
                    if (biaoQianView.getBiaoGeTextList() != null)
                        biaoQianViewX.setBiaoGeTextList(new ArrayList<>(biaoQianView.getBiaoGeTextList()));
                    // The id is the current time in milliseconds cut to int, like the ids of new
                    // elements.
                    Long id = System.currentTimeMillis();
                    biaoQianViewX.setId((long) id.intValue());
                    biaoQianViewX.setLeftMargin(biaoQianViewX.getLeftMargin() + 30);
                    biaoQianViewX.setRightMargin(biaoQianViewX.getRightMargin() + 30);
                    biaoQianViewX.setTopMargin(biaoQianViewX.getTopMargin() + 30);
                    biaoQianViewX.setBottomMargin(biaoQianViewX.getBottomMargin() + 30);

                    addDragView(biaoQianViewX, true, true);
                }
                break;
            case R.id.imageYuLan://预览dialog
                // The preview is the canvas screenshot after Jarvis-Judice-Ninke dithering, taken
                // with the same helper printing uses but with its last flag false.
                Bitmap bitmap1 = JieTuViewControl.jieTu(biaoQian, dragScaleViewList, viewShow, viewPosition, false);
                Bitmap bitmap = BitmapUtil.jarvisJudiceNinkeDithering(bitmap1);
                MyDialog.showPicDialog(mContext, bitmap);
                break;
            case R.id.viewChuiZhi:
                if (viewPosition == -1) {
                    Toast.makeText(mContext, R.string.qingXuanZeYaoCZJZDKJ, Toast.LENGTH_SHORT).show();
                } else {
                    dragScaleViewList.get(viewPosition).chuiZhiJuZhong();
                }
                break;
            case R.id.viewDaYin:
                daYin();
                break;
            case R.id.viewDel:
                del();
                break;
            case R.id.viewFangDa:
                fangDa();
                break;
            case R.id.viewLanYa:
                // With the adapter off it is switched on; when connected the flag is cleared first
                // so the button updates, then the print queue disconnects; otherwise the device
                // search opens.
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (!adapter.isEnabled()) {
                    adapter.enable();
                } else {
                    if (Constant.isconnect) {
                        Constant.isconnect = false;
                        initBlueView();
                        //断开打印机
                        PrintQueue.getQueue(mContext).disconnect();
                    } else {
                        SearchBluetoothActivity.startSearchActivity(EditCZActivity.this, 0);
                    }
                }

                break;
            case R.id.viewLingCunWei://另存为
                // Save-as: lingCunWei with true writes a new record when the name is taken and
                // leaves the working label as it is.
                BiaoQianDao biaoQianDao = daoSession.getBiaoQianDao();
                lingCunWei(biaoQianDao, true);
                break;
            case R.id.viewRoate:
                xuanZhuan();
                break;
            case R.id.viewScan: //调用扫一扫

                // The code must be set before the request because onActivityResult routes the scan
                // result by it.
                requestScanCode = REQUEST_CODE_TOP;
                requestCameraAndScan();

                break;
            case R.id.viewSheZhi:
                sheZhi();
                break;
            case R.id.viewSheZhiBiaoQian:
                biaoQianDialog();
                break;
            case R.id.viewShuiPing://水平居中
                if (viewPosition == -1) {
                    Toast.makeText(mContext, "请选中要水平居中的控件", Toast.LENGTH_SHORT).show();
                } else {
                    dragScaleViewList.get(viewPosition).shuiPingJuZhong();
                }
                break;
            case R.id.viewSuoXiao:
                suoXiao();
                break;
            case R.id.viewZhiDing:
            case R.id.viewZhiDi:
                if (viewPosition == -1) {
                    Toast.makeText(mContext, R.string.qingXuanZeYaoSZDKJ, Toast.LENGTH_SHORT).show();
                } else {
                    // One handler serves both buttons; the clicked id picks top or bottom.
                    zhiDingDi(v.getId() == R.id.viewZhiDing);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 选中控件置顶或置底，同一时间只有一个控件置顶(置底)，与属性框的开关相同
     */
    private void zhiDingDi(boolean zhiDing) {
        // The flag of the chosen kind is cleared on every element before the selected one gets it,
        // and the selected element's other flag is cleared too. Elevation 1 or -1 puts it above or
        // below the rest, which drop to 0.
        boolean elevation = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        for (int i = 0; i < dragScaleViewList.size(); i++) {
            if (zhiDing) {
                dragScaleViewList.get(i).setZhiDing(false);
            } else {
                dragScaleViewList.get(i).setZhiDi(false);
            }
            if (elevation)
                dragScaleViewList.get(i).setElevation(0);
        }
        dragScaleViewList.get(viewPosition).setZhiDing(zhiDing);
        dragScaleViewList.get(viewPosition).setZhiDi(!zhiDing);
        if (elevation)
            dragScaleViewList.get(viewPosition).setElevation(zhiDing ? 1 : -1);
    }

    /**
     * REQUEST_CODE_TOP or REQUEST_CODE_DIALOG, set by the caller before each scan.
     */
    public int requestScanCode = 0;

    private void saoYiSao() {
        // Starts the scanner, whose result comes back under requestScanCode.
        Intent intent = new Intent(mContext, CaptureActivity.class);
        startActivityForResult(intent, requestScanCode);
    }

    /**
     * The caller must set requestScanCode before this, because the scan result is routed by that
     * code.
     */
    public void requestCameraAndScan() {
        String[] perms = {Manifest.permission.CAMERA};
        // Without the camera permission the request goes out under CAMERA, and
        // onPermissionsGranted starts the scan once it is granted.
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            // Already have permission, do the thing
            saoYiSao();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(EditCZActivity.this, "需要开启相机权限", CAMERA, perms);
        }
    }


    private void tranform() {
        // Text that is not a number sets the factor to 1.
        try {
            Constant.tranform = Float.parseFloat(editTranform.getText().toString().trim());
        } catch (Exception e) {
            Constant.tranform = 1;
        }

        for (int i = 0; i < dragScaleViewList.size(); i++) {
            // Positions are stored first, because initCanvas rebuilds from the view models.
            dragScaleViewList.get(i).baoCunWeiZhi();
            BiaoQianView biaoQianView = dragScaleViewList.get(i).getBiaoQianView();
            // Font sizes are scaled and truncated: factor 1.5 turns 16 into 24 and 13 into 19.
            biaoQianView.setZiTiSize((int) (biaoQianView.getZiTiSize() * Constant.tranform));
        }
        // Rebuilding at the same canvas scale redraws every element with its new size.
        initCanvas(false);
    }


    private void lingCunWei(final BiaoQianDao biaoQianDao, final boolean lingCun) {
        // A name already in the database forces a new one; the dialog checks each name entered and
        // saves only when it is free. Without a clash the label is saved under its own name
        // through baoCunX, even for save-as.
        final List<BiaoQian> listExist = biaoQianDao.queryBuilder()
                .where(BiaoQianDao.Properties.Name.eq(biaoQian.getName())).list();
        if (listExist.size() > 0) {
            final EditDialog editDialog;
            editDialog = new EditDialog(mContext, getString(R.string.benDiBiaoQianMYCZ), getString(R.string.qingShuRuXinDBQM), biaoQian.getName(), lingCun ? "另存为" : "修改", "取消");
            editDialog.setClicklistener(new EditDialog.ClickListenerInterface() {
                @Override
                public void doConfirm(String intro) {
                    List<BiaoQian> listExist = biaoQianDao.queryBuilder()
                            .where(BiaoQianDao.Properties.Name.eq(intro)).list();
                    if (listExist.size() > 0) {
                        ToastUtil.showToast(mContext, getString(R.string.benDiBiaoQianMYCZ));
                    } else {
                        // Only a plain save renames the working label; save-as gives the new name
                        // to the new record only.
                        if (!lingCun) {
                            biaoQian.setName(intro);
                            textViewTitle.setText(intro);
                        }
                        baoCun(biaoQianDao, lingCun, intro);
                        editDialog.dismiss();
                    }
                }

                @Override
                public void doCancel() {

                }
            });

            editDialog.show();

        } else {
            List<BiaoQianView> biaoQianViewListX = new ArrayList<>();
            for (int i = 0; i < dragScaleViewList.size(); i++) {
                dragScaleViewList.get(i).baoCunWeiZhi();
                biaoQianViewListX.add(dragScaleViewList.get(i).getBiaoQianView());
            }
            baoCunX(biaoQianDao, biaoQianViewListX);
        }
    }


    private void baoCun(BiaoQianDao biaoQianDao, boolean lingCun, String intro) {
        // Positions are stored and models collected first. Save-as inserts a clone with a null id,
        // tripled font sizes on a deep copy, a fresh thumbnail and the scale suffix; the working
        // label and its snapshots are left unchanged, so back still reports it as changed.
        List<BiaoQianView> biaoQianViewListX = new ArrayList<>();
        for (int i = 0; i < dragScaleViewList.size(); i++) {
            dragScaleViewList.get(i).baoCunWeiZhi();
            biaoQianViewListX.add(dragScaleViewList.get(i).getBiaoQianView());
        }

        if (lingCun) {//另存为
            try {
                List<BiaoQianView> biaoQianViews = ListUtil.deepCopy(biaoQianViewListX);

                for (int i = 0; i < biaoQianViews.size(); i++) {
                    biaoQianViews.get(i).setZiTiSize(biaoQianViews.get(i).getZiTiSize() * 3f);
                }

                Bitmap bitmap = JieTuViewControl.jieTu(biaoQian, dragScaleViewList, viewShow, viewPosition, false);
                String base64 = ImgToBase64.convertIconToString(bitmap);
                BiaoQian biaoQianX = (BiaoQian) biaoQian.clone();
                biaoQianX.setId(null);
                biaoQianX.setPicBase64(base64);
                biaoQianX.setTime(System.currentTimeMillis());
                biaoQianX.setBiaoQianViewList(biaoQianViews);
                biaoQianX.setName(intro);
                biaoQianX.setIsCould(false);
                // Stores the scale for the next open. Example: picName "bg1", danWeiMM 20.16 and
                // 1dp of 3.0 px give "bg1@@@20.16@@@3.0", which initIntent splits back.
                biaoQianX.setPicName(biaoQianX.getPicName() + "@@@" + danWeiMM + "@@@" + DpUtils.convertDpToPixel(1, mContext));
                biaoQianDao.insert(biaoQianX);

                isBackResult = true;
                ToastUtil.showToast(mContext, "已另存");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }


        } else {//修改保存
            baoCunX(biaoQianDao, biaoQianViewListX);
        }
    }

    private void baoCunX(BiaoQianDao biaoQianDao, List<BiaoQianView> biaoQianViewListX) {
        // Unchanged and from online: saved once and the flag cleared, so a second save only
        // reports no change. Unchanged and local: a toast only. Changed: saved.
        if (TextUtils.equals(biaoQianJson, GsonUtils.parseObject(biaoQian)) && TextUtils.equals(biaoQianViewListJson, GsonUtils.parseObject(biaoQianViewListX))) {
            if (isFromOnline) {
                isFromOnline = false;//防止再次保存出现提示
                saveLocal(biaoQianDao, biaoQianViewListX);
            } else {
                ToastUtil.showToast(mContext, R.string.meiYouBianHua);
            }
        } else {
            saveLocal(biaoQianDao, biaoQianViewListX);
        }
    }

    private void saveLocal(BiaoQianDao biaoQianDao, List<BiaoQianView> biaoQianViewListX) {
        // The working bean takes the live models at editing size; only the stored clone gets the
        // tripled deep copy and the suffixed picName, so the working picName stays plain.
        biaoQian.setBiaoQianViewList(biaoQianViewListX);
        try {
            List<BiaoQianView> biaoQianViews = ListUtil.deepCopy(biaoQianViewListX);

            for (int i = 0; i < biaoQianViews.size(); i++) {
                biaoQianViews.get(i).setZiTiSize(biaoQianViews.get(i).getZiTiSize() * 3f);
            }
            Bitmap bitmap = JieTuViewControl.jieTu(biaoQian, dragScaleViewList, viewShow, viewPosition, false);
            String base64 = ImgToBase64.convertIconToString(bitmap);
            biaoQian.setPicBase64(base64);
            BiaoQian biaoQianX = (BiaoQian) biaoQian.clone();
            biaoQianX.setTime(System.currentTimeMillis());
            biaoQianX.setIsCould(false);
            biaoQianX.setBiaoQianViewList(biaoQianViews);
            biaoQianX.setPicName(biaoQianX.getPicName() + "@@@" + danWeiMM + "@@@" + DpUtils.convertDpToPixel(1, mContext));
            // A null or 0 id means no record yet; the new id is copied back so the next save
            // updates instead of inserting again.
            if (biaoQianX.getId() == null || biaoQianX.getId() == 0) {
                biaoQianDao.insert(biaoQianX);
                biaoQian.setId(biaoQianX.getId());
            } else {
                biaoQianDao.update(biaoQianX);
            }
            isBackResult = true;
            // The snapshots now match the saved state, so back without further edits closes
            // without asking.
            biaoQianJson = GsonUtils.parseObject(biaoQian);
            biaoQianViewListJson = GsonUtils.parseObject(biaoQianViewListX);
            ToastUtil.showToast(mContext, R.string.yiBaoCun);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    private void daYin() {
        // Not connected: a toast, then mbind.yanZheng() is called on the service binder.
        if (!Constant.isconnect) {//没连接
            ToastUtils.showToast(mContext, getString(R.string.weiLianJie));
            mbind.yanZheng();
        } else {

            int daYinJiStatus = mbind.getDaYinJiStatus();
            // A non-zero printer status is shown through DaYinStatusViewControl and stops the
            // print.
            if (daYinJiStatus != 0) {

                if (daYinStatusViewControl == null)
                    daYinStatusViewControl = new DaYinStatusViewControl(mContext, singleBtnDialog);
                daYinStatusViewControl.daYinJiZhuangTai(daYinJiStatus, position, daYinDialog);
                ToastUtils.showToast(mContext, getString(R.string.daYinZhuangTai) + daYinJiStatus);
                return;
            }

            // Type 0 with no elements would print a blank label.
            if (type == 0 && dragScaleViewList.size() == 0) {
                Toast.makeText(mContext, R.string.yiPianKongBai, Toast.LENGTH_SHORT).show();
                return;
            }

            // Without a stored printer address the device search opens instead.
            if (TextUtils.isEmpty(AppInfo.btAddress)) {
                ToastUtil.showToast(mContext, R.string.qingLianJieLanY);
                SearchBluetoothActivity.startSearchActivity(this, 0);
                return;
            }

            BluetoothAdapter mAdapter = bluetoothController.getmAdapter();
            // An adapter that is off is switched on and the user is asked to retry.
            if (mAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                mAdapter.enable();
                ToastUtil.showToast(mContext, R.string.lanYaBeiGuanBiQDK);
                return;
            }

            if (Constant.isconnect) {
                // The flags, cached page data and page list are reset for each new job, so getFile
                // renders afresh.
                diZeng = false;

                //标签印刷，不适合连续印
                hasExcelLable = false;
                int max = Integer.MAX_VALUE;
                filePath = null;
                listFile.clear();
                for (int j = 0; j < dragScaleViewList.size(); j++) {
                    BiaoQianView biaoQianView = dragScaleViewList.get(j).getBiaoQianView();
                    //递增数据不适合连续印制
                    if ((biaoQianView.getShuJuType() == 1 && biaoQianView.getDiBianLiang() > 0)
                            || biaoQianView.getShuJuType() == 2) {
                        diZeng = true;
                        // Only an Excel-bound view ends the search, so one listed after an
                        // incrementing view is still found.
                        if (biaoQianView.getShuJuType() == 2) {
                            hasExcelLable = true;
                            // Pages available from the current row to the last: 10 rows with
                            // ExcelY 3 give 7. Without an Excel element max stays
                            // Integer.MAX_VALUE.
                            max = readExcelList.size() - biaoQian.getExcelY();
                            break;
                        }
                    }
                }
                // Type 2 always prints in re-render mode.
                if (type == 2) {
                    diZeng = true;
                }

                PrintUtil.ACTION = "action_print_pic";
                Window window = getWindow();
                daYinDialog = new DaYinDialog(EditCZActivity.this, biaoQian, diZeng, mbind, window, new DaYinDialog.OnSetIsFloyd() {
                    @Override
                    public void setFloyd(boolean isFloyd) {
                        // Dithering is switched on only when a type 2 element exists; otherwise
                        // isFloyd stays false, and switching it off always clears it.
                        if (isFloyd) {
                            boolean hasTuPian = false;
                            for (int j = 0; j < dragScaleViewList.size(); j++) {
                                BiaoQianView biaoQianView = dragScaleViewList.get(j).getBiaoQianView();
                                if (biaoQianView.getType() == 2) {
                                    hasTuPian = true;
                                    break;
                                }
                            }
                            EditCZActivity.this.isFloyd = hasTuPian;
                        } else {
                            EditCZActivity.this.isFloyd = isFloyd;
                        }
                    }

                    @Override
                    public boolean getFloyd() {
                        return EditCZActivity.this.isFloyd;
                    }
                });
                daYinDialog.show();
                daYinDialog.setOnOkListener(new OnOkListener() {
                    @Override
                    public void ok(int which) {
                    }

                    @Override
                    public void showLoading() {

                    }

                    @Override
                    public void hideLoading() {

                    }

                    @Override
                    public boolean isLogin() {
                        return isLogin;
                    }

                    @Override
                    public Login getUserInfo() {
                        return login;
                    }
                });
                // The dialog gets the row count through the callback and the page limit max
                // computed above.
                daYinDialog.setOnGetExcelSizeMax(new DaYinDialog.OnGetExcelSizeMax() {
                    @Override
                    public int getSize() {
                        return readExcelList.size();
                    }
                }, max);


            } else {
                Toast.makeText(mContext, R.string.daYinJiWLJ, Toast.LENGTH_SHORT).show();
            }

        }


    }

    /**
     * Read by getFile when converting each page, so a change from the dialog applies to the next
     * page rendered.
     */
    private boolean isFloyd = false;
    /**
     * Hex chunks of each page rendered in this job, in order; getFile resends them by index for
     * repeated pages or copies.
     */
    List<List<String>> listFile = new ArrayList<>();

    private void jieTuShuJu(List<DragScaleRelativeLayout> dragScaleViewListX) {
        // Runs after each rendered page. The Excel row moves on by one but stops at the last row,
        // so extra pages repeat it.
        if (hasExcelLable) {
            int excelY = biaoQian.getExcelY() + 1;
            if (excelY >= readExcelList.size()) {
                excelY = readExcelList.size() - 1;
            }
            biaoQian.setExcelY(excelY);
        }
        for (int j = 0; j < dragScaleViewListX.size(); j++) {
            BiaoQianView biaoQianView = dragScaleViewListX.get(j).getBiaoQianView();
            if (biaoQianView.getShuJuType() == 1 && biaoQianView.getDiBianLiang() > 0) {//递增数据
                // The last run of digits is the counter; text with no digit at all, such as "ABC",
                // splits into an empty array and is left alone, as is a run equal to the
                // wuDiBianZhi string.
                String[] splitX = biaoQianView.getText().split("\\D+");
                if (splitX.length > 0) {
                    String diBianZhi = splitX[splitX.length - 1];//如00XYZ556
                    if (!TextUtils.equals(diBianZhi, getString(R.string.wuDiBianZhi))) {

                        // The marker keeps a trailing piece, since split drops trailing empty
                        // strings. Trace: "AB009" with step 1 becomes "AB009分割", splits on "009"
                        // into "AB" and "分割", 9+1 is padded to "010", and joining gives "AB010分割",
                        // then "AB010". Every place the digit string occurs gets the new value.
                        String text = dragScaleViewListX.get(j).getBiaoQianView().getText() + "分割";
                        String[] split = text.split(diBianZhi);//通过递增值拆分数字XYZ22分割00XYZ22分割
                        String startStr = "";
                        // Only the last 7 digits are counted, keeping parseInt within int range,
                        // and the rest is kept as a prefix: "123456789" plus 1 gives "12" +
                        // "3456790". "9999999" plus 1 grows to "10000000", since padding only adds
                        // zeros.
                        if (diBianZhi.length() > 7) {
                            startStr = diBianZhi.substring(0, diBianZhi.length() - 7);//01
                            diBianZhi = diBianZhi.substring(diBianZhi.length() - 7, diBianZhi.length());//0000021
                        }

                        int diBianZhiInt = Integer.parseInt(diBianZhi);
                        int diBianLiang = dragScaleViewListX.get(j).getBiaoQianView().getDiBianLiang();//要递增的值
                        String diBianText = String.valueOf(diBianZhiInt + diBianLiang);//转化为字符串
                        // Leading zeros are restored to the old width: 9+1 in "009" gives "10",
                        // padded to "010".
                        if (diBianText.length() < diBianZhi.length()) {
                            int bu0 = diBianZhi.length() - diBianText.length();
                            for (int i = 0; i < bu0; i++) {
                                diBianText = "0" + diBianText;
                            }
                        }
                        diBianText = startStr + diBianText;//塞进去以前的字符串

                        String text1 = "";
                        if (split.length > 0) {
                            for (int i = 0; i < split.length; i++) {
                                if (i < split.length - 1)
                                    text1 += split[i] + diBianText;
                                else
                                    text1 += split[i];
                            }
                        } else {
                            text1 = diBianText;
                        }
                        text1 = text1.replace("分割", "");
                        dragScaleViewListX.get(j).getBiaoQianView().setText(text1);
                        dragScaleViewListX.get(j).setText();
                    }
                }
            } else if (biaoQianView.getShuJuType() == 2) {
                // The cell at the current row and the element's column fills the text; a missing
                // cell gives an empty text, and a row past the end leaves the text unchanged.
                if (biaoQian.getExcelY() < readExcelList.size()) {
                    try {
                        dragScaleViewListX.get(j).getBiaoQianView().setText(readExcelList.get(biaoQian.getExcelY()).get(biaoQianView.getExcelX()));
                    } catch (Exception e) {
                        dragScaleViewListX.get(j).getBiaoQianView().setText("");
                    }
                    dragScaleViewListX.get(j).setText();
                }
            }
        }
    }


    private void biaoQianDialog() {
        // A background pick goes through request 2022; a change replaces the working bean, stores
        // element positions and rebuilds the canvas at the new scale; hiding the mirror removes
        // imageViewJingXiang if it exists.
        xinJianDialog = new XinJianDialog(mContext, biaoQian, true);
        xinJianDialog.setOnChoosePicListener(new XinJianDialog.OnChoosePicListener() {
            @Override
            public void choosePic() {
                chooseHead(2022);
            }
        });
        xinJianDialog.setOnCanvasListener(new XinJianDialog.OnCanvasListener() {
            @Override
            public void change(BiaoQian biaoQian) {
                EditCZActivity.this.biaoQian = biaoQian;

                //保存各控件位置，重新初始化画布
                for (int i = 0; i < dragScaleViewList.size(); i++) {
                    dragScaleViewList.get(i).baoCunWeiZhi();
                }
                initCanvas(false);
            }
        });

        xinJianDialog.setOnShowJingXiangListener(new XinJianDialog.OnShowJingXiangListener() {
            @Override
            public void show(boolean show) {

                if (show) {
                    shengChengJingXiang();
                } else {
                    if (imageViewJingXiang != null)
                        viewDraw.removeView(imageViewJingXiang);
                }

            }
        });

        xinJianDialog.show();


    }

    private void shengChengJingXiang() {
    }


    private void sheZhi() {
        if (viewPosition == -1) {
            Toast.makeText(mContext, R.string.qingXuanZeYaoSZDKJ, Toast.LENGTH_SHORT).show();
        } else {
            showShuXingDialog();
        }
    }

    private void xuanZhuan() {
        if (viewPosition == -1) {
            Toast.makeText(mContext, R.string.qingXuanZeYaoXZDKJ, Toast.LENGTH_SHORT).show();
            return;
        }
        int roate = dragScaleViewList.get(viewPosition).getBiaoQianView().getRoate();
        // Turns by 90 degrees and wraps, so 270 becomes 0; both the model and the view are
        // updated.
        int roate1 = (roate + 90) % 360;
        dragScaleViewList.get(viewPosition).getBiaoQianView().setRoate(roate1);
        dragScaleViewList.get(viewPosition).setRotationDrag(roate1);
    }

    private void fangDa() {
        // Only the selection is checked here; the selected view changes its own size.
        if (viewPosition == -1) {
            Toast.makeText(mContext, R.string.qingXuanZeYaoFDDKJ, Toast.LENGTH_SHORT).show();
            return;
        }

        dragScaleViewList.get(viewPosition).fangDa();
    }

    private void suoXiao() {
        if (viewPosition == -1) {
            Toast.makeText(mContext, R.string.qingXuanZhongYaoSXDKJ, Toast.LENGTH_SHORT).show();
            return;
        }

        dragScaleViewList.get(viewPosition).suoXiao();
    }

    private void del() {
        if (viewPosition == -1) {
            Toast.makeText(mContext, R.string.qingXuanZhongYaoSCDKJ, Toast.LENGTH_SHORT).show();
        } else {
            // The view leaves both the canvas and the list; the last remaining element becomes the
            // selection, or -1 when none is left.
            viewDraw.removeView(dragScaleViewList.get(viewPosition));
            dragScaleViewList.remove(viewPosition);
            if (dragScaleViewList.size() > 0) {
                for (int i = 0; i < dragScaleViewList.size(); i++) {
                    dragScaleViewList.get(i).setScale(false);
                }
                dragScaleViewList.get(dragScaleViewList.size() - 1).setScale(true);
                viewPosition = dragScaleViewList.size() - 1;
            } else {

                viewPosition = -1;
            }
        }

    }


    @Override
    public void onBackPressed() {
        // Back never closes directly; backSave decides whether to ask first.
        backSave();
    }

    private void backSave() {
        // Positions are not stored here, so only changes already in the models count.
        List<BiaoQianView> biaoQianViewListX = new ArrayList<>();
        for (int i = 0; i < dragScaleViewList.size(); i++) {
            biaoQianViewListX.add(dragScaleViewList.get(i).getBiaoQianView());
        }
        if (TextUtils.equals(biaoQianJson, GsonUtils.parseObject(biaoQian)) && TextUtils.equals(biaoQianViewListJson, GsonUtils.parseObject(biaoQianViewListX))) {
            biaoQian.setPicName(biaoQian.getPicName() + "@@@" + danWeiMM + "@@@" + DpUtils.convertDpToPixel(1, mContext));//设置之后如果不保存会出现，一打开就有提示的情况
            // After a save in this session, sizes go back to stored scale and the bean is handed
            // back through WeakDataHolder with result 2019.
            if (isBackResult) {//如果保存的情况
                for (int i = 0; i < biaoQianViewListX.size(); i++) {
                    biaoQianViewListX.get(i).setZiTiSize(biaoQianViewListX.get(i).getZiTiSize() * 3f);
                }
                WeakDataHolder.getInstance().saveData("bean", biaoQian);
                setResult(2019);
            }
            finish();
        } else {
            // Asks whether to save: confirm saves, first asking for a new name when an online
            // label's name already exists locally; notSave closes without saving and cancel stays.
            new ThreeBtnDialog(mContext,
                    isFromOnline ? getString(R.string.shiFouBaoCunGaiZX) : getString(R.string.dangQianBiaoQianYXG)
                    , new ThreeBtnDialog.ClickListenerInterface() {
                @Override
                public void doConfirm() {
                    if (!isFromOnline) {
                        backWithData();
                    } else {
                        final BiaoQianDao biaoQianDao = daoSession.getBiaoQianDao();
                        List<BiaoQian> listExist = biaoQianDao.queryBuilder()
                                .where(BiaoQianDao.Properties.Name.eq(biaoQian.getName())).list();
                        if (listExist.size() > 0) {
                            final EditDialog editDialog;
                            editDialog = new EditDialog(mContext, getString(R.string.benDiBiaoQianMYCZ), getString(R.string.qingShuRuXinDBQM), biaoQian.getName(), getString(R.string.lingCunWei),getString(R.string.quXiao));
                            editDialog.setClicklistener(new EditDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm(String intro) {
                                    List<BiaoQian> listExist = biaoQianDao.queryBuilder()
                                            .where(BiaoQianDao.Properties.Name.eq(intro)).list();
                                    if (listExist.size() > 0) {
                                        ToastUtil.showToast(mContext, getString(R.string.benDiBiaoQianMYCZ));
                                    } else {
                                        textViewTitle.setText(intro);
                                        biaoQian.setName(intro);
                                        editDialog.dismiss();

                                        backWithData();
                                    }
                                }

                                @Override
                                public void doCancel() {


                                }
                            });

                            editDialog.show();
                        } else {
                            backWithData();
                        }
                    }
                }

                @Override
                public void notSave() {
                    finish();
                }

                @Override
                public void doCancel() {
                }
            })
                    .show();
        }
    }

    private void backWithData() {
        // The live models are tripled in place rather than copied; the editor closes right after,
        // so they are not edited again.
        List<BiaoQianView> biaoQianViewListX = new ArrayList<>();
        for (int i = 0; i < dragScaleViewList.size(); i++) {
            dragScaleViewList.get(i).baoCunWeiZhi();
            biaoQianViewListX.add(dragScaleViewList.get(i).getBiaoQianView());
        }

        for (int i = 0; i < biaoQianViewListX.size(); i++) {
            biaoQianViewListX.get(i).setZiTiSize(biaoQianViewListX.get(i).getZiTiSize() * 3f);
        }
        Bitmap bitmap = JieTuViewControl.jieTu(biaoQian, dragScaleViewList, viewShow, viewPosition, false);
        String base64 = ImgToBase64.convertIconToString(bitmap);
        biaoQian.setPicBase64(base64);
        biaoQian.setTime(System.currentTimeMillis());

        BiaoQianDao biaoQianDao = daoSession.getBiaoQianDao();
        biaoQian.setBiaoQianViewList(biaoQianViewListX);
        biaoQian.setCould(false);
        // The suffix goes on the working bean itself, which is then inserted or updated by its id
        // and handed back with result 2019.
        biaoQian.setPicName(biaoQian.getPicName() + "@@@" + danWeiMM + "@@@" + DpUtils.convertDpToPixel(1, mContext));

        if (biaoQian.getId() == null || biaoQian.getId() == 0) {
            biaoQianDao.insert(biaoQian);
        } else {
            biaoQianDao.update(biaoQian);
        }
        isBackResult = true;
        WeakDataHolder.getInstance().saveData("bean", biaoQian);
        setResult(2019);
        finish();
    }


    private void addText(String text) {
        // New elements take the current time cut to int as id and pass isQuChu false, so
        // addDragView treats them as new; this one has type 1.
        Long id = System.currentTimeMillis();
        BiaoQianView biaoQianView = new BiaoQianView(Long.valueOf(id.intValue()), 1, 0L, text,
                0, 1, false, false, 0, 0, 0, 0, 1f, true, true, ziTiName, ziTiFile, 16f, 0, false, false, false, false, true);
        biaoQianView.setRoate(0);
        addDragView(biaoQianView, false, true);
    }

    private void addYiWeiMa(String text) {
        // Type 4 element holding the scanned text or the menu's default "123456789".
        Long id = System.currentTimeMillis();
        BiaoQianView biaoQianView = new BiaoQianView(Long.valueOf(id.intValue()), 4, 0L, text,
                0, 1, false, false, 0, 0, 0, true, true, ziTiName, ziTiFile, 13f, 3, 4, 2, false, false, false, false, true);
        biaoQianView.setRoate(0);
        addDragView(biaoQianView, false, true);
    }

    private void addErWeiMa(String text) {
        // Type 3 element holding the scanned text or the menu's default.
        Long id = System.currentTimeMillis();
        BiaoQianView biaoQianView = new BiaoQianView(Long.valueOf(id.intValue()), 3, 0L, text,
                0, 1, false, false, 0, 0, 0, 0, true, true, 0, 0, true);
        biaoQianView.setRoate(0);
        addDragView(biaoQianView, false, true);
    }

    private void addTuPian() {
        // Type 2 element showing cutPath, named with the tuPian string and the time.
        Long id = System.currentTimeMillis();
        BiaoQianView biaoQianView = new BiaoQianView(Long.valueOf(id.intValue()), 2, 0L, "123456789",
                0, 1, false, false, 0, 0, 0, true, true, cutPath, getString(R.string.tuPian) + System.currentTimeMillis(), 1, false, true);
        biaoQianView.setRoate(0);
        addDragView(biaoQianView, false, true);
    }

    private void addLine() {
        // Type 5 element, built without text.
        Long id = System.currentTimeMillis();
        BiaoQianView biaoQianView = new BiaoQianView(Long.valueOf(id.intValue()), 5, 0L,
                0, 1, false, false, 0, 0, 0, true, true, true);
        biaoQianView.setRoate(0);
        addDragView(biaoQianView, false, true);
    }


    private void addLogoX() {
        // The choice comes back to onActivityResult as request 2020 with result 2019.
        Intent intent = new Intent();
        intent.setClass(mContext, LogoActivity.class);
        startActivityForResult(intent, 2020);
    }

    private void addLogo(CatePhpItem.ListBean logoBean) {
        // Type 6 element whose image path is Constant.HOST joined with the returned image_url.
        Long id = System.currentTimeMillis();
        BiaoQianView biaoQianView = new BiaoQianView(Long.valueOf(id.intValue()), 6, 0L, "123456789",
                0, 1, false, false, 0, 0, 0, true, true, Constant.HOST + logoBean.getImage_url(), "Logo" + System.currentTimeMillis(), 0, false, true);
        biaoQianView.setRoate(0);
        addDragView(biaoQianView, false, true);
    }

    private void addJuXing() {
        // Type 7 starts flagged zhiDi, so addDragView gives it elevation -1 below the other
        // elements.
        Long id = System.currentTimeMillis();
        BiaoQianView biaoQianView = new BiaoQianView(Long.valueOf(id.intValue()), 7, 0L,
                0, false, 0.5f, 1.5f, false, false, 0f, 0f, 0f, true, true, true);
        biaoQianView.setRoate(0);
        biaoQianView.setZhiDi(true);
        addDragView(biaoQianView, false, true);
    }

    private void addBiaoGe() {
        // Type 8 element starting with an empty list of cell texts.
        Long id = System.currentTimeMillis();
        BiaoQianView biaoQianView = new BiaoQianView(Long.valueOf(id.intValue()), 8, 0L,
                0, 1f, ziTiName, ziTiFile, 13f, 1, false, false, false, false, 0.5f, 3, 3, new ArrayList(), false, false, 0, 0, 0, true, true, true);
        biaoQianView.setRoate(0);
        addDragView(biaoQianView, false, true);
    }

    private void addRiQi() {
        // Type 9 element holding the current time.
        Long id = System.currentTimeMillis();
        BiaoQianView biaoQianView = new BiaoQianView(Long.valueOf(id.intValue()), 9, 0L, System.currentTimeMillis(),
                0, false, false, 0, 0, 0, 0, 1f, true, true, ziTiName, ziTiFile, 16f, 1, false, false, false, false, true);
        biaoQianView.setRoate(0);
        addDragView(biaoQianView, false, true);
    }

    public void addDragView(BiaoQianView biaoQianView, final boolean isQuChu, boolean copy) {

        // Wraps one model in a view, adds it to the canvas and the list, and selects it. Every
        // caller in this class passes copy true, so the first branch of the loop below runs: other
        // views are deselected and the new one keeps its own scale state.
        DragScaleRelativeLayout dragScaleView = new DragScaleRelativeLayout(mContext, biaoQianView);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(400, 400);
        dragScaleView.setLayoutParams(layoutParams);
        // offsetPx is static and shared by all drag views: 10 stored dp times zengFu. Example:
        // old1dp 3.0 and zengFu 2 give 60 px.
        DragScaleRelativeLayout.offsetPx = old1dp * 10;


        DragScaleRelativeLayout.offsetPx *= zengFu;


        // The view id is the model id plus a random 0 to 999, cut to int; the touch and long-click
        // handlers find views by it, and a copy gets a new model id first.
        Long viewId = biaoQianView.getId() + new Random().nextInt(1000);
        dragScaleView.setId(viewId.intValue());

        dragScaleView.setScreenWidth(drawWidth);
        dragScaleView.setScreenHeight(drawHeight);
        dragScaleView.setClickable(true);
        dragScaleView.setBackgroundColor(0);
        dragScaleView.setType(biaoQianView.getType(), isQuChu);

        // Stored top or bottom flags become elevation 1 or -1; bottom wins when both are set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dragScaleView.setElevation(0);
            if (biaoQianView.isZhiDing()) {
                dragScaleView.setElevation(1);
            }
            if (biaoQianView.isZhiDi()) {
                dragScaleView.setElevation(-1);
            }
        }
        dragScaleViewList.add(dragScaleView);

        viewDraw.addView(dragScaleView);


        // The new view becomes the selection.
        viewPosition = dragScaleViewList.size() - 1;
        for (int i = 0; i < dragScaleViewList.size(); i++) {
            if (!isQuChu || copy) {
                if (dragScaleViewList.get(i).getId() != dragScaleView.getId()) {
                    dragScaleViewList.get(i).setScale(false);
                }
            } else {
                dragScaleViewList.get(i).setScale(false);
            }
        }

        dragScaleView.setOnThisTouchListener(new DragScaleRelativeLayout.OnThisTouchListener() {
            @Override
            public void touch(int viewId) {
                // A touch selects the view with that id, deselects the rest and records its index.
                for (int i = 0; i < dragScaleViewList.size(); i++) {
                    if (dragScaleViewList.get(i).getId() != viewId) {
                        dragScaleViewList.get(i).setScale(false);
                    } else {
                        dragScaleViewList.get(i).setScale(true);
                        viewPosition = i;
                    }

                }
            }
        });

        // Plain clicks and clicks on the text both go to the double-tap check.
        dragScaleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickShowShuXingDialog();
            }
        });
        dragScaleView.setOnTextClickListener(new DragScaleRelativeLayout.OnTextClickListener() {
            @Override
            public void click() {
                clickShowShuXingDialog();
            }
        });

        dragScaleView.setOnJingXiangListener(new DragScaleRelativeLayout.OnJingXiangListener() {
            @Override
            public void jingXiang() {
                shengChengJingXiang();
            }
        });

        dragScaleView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press opens the properties when the pressed view's isMove() is false;
                // returning false leaves the press unconsumed.
                int j = 0;
                for (; j < dragScaleViewList.size(); j++) {
                    if (dragScaleViewList.get(j).getId() != v.getId()) {
                        continue;
                    }
                    if (!dragScaleViewList.get(j).isMove()) {//没有经过移动操作可以打开属性
                        showShuXingDialog();

                    }
                    break;
                }

                return false;
            }
        });
    }


    //对文字进行点击操作
    private void clickShowShuXingDialog() {
        try {
            //控制二次点击是进行拖动操作还是进行dialog显示
            if (dragScaleViewList.get(viewPosition).isMoveBefore()) {
                LogUtil.LogShitou("EditCZActivity--clickShowShuXingDialog", "1111111111");
            } else {//没有经过移动操作可以打开属性
                System.arraycopy(dragScaleViewList.get(viewPosition).mHits, 1, dragScaleViewList.get(viewPosition).mHits, 0, dragScaleViewList.get(viewPosition).mHits.length - 1);
                dragScaleViewList.get(viewPosition).mHits[dragScaleViewList.get(viewPosition).mHits.length - 1] = System.currentTimeMillis();

                LogUtil.LogShitou("EditCZActivity--clickShowShuXingDialog00", "" + dragScaleViewList.get(viewPosition).mHits[0]);
                LogUtil.LogShitou("EditCZActivity--clickShowShuXingDialog11", "" + System.currentTimeMillis());
                LogUtil.LogShitou("EditCZActivity--clickShowShuXingDialog22", "" + (System.currentTimeMillis() - dragScaleViewList.get(viewPosition).mHits[0]));
                if (500 > System.currentTimeMillis() - dragScaleViewList.get(viewPosition).mHits[0]) {

                    if (dragScaleViewList.get(viewPosition).getBiaoQianView().getType() == 3 ||
                            dragScaleViewList.get(viewPosition).getBiaoQianView().getType() == 4 || dragScaleViewList.get(viewPosition).getBiaoQianView().getType() == 1) {

                        new EditTopDialog(mContext, true, mContext.getString(R.string.shuJuNeiRong), dragScaleViewList.get(viewPosition).getTextView(), dragScaleViewList, viewPosition).show();

                    } else {
                        showShuXingDialog();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    private void showShuXingDialog() {

        int[] location = new int[2];
        viewDraw.getLocationOnScreen(location);
        // Space under the canvas: a screen height of 2000, canvas top of 300 and canvas height of
        // 600 leave 1100 px for the dialog.
        dialogHeight = ScreenUtils.getScreenHeight(mContext) - location[1] - viewDraw.getHeight();

        shuXingDialog = new ShuXingDialog(EditCZActivity.this, biaoQian, dragScaleViewList, viewPosition, layoutWidth, layoutHeight, dialogHeight);
        shuXingDialog.setOnChoosePicListener(new ShuXingDialog.OnChoosePicListener() {
            @Override
            public void choosePic() {
                EditCZActivity.this.choosePic();
            }
        });
        shuXingDialog.setOnScanListener(new ShuXingDialog.OnScanListener() {
            @Override
            public void scan() {

                LogUtil.LogShitou("EditCZActivity--scan", "scan");
                // Scans from the dialog use REQUEST_CODE_DIALOG so the result fills the dialog.
                requestScanCode = REQUEST_CODE_DIALOG;
                requestCameraAndScan();
            }
        });

        shuXingDialog.setGetExcelData(new ShuXingDialog.GetExcelData() {
            @Override
            public List<List<String>> getData() {
                return readExcelList;
            }
        });

        shuXingDialog.show();
    }

    private void choosePic() {

        // A type 6 logo is replaced from LogoActivity under request 2021; any other picture from
        // the gallery under request 2018.
        if (dragScaleViewList.get(viewPosition).getBiaoQianView().getType() == 6) {
            Intent intent = new Intent();
            intent.setClass(mContext, LogoActivity.class);
            startActivityForResult(intent, 2021);
        } else {
            chooseHead(2018);
        }

    }


    public void chooseHead(int requestCode) {

            // Single-image gallery with camera; the request code decides what onActivityResult
            // does with the compressed path: 2022 background, 2019 new picture, 2018 replace the
            // selected picture.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.SINGLE)
                    .isCamera(true)
                    .imageFormat(".JPEG")// 拍照保存图片格式后缀
                    .sizeMultiplier(0.5f)
                    .compress(true)
                    .cropCompressQuality(100) // 裁剪压缩质量
                    .minimumCompressSize(100)// 小于多少kb的图片不压缩
                    .synOrAsy(true) //同步true或异步false 压缩
                    .forResult(requestCode);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 背景添加路径
        if (resultCode == RESULT_OK && requestCode == 2022) {
            // Writes the picked background into XinJianDialog's bean and refreshes the dialog's
            // image.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            String cutPath = selectList.get(0).getCompressPath();
            xinJianDialog.getBiaoQian().setPicFilePath(cutPath);
            xinJianDialog.getBiaoQian().setPicName("背景" + System.currentTimeMillis());
            xinJianDialog.getBiaoQian().setHasBg(true);
            xinJianDialog.setImg();
        }

        // LogoActivity answers with result 2019; request 2021 replaces the selected logo, while
        // request 2020 adds a new one further down.
        if (resultCode == 2019 && requestCode == 2021) {
            // 更新图片路径
            CatePhpItem.ListBean logoBean = (CatePhpItem.ListBean) data.getSerializableExtra("bean");
            dragScaleViewList.get(viewPosition).getBiaoQianView().setImgPath(Constant.HOST + logoBean.getImage_url());
            dragScaleViewList.get(viewPosition).getBiaoQianView().setImgName("Logo" + System.currentTimeMillis());
            dragScaleViewList.get(viewPosition).setTuPian();
            if (onGetPicListener != null)
                onGetPicListener.getPic();
        }


        if (resultCode == RESULT_OK && requestCode == 2019) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            cutPath = selectList.get(0).getCompressPath();
            addTuPian();
        }
        if (resultCode == 2019 && requestCode == 2020) {
            CatePhpItem.ListBean logoBean = (CatePhpItem.ListBean) data.getSerializableExtra("bean");
            addLogo(logoBean);
        }
        if (resultCode == RESULT_OK && requestCode == 2018) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            String cutPath = selectList.get(0).getCompressPath();

            dragScaleViewList.get(viewPosition).getBiaoQianView().setImgPath(cutPath);
            dragScaleViewList.get(viewPosition).getBiaoQianView().setImgName(getResources().getString(R.string.weiRuanYaHei) + System.currentTimeMillis());
            dragScaleViewList.get(viewPosition).setTuPian();
            if (onGetPicListener != null)
                onGetPicListener.getPic();

        }

        if (resultCode == 2019 && requestCode == 2023) {
            // Request 2023 with result 2019 brings a font file in "value" and its title; text and
            // table elements get the font, and the open ShuXingDialog shows the title.
            String font = data.getStringExtra("value");
            String title = data.getStringExtra("title");
            dragScaleViewList.get(viewPosition).getBiaoQianView().setZiTiName(title);
            dragScaleViewList.get(viewPosition).getBiaoQianView().setZiTiFile(font);
            if (dragScaleViewList.get(viewPosition).getTextView() != null)
                dragScaleViewList.get(viewPosition).getTextView().setTextFont(font);
            if (dragScaleViewList.get(viewPosition).getBiaoQianView().getType() == 8)
                dragScaleViewList.get(viewPosition).getBiaoGeView().setTextFont(font);
            LogUtil.LogShitou("EditCZActivity--onActivityResult", "" + title);
            shuXingDialog.getTextFont().setText(title);

        }


        if (requestCode == REQUEST_CODE_TOP) {
            //处理扫描结果（在界面上显示）
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // result_type 1 carries the decoded text in "result_string"; 2 means decoding
                // failed.
                if (bundle.getInt("result_type") == 1) {
                    final String result = bundle.getString("result_string");
                    Log.e("解析结果", result);

                    new ScanResultDialog(mContext, result, new ScanResultDialog.ClickListenerInterface() {
                        @Override
                        public void text() {
                            addText(result);
                        }

                        @Override
                        public void oneCode() {
                            addYiWeiMa(result);
                        }

                        @Override
                        public void qrCode() {
                            addErWeiMa(result);
                        }
                    }).show();

                } else if (bundle.getInt("result_type") == 2) {
                    LogUtil.LogShitou("ShouYeFragment--onActivityResult", "解析失败");
                    Toast.makeText(mContext, R.string.shiBieShiBai, Toast.LENGTH_SHORT).show();
                }
            }
        }
        if (requestCode == REQUEST_CODE_DIALOG) {
            //处理扫描结果（在界面上显示）
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    final String result = bundle.getString("result_string");
                    Log.e("解析结果", result);

                    if (shuXingDialog != null)
                        shuXingDialog.setContent(result);
                } else if (bundle.getInt("result_type") == 2) {
                    LogUtil.LogShitou("ShouYeFragment--onActivityResult", "解析失败");
                    Toast.makeText(mContext, R.string.shiBieShiBai, Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Request 2020 with result 2020, unlike the logo's 2019, brings an Excel path. The file is
        // read off the main thread; if it has rows and ShuXingDialog is open, the selected element
        // is bound to column 0, the label to row 0, and the dialog shows the first cell; an empty
        // file only shows a toast.
        if (requestCode == 2020 && resultCode == 2020) {
            final String excel = data.getStringExtra("value");
            showLoadingDialog();

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    readExcelList = new ExcelUtil(excel).readExcel();
                    LogUtil.LogShitou("EditCZActivity--runreadExcelList", "" + GsonUtils.parseObject(readExcelList));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (readExcelList.size() > 0) {
                                if (shuXingDialog != null) {
                                    LogUtil.LogShitou("EditCZActivity--run", "进来了？" + dragScaleViewList.get(viewPosition).getBiaoQianView().getShuJuType());
                                    biaoQian.setExcel(excel);
                                    dragScaleViewList.get(viewPosition).getBiaoQianView().setShuJuType(2);
                                    dragScaleViewList.get(viewPosition).getBiaoQianView().setExcelX(0);
                                    biaoQian.setExcelY(0);
                                    shuXingDialog.shuJuNeiRong(dragScaleViewList.get(viewPosition).getBiaoQianView());
                                    shuXingDialog.setContent(readExcelList.get(0).get(0));
                                    LogUtil.LogShitou("EditCZActivity--run", "设置完成" + dragScaleViewList.get(viewPosition).getBiaoQianView().getShuJuType());
                                }
                            } else {
                                ToastUtils.showToast(mContext, getString(R.string.EmptyExcel));
                            }

                            cancelLoadingDialog();

                        }
                    });
                }
            };

            new Thread(runnable).start();

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The service is bound and started on each start; if binding throws, the editor closes.
        initBlueView();
        try {
            Intent intent = new Intent();
            intent.setClass(this, MyService.class);
            bindService(intent, mconn, Service.BIND_AUTO_CREATE);
            startService(intent);
        } catch (Exception e) {
            finish();
        }

        // "disconnected" and "YanZheng" refresh the connect button; "status" shows the printer
        // status.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("disconnected");
        intentFilter.addAction("YanZheng");
        intentFilter.addAction("status");
        registerReceiver(receiver, intentFilter);

        isStop = false;

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the service and unregisters the receiver registered in onStart.
        unbindService(mconn);
        if (receiver != null)
            unregisterReceiver(receiver);

    }

    private boolean isStop;

    /**
     * 连续印的判断，就是当有Excel数据时
     */
    private boolean hasExcelLable;//标签印刷，不适合连续印

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "disconnected":
                    initBlueView();
                    break;
                case "YanZheng":
                    initBlueView();
                    break;
                case "status":
                    int daYinJiStatus = intent.getIntExtra("value", 0);
                    // The status comes in "value" and a position defaulting to 1, which daYin also
                    // reuses.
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

    private MyService.MyBind mbind;
    private ServiceConnection mconn = new ServiceConnection() {

        // 当服务连接成功 调用该方法
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            // The binder is kept for every print call; with type above 0, printing starts right
            // away.
            mbind = (MyService.MyBind) service;

            mbind.setOnGetFileListener(new MyService.OnGetFileListener() {
                @Override
                public void getFile(final int yiDaYinNum, int yeShu, int fenShu, final boolean isFenYe) {

                    // Called by the service for each page. Without re-rendering, a cached filePath
                    // is sent again. With isFenYe, calls below yeShu render and later calls resend
                    // listFile[yiDaYinNum % yeShu]: with yeShu 3, call 4 resends page 1. Otherwise
                    // call n resends listFile[n / fenShu] when n % fenShu is at least 1: with
                    // fenShu 2, call 1 repeats page 0 and call 2 renders page 1.
                    if (!diZeng && filePath != null) {
                        mbind.addFilePath(filePath);
                    } else {
                        if (isFenYe) {
                            if (yiDaYinNum < yeShu) {

                            } else {
                                mbind.addFilePath(listFile.get(yiDaYinNum % yeShu));
                                return;
                            }
                        } else {
                            if (yiDaYinNum % fenShu < 1 || yiDaYinNum / fenShu >= yeShu) {

                            } else {
                                mbind.addFilePath(listFile.get(yiDaYinNum / fenShu));
                                return;
                            }
                        }


                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The background is hidden during the screenshot so it is not
                                // printed, then shown again.
                                imageBackground.setVisibility(View.INVISIBLE);
                                final Bitmap bitmap = JieTuViewControl.jieTu(biaoQian, dragScaleViewList, viewShow, viewPosition, true);
                                imageBackground.setVisibility(View.VISIBLE);
                                PrintBitMapDataMaker printOrderDataMaker = new PrintBitMapDataMaker(EditCZActivity.this, "", 58, 255, mbind.getPrintBean());
                                ArrayList<byte[]> printDataX = printOrderDataMaker.getPrintDataX(58, bitmap, isFloyd);
                                // The chunks are both sent and cached: filePath for plain repeats,
                                // listFile for repeats by page index.
                                filePath = getSendByte(printDataX);
                                mbind.addFilePath(filePath);
                                listFile.add(filePath);
                                // Counters and Excel rows advance only while yiDaYinNum is below
                                // yeShu times fenShu, which is 6 for 3 pages of 2 copies.
                                if (diZeng && yiDaYinNum < yeShu * fenShu) {
                                    jieTuShuJu(dragScaleViewList);
                                }


                            }

                        });
                    }
                }


                // 把打印数据转为十六进制字符串，按约2000个字符分段
                private List<String> getSendByte(ArrayList<byte[]> printData) {

                    // The command bytes are added to the list passed in, which is then packed into
                    // hex strings of whole arrays. With hex lengths 800, 900 and 700 the running
                    // total passes 2000 at the third, giving chunks of 1700 and 700 characters.
                    printData.add(0, bytes09);
                    printData.add(bytes18);
                    int sendSize = 2000;
                    String temp = "";
                    List<String> dataX = new ArrayList<>();

                    for (int i = 0, tempInt = 0; i < printData.size(); i++) {
                        tempInt += ByteUtils.bytesToHexString(printData.get(i)).length();
                        if (tempInt > sendSize) {
                            dataX.add(temp);
                            temp = "";
                            tempInt = ByteUtils.bytesToHexString(printData.get(i)).length();
                        }
                        temp += ByteUtils.bytesToHexString(printData.get(i));
                    }
                    dataX.add(temp);
                    return dataX;
                }
            });

            if (type > 0)
                daYin();

        }

        // 当服务被关闭 调用该方法
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    public Typeface getFont(String fontValue) {
        // Each known asset name is loaded once and kept in its own field; any other name returns
        // weiruan.ttf, also loaded once.
        AssetManager aManager = getAssets();
        switch (fontValue) {
            case "迷你简嘟嘟体.ttf":
                if (duduFont == null)
                    duduFont = Typeface.createFromAsset(aManager, "迷你简嘟嘟体.ttf");
                return duduFont;
            case "DFPShaoNvW5-GB.ttf":
                if (shaoNvFont == null)
                    shaoNvFont = Typeface.createFromAsset(aManager, "DFPShaoNvW5-GB.ttf");
                return shaoNvFont;
            case "站酷高端黑修订151105.ttf":
                if (zhankugaoduanheiFont == null)
                    zhankugaoduanheiFont = Typeface.createFromAsset(aManager, "站酷高端黑修订151105.ttf");
                return zhankugaoduanheiFont;
            case "站酷快乐体2016修订版.ttf":
                if (zhankukuailetiFont == null)
                    zhankukuailetiFont = Typeface.createFromAsset(aManager, "站酷快乐体2016修订版.ttf");
                return zhankukuailetiFont;
            case "站酷庆科黄油体.ttf":
                if (zhankuhuangyoutiFont == null)
                    zhankuhuangyoutiFont = Typeface.createFromAsset(aManager, "站酷庆科黄油体.ttf");
                return zhankuhuangyoutiFont;
            case "汉仪贤二体.ttf":
                if (hanyixianertiFont == null)
                    hanyixianertiFont = Typeface.createFromAsset(aManager, "汉仪贤二体.ttf");
                return hanyixianertiFont;
            case "濑户字体.ttf":
                if (lanhuzitiFont == null)
                    lanhuzitiFont = Typeface.createFromAsset(aManager, "濑户字体.ttf");
                return lanhuzitiFont;
            case "MINGLIU.TTF":
                if (pMingLiUFont == null)
                    pMingLiUFont = Typeface.createFromAsset(aManager, "MINGLIU.TTF");
                return pMingLiUFont;
            case "灵动指书手机字体.ttf":
                if (lingdongzhishuFont == null)
                    lingdongzhishuFont = Typeface.createFromAsset(aManager, "灵动指书手机字体.ttf");
                return lingdongzhishuFont;
            case "甜蜜记忆体.ttf":
                if (tianmijiyitiFont == null)
                    tianmijiyitiFont = Typeface.createFromAsset(aManager, "甜蜜记忆体.ttf");
                return tianmijiyitiFont;
            case "可爱萌宠体.ttf":
                if (keaimengchongtiFont == null)
                    keaimengchongtiFont = Typeface.createFromAsset(aManager, "可爱萌宠体.ttf");
                return keaimengchongtiFont;
            case "Heirloom.ttf":
                if (heirloomFont == null)
                    heirloomFont = Typeface.createFromAsset(aManager, "Heirloom.ttf");
                return heirloomFont;
            case "JIBalloonCaps.ttf":
                if (JIBalloonCapsFont == null)
                    JIBalloonCapsFont = Typeface.createFromAsset(aManager, "JIBalloonCaps.ttf");
                return JIBalloonCapsFont;
            case "JISolidBalloonCaps.ttf":
                if (JISolidBalloonCapsFont == null)
                    JISolidBalloonCapsFont = Typeface.createFromAsset(aManager, "JISolidBalloonCaps.ttf");
                return JISolidBalloonCapsFont;
            case "KingthingsAnnexx.ttf":
                if (KingthingsAnnexxFont == null)
                    KingthingsAnnexxFont = Typeface.createFromAsset(aManager, "KingthingsAnnexx.ttf");
                return KingthingsAnnexxFont;
            case "猪猪字体.ttf":
                if (zhuzhuzitiFont == null)
                    zhuzhuzitiFont = Typeface.createFromAsset(aManager, "猪猪字体.ttf");
                return zhuzhuzitiFont;

            default:
                if (defaultFont == null)
                    defaultFont = Typeface.createFromAsset(aManager, "weiruan.ttf");
                return defaultFont;
        }
    }

    /**
     * Keys posted from the menu add elements or run save and export; viewTuPian goes through the
     * gallery under 2019, viewLogo through LogoActivity, and viewTongXunLu does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMsg eventBusMsg) {
        switch (eventBusMsg.key) {
            case "viewWenBen":
                addText(getString(R.string.shuRuWenBenSJXG));

                break;
            case "viewYiWeiMa":
                addYiWeiMa("123456789");
                break;
            case "viewErWeiMa":
                addErWeiMa("123456789");
                break;
            case "viewTuPian":
                chooseHead(2019);
                break;
            case "viewLogo":
                addLogoX();
                break;
            case "viewXianTiao":
                addLine();
                break;
            case "viewJuXing":
                addJuXing();
                break;
            case "viewBiaoGe":
                addBiaoGe();
                break;
            case "viewRiQi":
                addRiQi();
                break;
            case "viewTongXunLu":

                break;
            case "viewExport":
                showLoadingDialog();
                // The thumbnail and the tripled-size clones are made on the main thread; the
                // background thread only builds the copied bean and zips it.
                final Bitmap bitmap = JieTuViewControl.jieTu(biaoQian, dragScaleViewList, viewShow, viewPosition, false);
                final String base64 = ImgToBase64.convertIconToString(bitmap);
                final List<BiaoQianView> biaoQianViewListX = new ArrayList<>();
                for (int i = 0; i < dragScaleViewList.size(); i++) {
                    dragScaleViewList.get(i).baoCunWeiZhi();
                    // The sizes are tripled on copies, so the views being edited keep theirs.
                    biaoQianViewListX.add((BiaoQianView) dragScaleViewList.get(i).getBiaoQianView().clone());
                    biaoQianViewListX.get(i).setZiTiSize(dragScaleViewList.get(i).getBiaoQianView().getZiTiSize() * 3f);

                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The zip path is external storage plus the app name, two string resources
                        // and the label name; the share intent then points at that path plus
                        // ".zip" through the package name + ".provider" authority.
                        final String template = Environment.getExternalStorageDirectory() + "/" + mContext.getResources().getString(R.string.app_name) + mContext.getString(R.string.muBanDaoChu) + biaoQian.getName() + mContext.getString(R.string.deMuBan);
                        List<BiaoQian> biaoQians = new ArrayList<>();
                        BiaoQian biaoQianX = (BiaoQian) biaoQian.clone();
                        biaoQianX.setId(null);
                        biaoQianX.setPicBase64(base64);
                        biaoQianX.setBiaoQianViewList(biaoQianViewListX);
                        biaoQianX.setTime(System.currentTimeMillis());
                        biaoQianX.setIsCould(false);
                        biaoQianX.setPicName(biaoQianX.getPicName() + "@@@" + danWeiMM + "@@@" + DpUtils.convertDpToPixel(1, mContext));
                        biaoQians.add(biaoQianX);
                        TempleteZipManager.zip(template, biaoQians);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                Uri uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", new File(template + ".zip"));
                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                shareIntent.setType("*/*");
                                startActivity(Intent.createChooser(shareIntent, mContext.getString(R.string.faSongMuBan)));
                                cancelLoadingDialog();
                                cancelLoadingDialog();
                            }
                        });

                    }
                }).start();

                break;
            case "viewBaoCun":
                final BiaoQianDao biaoQianDao = daoSession.getBiaoQianDao();
                // Without an id the label goes through lingCunWei to check for a name clash; with
                // one, baoCun saves it under its own name.
                if (biaoQian.getId() == null || biaoQian.getId() == 0) {
                    lingCunWei(biaoQianDao, false);
                } else {
                    baoCun(biaoQianDao, false, biaoQian.getName());
                }
                break;
            default:
                break;
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are forwarded so EasyPermissions calls the granted or denied callbacks below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    // 成功
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only the CAMERA request starts the scan, using requestScanCode set before asking.
        if (perms.contains(Manifest.permission.CAMERA)) {
            switch (requestCode) {
                case CAMERA:
                    saoYiSao();
                    break;
                default:
                    break;
            }
        }
    }

    // 失败
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permanent denial opens the settings dialog; otherwise the camera permission is
        // requested again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // 有权限被永久拒绝
            new AppSettingsDialog.Builder(this).build().show();
        } else {
            if (perms.contains(Manifest.permission.CAMERA)) {
                requestCameraAndScan();
            }
        }
    }


}
