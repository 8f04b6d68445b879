/*
 * Robolectric tests of printing. They cover the editor's print-options sheet, the progress dialog
 * driven by status broadcasts, the frame encoding of bitmap rows, the print service's threads, and
 * web-page printing. setUp binds a MyService whose binder records each page passed to addFilePath.
 * Tests check that list and the bytes written to the shadow Bluetooth device. tearDown stops
 * printing and destroys the activity, print queue and service after each test.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Picture;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.customview.dialog.PrintIngDialog;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQian;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQianView;
import com.dorvatro.tianxin.biaoqianedit.util.WeakDataHolder;
import com.vellarex.rn.printet.base.AppInfo;
import com.vellarex.rn.printet.constant.Constant;
import com.vellarex.rn.printet.entity.PrintBean;
import com.vellarex.rn.printet.print.PrintQueue;
import com.vellarex.rn.printet.print.PrintUtil;
import com.vellarex.rn.printet.printutil.PrintBitMapDataMaker;
import com.vellarex.rn.printet.service.MyService;
import com.vellarex.rn.printet.util.ByteUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.dorvatro.tianxin.biaoqianedit.activity.OnlineActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 打印：编辑页的打印选项与打印、打印中的状态、点阵行帧、网页打印。
 * 打印机由 Robolectric 的蓝牙替身扮演；验证通过后的状态(Constant.isconnect)由测试自己设。
 * MyService 的协议常量为空，打印机的缓存应答在这里不被识别，所以一页交给服务后停在等缓存处。
 */
@RunWith(RobolectricTestRunner.class)
public class PrintJobTest {
    /**
     * Address of the shadow remote device. setUp stores it as the default printer and in AppInfo,
     * with the name LP-58.
     */
    private static final String MAC = "00:11:22:33:44:55";

