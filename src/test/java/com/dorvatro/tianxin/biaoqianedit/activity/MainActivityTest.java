/*
 * Robolectric tests of MainActivity, the home screen. They cover the menu buttons that open other
 * screens, the preview of the newest stored label, labels passed in through the intent, the
 * new-label dialog, printer status dialogs, the version check against the stub server, and exiting
 * with back presses. Every test binds the real MyService through the shadow application and builds
 * a fresh activity with start(). Started screens are read back as intents from the shadow
 * activity, and the label handed to EditCZActivity is read from WeakDataHolder under "bean".
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.customview.dialog.SingleBtnDialog;
import com.dorvatro.tianxin.biaoqianedit.db.BiaoQianDao;
import com.dorvatro.tianxin.biaoqianedit.db.DaoMaster;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQian;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQianView;
import com.dorvatro.tianxin.biaoqianedit.util.ImgToBase64;
import com.dorvatro.tianxin.biaoqianedit.util.WeakDataHolder;
import com.dorvatro.tianxin.biaoqianedit.util.greenDao.MyOpenHelper;
import com.vellarex.rn.printet.constant.Constant;
import com.vellarex.rn.printet.service.MyService;
import com.vellarex.rn.printet.util.gson.GsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static com.dorvatro.tianxin.biaoqianedit.activity.HuanYingActivityTest.started;
import static com.dorvatro.tianxin.biaoqianedit.activity.HuanYingActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** 打印服务按真实的 MyService 绑定；对话框标志复位 */
    @Before
    public void setUp() throws Exception {
        StubServer.startOnce();
        MyService service = Robolectric.setupService(MyService.class);
        // After this registration, a bindService call for MyService connects to this real
        // instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyService.class), service.onBind(new Intent()));
        Constant.dialogShow = false;
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() runs create, start and resume; idling then runs what those steps posted to the
        // main thread.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** 点击后处理主线程消息(ButterKnife 的防连点要等到下一帧) */
    private static Intent click(Activity activity, View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
        // Returns null when the click started nothing, and assertOpens then fails with a
        // NullPointerException.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void showsNewLabelPromptOrNewestLabelAndOpensEveryScreen() throws Exception {
        MainActivity activity = start();
        // With an empty database the new-label prompt is visible.
        assertEquals(View.VISIBLE, activity.viewXinJian.getVisibility());
        assertOpens(SheZhiActivity.class, click(activity, activity.findViewById(R.id.viewSheZhi)));
        assertOpens(BenDiMuBanActivity.class, click(activity, activity.viewBenDi));
        assertOpens(OnlineActivity.class, click(activity, activity.viewOnLine));
        assertOpens(WebActivity.class, click(activity, activity.findViewById(R.id.viewWeb)));
        // Bluetooth on, both permissions granted and the GPS provider enabled before viewLanYa is
        // clicked; with these set, the test expects the search screen to open.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertOpens(SearchBluetoothActivity.class, click(activity, activity.viewLanYa));

        // Writes two labels into the database file the app opens. A second MainActivity should
        // then preview the one with the later time (2000 over 1000) and hand that one to the
        // editor.
        BiaoQianDao dao = new DaoMaster(new MyOpenHelper(app, Constant.DB_NAME, null).getWritableDb()).newSession().getBiaoQianDao();
        dao.insert(label("旧标签", 1000));
        dao.insert(label("新标签", 2000));
        MainActivity again = start();
        // The stored labels load asynchronously, so the prompt's disappearance is awaited rather
        // than checked at once.
        waitFor(() -> again.viewXinJian.getVisibility() == View.GONE);
        assertNotNull(again.imageImg.getDrawable());
        assertOpens(EditCZActivity.class, click(again, again.imageImg));
        assertEquals("新标签", ((BiaoQian) WeakDataHolder.getInstance().getData("bean")).getName());
    }

    /**
     * A minimal stored label: 40 × 30, no element views, and a blank 40 × 30 bitmap as its Base64
     * preview.
     */
    private static BiaoQian label(String name, long time) {
        BiaoQian biaoQian = new BiaoQian();
        biaoQian.setName(name);
        biaoQian.setTime(time);
        biaoQian.setWidth(40);
        biaoQian.setHeight(30);
        biaoQian.setBiaoQianViewList(new ArrayList<BiaoQianView>());
        biaoQian.setPicBase64(ImgToBase64.convertIconToString(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        return biaoQian;
    }

    @Test
    public void labelsHandedToMainCloseTheLoadingDialog() throws Exception {
        // The labels travel as a JSON list in the "value" extra. The loading dialog opened with
        // the activity must close once they are handled.
        String labels = GsonUtils.parseObject(Collections.singletonList(label("分享", 1000)));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("value", labels)).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.jiaZaiZhong), ((TextView) loading.findViewById(R.id.textDes)).getText().toString());
        waitFor(() -> !loading.isShowing());
    }

    @Test
    public void newLabelDialogHandsTheLabelToTheEditor() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = start();
        activity.viewAdd.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editName)).setText("价签");
        ((EditText) dialog.findViewById(R.id.editKuanDu)).setText("50");
        ((EditText) dialog.findViewById(R.id.editGaoDu)).setText("25");
        // Picks the second gap option and the third direction option; the asserts below expect
        // them stored as 1 and 2.
        dialog.findViewById(R.id.textZhiZhangJianGe02).performClick();
        dialog.findViewById(R.id.textDaYinFangXiang03).performClick();
        // 背景图由图片选择器选出
        Intent picker = click(activity, dialog.findViewById(R.id.imageBg));
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File picture = new File(app.getCacheDir(), "bg.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the picker with a file Uri to a real 80 × 40 PNG. viewAddPic going hidden shows
        // the picture reached the dialog.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> dialog.findViewById(R.id.viewAddPic).getVisibility() == View.GONE);

        assertOpens(EditCZActivity.class, click(activity, dialog.findViewById(R.id.btnQueDing)));
        assertFalse(dialog.isShowing());
        BiaoQian biaoQian = (BiaoQian) WeakDataHolder.getInstance().getData("bean");
        assertEquals("价签", biaoQian.getName());
        assertEquals(50f, biaoQian.getWidth(), 0);
        assertEquals(25f, biaoQian.getHeight(), 0);
        assertEquals(1, biaoQian.getJianGe());
        assertEquals(2, biaoQian.getFangXiang());
        assertTrue(biaoQian.getHasBg());
        assertTrue(new File(biaoQian.getPicFilePath()).isFile());
    }

    @Test
    public void printerStatusShowsOneDialogUntilTheErrorClears() throws Exception {
        MainActivity activity = start();
        // Statuses arrive as "status" broadcasts. 32 opens a SingleBtnDialog, 33 rewrites the text
        // of that same dialog instead of opening another, and 1 dismisses it.
        activity.sendBroadcast(new Intent("status").putExtra("value", 32));
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SingleBtnDialog && dialog.isShowing());
        assertEquals("打印机开盖", ((TextView) dialog.findViewById(R.id.textDes)).getText().toString());
        activity.sendBroadcast(new Intent("status").putExtra("value", 33));
        ShadowLooper.idleMainLooper();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals("打印机缺纸", ((TextView) dialog.findViewById(R.id.textDes)).getText().toString());
        activity.sendBroadcast(new Intent("status").putExtra("value", 1));
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void versionCheckOffersNewerVersionOrReportsCurrent() throws Exception {
        MainActivity current = start();
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        File file = new File(StubServer.root(), "server.properties");
        String properties = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // Raises the stub server's version code far above any real one and sets the name to 9.9.9.
        // The name pattern stops at the line end, so only that line changes.
        Files.write(file.toPath(), properties.replaceAll("version.code=\\d+", "version.code=99999999")
                .replaceAll("version.name=.*", "version.name=9.9.9").getBytes(StandardCharsets.UTF_8));
        try {
            MainActivity activity = start();
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("发现新版本：9.9.9", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
            // button1 is the dialog's positive button; it must start a VIEW intent for the apk.
            dialog.findViewById(android.R.id.button1).performClick();
            ShadowLooper.idleMainLooper();
            Intent download = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertTrue(download.getDataString().endsWith("/files/app.apk"));
        } finally {
            // The stub server's files are shared with the other test classes, so the original text
            // is restored even when an assertion fails.
            Files.write(file.toPath(), properties.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** System.exit 改为抛出 SecurityException("exit " + 状态)；用完 System.setSecurityManager(null) */
    static void trapExit() {
        // The empty checkPermission lets every other permission check pass, so installing this
        // manager only changes what System.exit does.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
    }

    @Test
    public void backTwiceWithinOneSecondLeavesTheApp() throws Exception {
        MainActivity activity = start();
        // 应用以 System.exit(0) 结束：在这里拦下
        trapExit();
        try {
            activity.onBackPressed();
            assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
            // Waits 1.1 s of real time and also advances the main looper by 1.1 s, so the first
            // press is over one second old on both clocks.
            Thread.sleep(1100);
            ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
            // This press counts as a new first press, and the activity does not finish.
            activity.onBackPressed();
            assertFalse(activity.isFinishing());
            try {
                // This press comes within a second of the last one, so the activity exits. The
                // trapped System.exit(0) surfaces as SecurityException "exit 0".
                activity.onBackPressed();
                fail();
            } catch (SecurityException e) {
                assertEquals("exit 0", e.getMessage());
            }
        } finally {
            System.setSecurityManager(null);
        }
        // The exception stopped onBackPressed at the exit call, so a finishing activity shows
        // finish was requested before exit.
        assertTrue(activity.isFinishing());
    }
}
