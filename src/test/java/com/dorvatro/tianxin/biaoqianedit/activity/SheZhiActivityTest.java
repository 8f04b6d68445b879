/*
 * Tests the settings screen against the Simplified Chinese strings: what each row shows, clearing
 * the cache, the font picker, the print-mode switch, the privacy and chat rows, and copying the
 * serial number. Stored values go in through ACacheX before the screen opens, because the screen
 * reads them when it is created. Screens that the settings rows open are launched with the intent
 * the row produced, and their results are fed back in, so every test follows the real path from
 * row to stored value. Static connection state is reset before each test.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQian;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQianView;
import com.dorvatro.tianxin.biaoqianedit.util.WeakDataHolder;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.vellarex.rn.printet.base.AppInfo;
import com.vellarex.rn.printet.constant.Constant;
import com.vellarex.rn.printet.service.MyService;
import com.vellarex.rn.printet.util.ACacheX;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 界面语言为简体中文(values/) */
@RunWith(RobolectricTestRunner.class)
public class SheZhiActivityTest {

    /**
     * Cache writes, broadcasts and system services all go through this application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // 编辑页、搜索页绑定打印服务
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, MyService.class), Robolectric.setupService(MyService.class).onBind(null));
        // Both are static, and tests below set them, so each test starts with no printer name and
        // no connection.
        AppInfo.btName = null;
        Constant.isconnect = false;
    }

    /**
     * Reopening after a cache write builds a new screen that reads the new values when it is
     * created.
     */
    private SheZhiActivity open() {
        return Robolectric.buildActivity(SheZhiActivity.class).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** 行的点击有防抖：点击后让主线程空闲，下一次点击才会生效 */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling runs the main-looper callback that lifts the debounce on clicks, so the next
        // click is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsPrinterVersionCacheSerialLanguageFontAndClearsTheCache() throws Exception {
        AppInfo.btName = "LP-58";
        Constant.isconnect = true;
        // Values are written before opening the screen, because it reads them only at creation.
        ACacheX.putAsString(context, "app", "SN", "SN0001");
        ACacheX.putAsString(context, "LANGAGUES", "LANGAGUES", "EN");
        ACacheX.putAsString(context, "FONT", "FONT", "Heirloom.ttf");
        // 2048 bytes under the cache directory, which the screen reports as 2048 / 1024 = 2.00KB.
        File junk = new File(context.getCacheDir(), "img/a.png");
        junk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[2048]);
        }
        View root = open().getWindow().getDecorView();

        assertEquals("LP-58", text(root, R.id.textDeviceName));
        assertEquals("v1.3.0", text(root, R.id.textVersion));
        assertEquals("2.00KB", text(root, R.id.textAcache));
        assertEquals("（复制）SN0001", text(root, R.id.textSn));
        assertEquals("English", text(root, R.id.textLanagues));
        assertEquals("Heirloom(英文字体)", text(root, R.id.textFont));

        click(root, R.id.viewClearAcache);
        assertFalse(junk.exists());
        // The file is deleted and the size rereads as zero.
        assertEquals("0.0Byte", text(root, R.id.textAcache));
        assertEquals("缓存清除完毕", ShadowToast.getTextOfLatestToast());

        // 未连接、从未连过打印机、系统默认语言
        Constant.isconnect = false;
        // A null serial means no printer has ever been connected, and the row shows that message
        // instead.
        ACacheX.putAsString(context, "app", "SN", null);
        // With this stored language value the row shows the system-default label.
        ACacheX.putAsString(context, "LANGAGUES", "LANGAGUES", "MR");
        root = open().getWindow().getDecorView();
        assertEquals("搜索", text(root, R.id.textDeviceName));
        assertEquals("未曾连接过打印机", text(root, R.id.textSn));
        assertEquals("系统默认", text(root, R.id.textLanagues));
    }

    @Test
    public void chosenFontIsStoredAndShown() throws Exception {
        ACacheX.putAsString(context, "FONT", "FONT", "MINGLIU.TTF");
        SheZhiActivity activity = open();
        click(activity.getWindow().getDecorView(), R.id.viewFont);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The font row opens the picker for a result under this request code, and the result is
        // fed back under the same intent.
        assertEquals(2023, request.requestCode);

        // The picker is launched with the intent the settings screen produced.
        Fontvity fontvity = Robolectric.buildActivity(Fontvity.class, request.intent).setup().get();
        RecyclerView list = ((EasyRecyclerView) fontvity.findViewById(R.id.recyclerView)).getRecyclerView();
        assertEquals(17, list.getAdapter().getItemCount());
        // With the font stored above, row 0 hides the "used" marker and row 1 shows it.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textUsed).getVisibility());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.textUsed).getVisibility());
        // Picking a row finishes the picker with a result.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();

        ShadowActivity shadowFont = shadowOf(fontvity);
        assertTrue(fontvity.isFinishing());
        // Passes the picker's result code and data back to the settings screen, as the system
        // would.
        shadowOf(activity).receiveResult(request.intent, shadowFont.getResultCode(), shadowFont.getResultIntent());
        assertEquals("站酷高端黑", text(activity.getWindow().getDecorView(), R.id.textFont));
        // The stored value is the font file name; the row shows a display name instead.
        assertEquals("站酷高端黑修订151105.ttf", ACacheX.getAsString(context, "FONT", "FONT"));

        // 编辑页新加的文字用这个字体
        BiaoQian label = new BiaoQian();
        label.setWidth(40);
        label.setHeight(30);
        label.setBiaoQianViewList(new ArrayList<BiaoQianView>());
        // The editor takes its label from this holder under the key "bean", so it has to be saved
        // before the editor opens.
        WeakDataHolder.getInstance().saveData("bean", label);
        EditCZActivity editor = Robolectric.buildActivity(EditCZActivity.class).setup().get();
        // 等画布按标签尺寸建好(编辑页在后台线程里稍后取基准)
        shadowOf(Looper.getMainLooper()).idle();
        // The editor reads its baseline on a background thread; the sleep lets that finish, and
        // the second idle runs what it posted back.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        click(editor.getWindow().getDecorView(), R.id.viewWenBen);
        // The text item just added is the first item and uses the chosen font file.
        assertEquals("站酷高端黑修订151105.ttf", editor.dragScaleViewList.get(0).getBiaoQianView().getZiTiFile());
    }

    @Test
    public void printModeSwitchStoresReceiptOrLabel() {
        // No stored mode means label mode, so the switch starts unchecked.
        ACacheX.putAsString(context, "app", "Mode", null);
        SheZhiActivity activity = open();
        View root = activity.getWindow().getDecorView();
        Switch switchPrint = (Switch) root.findViewById(R.id.switchPrint);
        assertFalse(switchPrint.isChecked());
        assertEquals("标签", text(root, R.id.textMode));

        // Turning the switch on stores receipt mode and updates the label beside it.
        switchPrint.performClick();
        assertEquals("票据", ACacheX.getAsString(context, "app", "Mode"));
        assertEquals("票据", text(root, R.id.textMode));
        // 票据模式下搜索打印机不做名称验证，搜到的设备都列出
        assertEquals(1, foundInSearch(activity));

        // 再次打开时按保存的模式显示，关掉后存回标签
        activity = open();
        root = activity.getWindow().getDecorView();
        switchPrint = (Switch) root.findViewById(R.id.switchPrint);
        assertTrue(switchPrint.isChecked());
        switchPrint.performClick();
        assertEquals("标签", ACacheX.getAsString(context, "app", "Mode"));
        assertEquals(0, foundInSearch(activity));
    }

    /** 从设备连接行打开搜索页，搜到一台打印机后列表里的台数 */
    private int foundInSearch(SheZhiActivity activity) {
        // The device row opens the search screen for a result; that intent is used to launch it
        // here.
        click(activity.getWindow().getDecorView(), R.id.viewDeviceConnect);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        SearchBluetoothActivity search = Robolectric.buildActivity(SearchBluetoothActivity.class, intent).setup().get();
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("LP-58");
        // Only the device extra is sent, without a signal strength, and a single device is
        // reported.
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
        return ((ListView) search.findViewById(R.id.lv_searchblt)).getAdapter().getCount();
    }

    @Test
    public void privacyRowOpensItsPageAndQQRowNeedsQQ() {
        SheZhiActivity activity = open();
        View root = activity.getWindow().getDecorView();
        click(root, R.id.viewYinSiZHengCe);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebXActivity.class.getName(), intent.getComponent().getClassName());
        WebXActivity web = Robolectric.buildActivity(WebXActivity.class, intent).setup().get();
        assertEquals("隐私政策", text(web.getWindow().getDecorView(), R.id.textViewTitle));
        // The privacy page loads its address in the WebView.
        assertEquals("http://www.privacy.example/YSZC.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        // Without the chat app's package installed, the row shows a toast and starts nothing.
        click(root, R.id.viewQQ);
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Registering the package with the shadow package manager is enough for the row to treat
        // the app as installed.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(context.getPackageManager()).installPackage(qq);
        click(root, R.id.viewQQ);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // With the package present, the row opens a VIEW intent on the chat URI.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123456789", intent.getDataString());
    }

    @Test
    public void serialRowCopiesTheStoredSerialOnly() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ACacheX.putAsString(context, "app", "SN", "SN0001");
        click(open().getWindow().getDecorView(), R.id.viewSn);
        assertEquals("SN0001", clipboard.getText().toString());
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());

        // With no stored serial, the row must leave the clipboard untouched and show no toast.
        ACacheX.putAsString(context, "app", "SN", null);
        clipboard.setText("other");
        // The toast count before the click is compared after it, to show no new toast appeared.
        int toasts = ShadowToast.shownToastCount();
        click(open().getWindow().getDecorView(), R.id.viewSn);
        assertEquals("other", clipboard.getText().toString());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