    private final Application app = RuntimeEnvironment.getApplication();
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private ServiceController<MyService> service;
    private MyService.MyBind bind;
    private ActivityController<?> controller;
    /** 宿主经 addFilePath 交给服务的每一页 */
    private final List<List<String>> pages = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        Constant.isconnect = true;
        Constant.dialogShow = false;
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter.getRemoteDevice(MAC)).setName("LP-58");
        PrintUtil.setDefaultBluetoothDeviceAddress(app, MAC);
        AppInfo.btAddress = MAC;
        AppInfo.btName = "LP-58";
        // Starting density 8; the web print expects it unchanged, and the editor test raises it to
        // 10.
        AppInfo.nongDu = 8;
        service = Robolectric.buildService(MyService.class).create();
        // An inner MyBind of the created service that records each page, then passes it on. pages
        // is a copy-on-write list so firstPage, on the test thread, can read pages added from any
        // thread.
        bind = service.get().new MyBind() {
            @Override
            public List<String> addFilePath(List<String> bytes) {
                pages.add(bytes);
                return super.addFilePath(bytes);
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyService.class), bind);
    }

    @After
    public void tearDown() {
        // Stops the job first, then destroys the activity if one was built, disconnects the shared
        // print queue and destroys the service. controller is null in tests that never build an
        // activity.
        bind.stopPrint();
        if (controller != null) controller.pause().stop().destroy();
        PrintQueue.getQueue(app).disconnect();
        service.destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /** 编辑页打开一张 40×30 的标签(一行文字)，点打印 */
    private Dialog openEditorSheet() throws Exception {
        BiaoQianView text = new BiaoQianView(1L, 1);
        text.setLywidth(200);
        text.setLeftMargin(20);
        text.setTopMargin(20);
        text.setZiTiSize(48);
        text.setText("你好");
        text.setCanYuDaYin(true);
        BiaoQian label = EditCZActivityTest.savedLabel(text);
        // The editor reads its label from WeakDataHolder under "bean", so the label must be saved
        // before the activity is built.
        WeakDataHolder.getInstance().saveData("bean", label);
        controller = Robolectric.buildActivity(EditCZActivity.class).setup();
        idle();
        return openSheet();
    }

    /** 点打印，返回打开的打印选项 */
    private Dialog openSheet() {
        controller.get().findViewById(R.id.viewDaYin).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private void status(int value, int position) {
        app.sendBroadcast(new Intent("status").putExtra("value", value).putExtra("position", position));
        idle();
    }

    /** 打印机收到的 n 个字节(十六进制)，最多等 5 秒 */
    private String received(int n) throws Exception {
        // The shadow socket's output sink holds what the app wrote to the device. Whatever is
        // available after the wait is returned, so a short read shows up as a mismatch in the
        // caller's assertEquals.
        InputStream in = shadowOf(adapter.getRemoteDevice(MAC).createRfcommSocketToServiceRecord(null)).getOutputStreamSink();
        for (int i = 0; i < 250 && in.available() < n; i++) {
            Thread.sleep(20);
        }
        byte[] bytes = new byte[in.available()];
        in.read(bytes);
        return ByteUtils.bytesToHexString(bytes);
    }

    /** 宿主交给服务的第一页(十六进制)，最多等 5 秒 */
    private String firstPage() throws Exception {
        // Idles the main looper each round so main-thread work that hands on the page can run. If
        // no page arrives in time, pages.get(0) throws.
        for (int i = 0; i < 250 && pages.isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }
        return String.join("", pages.get(0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editorPrintSendsDensityWidthHeightThenHandsPageOneToTheService() throws Exception {
        Dialog sheet = openEditorSheet();
        assertEquals("LP-58", text(sheet, R.id.editName));
        assertEquals(app.getString(R.string.genSuiDaYinJ), text(sheet, R.id.textNongDuX));
        assertEquals(View.GONE, sheet.findViewById(R.id.viewYeShu).getVisibility());
        assertEquals("1,2,3;1,2,3", text(sheet, R.id.textFenYe));
        click(sheet, R.id.imageAddNongDu);
        click(sheet, R.id.imageAddNongDu);
        // Two taps raise the density from 8 to 10.
        assertEquals(app.getString(R.string.jiaoNong10), text(sheet, R.id.textNongDuX));

        EditText fenShu = sheet.findViewById(R.id.textFenShu);
        // Empty copies, zero copies and a disconnected printer are each refused with a toast, and
        // the sheet stays open.
        fenShu.setText("");
        click(sheet, R.id.btnDaYin);
        assertEquals(app.getString(R.string.qingShuRuFenS), ShadowToast.getTextOfLatestToast());
        fenShu.setText("0");
        click(sheet, R.id.btnDaYin);
        assertEquals(app.getString(R.string.fenShuBiXuDY0), ShadowToast.getTextOfLatestToast());
        fenShu.setText("2");
        Constant.isconnect = false;
        click(sheet, R.id.btnDaYin);
        assertEquals(app.getString(R.string.daYinJiWeiLJ), ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());

        Constant.isconnect = true;
        click(sheet, R.id.btnDaYin);
        assertFalse(sheet.isShowing());
        // The printer first receives three frames: density, width and height, 6 + 7 + 7 = 20
        // bytes. The density byte is one below the level (09 for 10). Width 320 is 40 01 and
        // height 240 is F0 00, both little-endian.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrintIngDialog);
        // 浓度 10、宽 320 点、高 240 点，各带校验和
        assertEquals("1E43010009B2" + "1E2702004001" + "95" + "1E260200F000E7", received(20));
        // 第 1 页(原生图形下截图有像素)：页首帧、行帧、页尾帧；行帧各带校验和，文字处有非空白的原样行(2A)或差分行(2D)
        String page = firstPage();
        // The page header and trailer frames are 5 bytes (10 hex digits) each; the substring
        // strips them before the row frames are walked.
        assertTrue(page.startsWith("1E200000DF") && page.endsWith("1E280000D7"));
        byte[] rows = ByteUtils.hexStringToByte(page.substring(10, page.length() - 10));
        String types = "";
        // Each frame is 1E, a type byte, a two-byte little-endian payload length, the payload and
        // a checksum, so end = i + 4 + length indexes the checksum. The bytes after 1E sum to FF
        // modulo 256. For example, in 1E 27 02 00 40 01 95, 27 + 02 + 00 + 40 + 01 = 6A, and 6A +
        // 95 = FF.
        for (int i = 0, end; i < rows.length; i = end + 1) {
            end = i + 4 + (rows[i + 2] & 0xFF) + (rows[i + 3] & 0xFF) * 256;
            int sum = 0;
            for (int j = i + 1; j <= end; j++) sum += rows[j];
            assertEquals(0x1E, rows[i]);
            assertEquals(0xFF, sum & 0xFF);
            types += Integer.toHexString(rows[i + 1]) + " ";
        }
        assertTrue(types.matches(".*2[ad].*"));
    }

    @Test
    public void statusFortyAdvancesTheProgressAndAPrinterErrorShowsItsMessage() throws Exception {
        Dialog sheet = openEditorSheet();
        ((EditText) sheet.findViewById(R.id.textFenShu)).setText("2");
        click(sheet, R.id.btnDaYin);
        PrintIngDialog progress = (PrintIngDialog) ShadowDialog.getLatestDialog();
        // Before any status arrives, the dialog shows the copy count, 2.
        assertEquals(app.getString(R.string.daYinFenShu0) + "2", text(progress, R.id.textFenShu));
        status(40, 1);
        assertEquals(app.getString(R.string.daYinFenShuMH) + "1/2", text(progress, R.id.textFenShu));
        // 服务在最后一份之后再报一次 40(总数 + 1)：显示完成，3 秒后自己关闭
        status(40, 3);
        assertEquals("2" + app.getString(R.string.yeBiaoQianDaYCG), text(progress, R.id.textWanCheng));
        // Waits up to 50 × 100 ms = 5 s, longer than the 3-second self-close.
        for (int i = 0; i < 50 && progress.isShowing(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertFalse(progress.isShowing());
        // After the job, status 33 still opens a dialog with the out-of-paper message.
        status(33, 1);
        assertEquals(app.getString(R.string.daYinJiQueZ), text(ShadowDialog.getLatestDialog(), R.id.textDes));
    }

    @Test
    public void equalRowsBecomeOneRepeatFrameAndEachFrameCarriesItsChecksum() {
        PrintBean bean = new PrintBean();
        bean.setWidth(8);
        Bitmap image = Bitmap.createBitmap(64, 4, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 64; x++) {
            boolean left = x % 8 < 4;
            for (int y = 0; y < 3; y++) image.setPixel(x, y, Color.BLACK);
            // Row 3 is black in the left half of even bytes and the right half of odd ones. Byte 0
            // is therefore F0, byte 1 is 0F, and the pattern alternates across 8 bytes.
            image.setPixel(x, 3, left == (x / 8 % 2 == 0) ? Color.BLACK : Color.WHITE);
        }
        List<String> frames = new ArrayList<>();
        PrintBitMapDataMaker maker = new PrintBitMapDataMaker(app, "", 58, 255, bean);
        // For example, 1E 2C 02 00 08 FF CA is a run of 8 FF bytes, and 1E 2E 02 00 02 00 CD
        // repeats the previous row 2 times.
        for (byte[] frame : maker.getPrintDataX(58, image, false)) {
            frames.add(ByteUtils.bytesToHexString(frame));
        }
        // 全黑行为行程码(8 个 FF)，其后两行相同合为重复 2 次的帧，末行 F0 0F 交替原样发送
        assertEquals(Arrays.asList("1E2C020008FFCA", "1E2E02000200CD", "1E2A0800F00FF00FF00FF00FD1"), frames);
        // 同一个 maker 再编一张(只有上图的末行)：首行与全零行比较，原样发送，不与上一张的末行差分
        frames.clear();
        // The second image is row 3 cut from the first; its frame must equal the raw frame above.
        for (byte[] frame : maker.getPrintDataX(58, Bitmap.createBitmap(image, 0, 3, 64, 1), false)) {
            frames.add(ByteUtils.bytesToHexString(frame));
        }
        assertEquals(Arrays.asList("1E2A0800F00FF00FF00FF00FD1"), frames);
    }

    /** 停止打印后，等缓存的工作线程结束；服务销毁后，它的轮询线程结束 */
    /** 一份一页的打印任务，页面由测试交 */
    private void startOnePageJob() {
        PrintBean bean = new PrintBean();
        bean.setFenShu(1);
        bean.setYeShu(1);
        bean.setNongDu(8);
        // daYinX starts the service's print loop for one copy of one page; the page itself comes
        // from the test through addFilePath.
        bind.daYinX(bean);
    }

    @Test
    public void stoppedPrintAndDestroyedServiceLeaveNoThreadRunning() throws Exception {
        // Threads alive before the job; only threads started after this point are examined.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        startOnePageJob();
        bind.addFilePath(Collections.singletonList("1E200000DF"));
        // 这页已取出，停在等打印机的缓存应答处
        waitFor(() -> bind.getDaYinJiStatus() == -1);
        bind.stopPrint();
        Robolectric.buildService(MyService.class).create().destroy();
        // Waits until no new thread has a frame of MyService or its inner classes on its stack.
        waitFor(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(thread -> !before.contains(thread.getKey())
                && Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getClassName().startsWith(MyService.class.getName()))));
    }

    @Test
    public void aPageHandedOnAfterThePrintLoopHasWaitedAWhileIsStillTaken() throws Exception {
        startOnePageJob();
        // 编辑页先画出图再交页，这期间打印线程一直在空转等页
        Thread.sleep(3000);
        bind.addFilePath(Collections.singletonList("1E200000DF"));
        // Status -1 shows the late page was still taken.
        waitFor(() -> bind.getDaYinJiStatus() == -1);
    }

    @Test
    public void webPageOpensTheAddressItIsGiven() {
        controller = Robolectric.buildActivity(WebActivity.class, new Intent(app, WebActivity.class).putExtra("url", "https://example.com/label")).setup();
        android.webkit.WebView page = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) controller.get().findViewById(R.id.webView)).getView();
        // The X5 WebView wraps a system WebView, whose shadow records the address loaded from the
        // url extra.
        assertEquals("https://example.com/label", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void webPageIsCapturedAtPrintWidthAndHandedToTheServiceInTheChosenColourMode() throws Exception {
        controller = Robolectric.buildActivity(WebActivity.class).setup();
        idle();
        // X5 没有内核时用系统 WebView；这里的系统 WebView 只记下网址，不联网、不绘制，截图(capturePicture)为 null，
        // 所以由测试给一张 384×80 的空白页
        android.webkit.WebView page = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) controller.get().findViewById(R.id.webView)).getView();
        // Without a url extra the activity loads its default address.
        assertEquals("https://m.baidu.com", shadowOf(page).getLastLoadedUrl());
        Picture shot = new Picture();
        shot.beginRecording(384, 80);
        shot.endRecording();
        Object provider = ReflectionHelpers.getField(page, "mProvider");
        // Replaces mProvider with a dynamic proxy over the same interfaces. It returns the blank
        // picture from capturePicture and passes every other call to the real provider.
        ReflectionHelpers.setField(page, "mProvider", Proxy.newProxyInstance(provider.getClass().getClassLoader(), provider.getClass().getInterfaces(),
                (proxy, method, args) -> method.getName().equals("capturePicture") ? shot : method.invoke(provider, args)));

        Dialog sheet = openSheet();
        click(sheet, R.id.textYanSeMoShi02);
        // The colour mode picked before cancelling must still be selected when the sheet reopens.
        click(sheet, R.id.btnQuXiao);
        sheet = openSheet();
        assertTrue(sheet.findViewById(R.id.textYanSeMoShi02).isSelected());
        // Expected output: 384 dots wide (80 01), 240 high, and density byte 07 for level 8. The
        // page is a run frame of 48 bytes of 00 (30 00), then a repeat frame for the other 79 rows
        // (4F 00), 1 + 79 = 80 rows.
        click(sheet, R.id.btnDaYin);
        // 浓度 8、宽 48 毫米(384 点)、高 30 毫米(240 点)
        assertEquals("1E43010007B4" + "1E2702008001" + "55" + "1E260200F000E7", received(20));
        // 80 行空白：一个行程帧 (48 个 00) 加重复 79 次
        assertEquals("1E200000DF" + "1E2C02003000A1" + "1E2E02004F0080" + "1E280000D7", firstPage());
    }

}
