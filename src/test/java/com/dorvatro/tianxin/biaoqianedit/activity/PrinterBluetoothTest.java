/*
 * Tests the Bluetooth printer flow end to end under Robolectric: searching, choosing a device,
 * bonding, connecting and losing the link. The printer is the Bluetooth shadow of one RFCOMM
 * socket, so the check frame the app sends is read from that socket's output sink, and the link is
 * dropped by closing its input feeder. Each test drives the app by sending the same broadcasts the
 * system would and then idling the main looper so receivers run. setUp and tearDown reset the
 * static connection flag, the print queue and the bound service, since that state would otherwise
 * leak between tests.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.vellarex.rn.printet.base.AppInfo;
import com.vellarex.rn.printet.constant.Constant;
import com.vellarex.rn.printet.print.PrintQueue;
import com.vellarex.rn.printet.print.PrintUtil;
import com.vellarex.rn.printet.service.MyService;
import com.vellarex.rn.printet.util.ACacheX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 蓝牙打印机：搜索、选中后配对并连接(验证帧写到设备的 RFCOMM 连接)、连接断开。
 * 打印机由 Robolectric 的蓝牙替身扮演；系统广播由测试按系统的方式发出。
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterBluetoothTest {
    /**
     * Address of the default printer; socket() looks the device up again by this address to reach
     * the printer end of the link.
     */
    private static final String MAC = "00:11:22:33:44:55";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's shadowed default adapter; setUp switches it on and the first test switches it
     * off again.
     */
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private ServiceController<MyService> service;

    @Before
    public void setUp() {
        // The connection flag is static, so a value left by an earlier test would otherwise carry
        // into this one.
        Constant.isconnect = false;
        // Grants the runtime permissions up front so no permission request interrupts the flow
        // under test.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        // Reports the GPS provider as on, so code that checks whether location is enabled goes
        // ahead.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(adapter).setEnabled(true);
        // Creates the real service; its binder is registered on the next line so any bindService
        // call from the activities connects to this instance.
        service = Robolectric.buildService(MyService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyService.class), service.get().onBind(null));
    }

    @After
    public void tearDown() {
        // Closes whatever connection the test opened so it does not carry over into the next test,
        // then destroys the service.
        PrintQueue.getQueue(app).disconnect();
        service.destroy();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, which is where broadcasts are delivered and
        // posted callbacks run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 经 startSearchActivity 打开搜索页 */
    private SearchBluetoothActivity openSearch() {
        // Launches the search screen through startSearchActivity on a plain host activity, so the
        // screen receives the exact intent and extras that method builds.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SearchBluetoothActivity.startSearchActivity(host, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        SearchBluetoothActivity activity = Robolectric.buildActivity(SearchBluetoothActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private BluetoothDevice device(String address, String name) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        return device;
    }

    private void found(BluetoothDevice device) {
        // Sent the way the system reports a discovery result, with the device and a signal
        // strength as extras.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_RSSI, (short) -65));
        idle();
    }

    private void bondState(BluetoothDevice device, int state) {
        // The intent carries only the device, so the new bond state is set on the device first for
        // the receiver to read.
        shadowOf(device).setBondState(state);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        idle();
    }

    /** 打印机那一端：设备的 RFCOMM 连接 */
    private BluetoothSocket socket() throws Exception {
        // The shadow of this socket is the printer end: its output sink holds the bytes the app
        // wrote, and its input feeder is what the app reads.
        return adapter.getRemoteDevice(MAC).createRfcommSocketToServiceRecord(null);
    }

    /** 从打印机收到的 n 个字节，最多等 5 秒 */
    private static byte[] read(InputStream in, int n) throws Exception {
        // Polls at most 250 times, 20 ms apart (5 s); on timeout it returns the bytes available so
        // far, and the length check then fails instead of hanging.
        for (int i = 0; i < 250 && in.available() < n; i++) {
            Thread.sleep(20);
        }
        // Reading at most what is available keeps read from blocking on bytes that never arrive.
        byte[] bytes = new byte[Math.min(n, in.available())];
        in.read(bytes);
        return bytes;
    }

    private static void assertCheckFrame(byte[] frame) {
        assertEquals(10, frame.length);
        assertEquals(0x1E, frame[0]);
        assertEquals(0x30, frame[1]);
        assertEquals(5, frame[2]);
        assertEquals(0, frame[3]);
        // Bytes 1 to 8 are summed as signed values; the byte cast at the end keeps only the low 8
        // bits, so negative bytes give the same result as unsigned ones. Example: 0x30 + 5 + 0
        // with bytes 4 to 8 all zero gives 53, and 0xFF - 53 = 202, stored as (byte) -54.
        int sum = 0;
        for (int i = 1; i < 9; i++) {
            sum += frame[i];
        }
        assertEquals((byte) (0xFF - sum), frame[9]);
    }

    @Test
    public void searchTurnsBluetoothOnAndListsNamedDevicesOnceOnlyInReceiptMode() {
        // With the adapter off, opening the search screen must switch it on by itself.
        shadowOf(adapter).setEnabled(false);
        SearchBluetoothActivity label = openSearch();
        assertTrue(adapter.isEnabled());
        // The system's "adapter on" broadcast is what starts discovery.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle();
        assertTrue(adapter.isDiscovering());
        found(device(MAC, "LP-58"));
        // No Mode is stored, so the screen is in label mode, and in that mode this device is not
        // listed.
        assertEquals(0, ((ListView) label.findViewById(R.id.lv_searchblt)).getAdapter().getCount());

        // Stores receipt mode; the next search screen reads it when it opens.
        ACacheX.putAsString(app, "app", "Mode", app.getString(R.string.piaoJu));
        SearchBluetoothActivity receipt = openSearch();
        // The same device is reported twice and a device without a name once, yet the list ends up
        // with exactly one entry.
        found(device(MAC, "LP-58"));
        found(device(MAC, "LP-58"));
        found(device("00:11:22:33:44:66", null));
        ListView list = receipt.findViewById(R.id.lv_searchblt);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("LP-58", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textName)).getText().toString());
    }

    @Test
    public void confirmingADeviceBondsItSavesItAndSendsTheCheckFrameToIt() throws Exception {
        ACacheX.putAsString(app, "app", "Mode", app.getString(R.string.piaoJu));
        SearchBluetoothActivity activity = openSearch();
        BluetoothDevice printer = device(MAC, "LP-58");
        found(printer);
        ListView list = activity.findViewById(R.id.lv_searchblt);
        // Tapping row 0 brings up the confirm dialog, and confirming it starts bonding with the
        // device.
        list.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.textQueDing).performClick();

        TextView title = activity.findViewById(R.id.tv_title);
        bondState(printer, BluetoothDevice.BOND_BONDING);
        assertEquals(app.getString(R.string.zhengZaiPeiDui), title.getText().toString());
        // Reaching BONDED is what makes the app connect and send the check frame.
        bondState(printer, BluetoothDevice.BOND_BONDED);

        assertCheckFrame(read(shadowOf(socket()).getOutputStreamSink(), 10));
        assertEquals(MAC, PrintUtil.getDefaultBluethoothDeviceAddress(app));
        assertEquals(MAC, AppInfo.btAddress);

        // 不断开，再选一台已配对的打印机：验证帧写到它的连接，前一台的连接关闭
        // (Robolectric 给所有设备同一个 RFCOMM 连接，reset 后第二台得到自己的)
        BluetoothSocket first = socket();
        // Clears the shared socket so the second device gets its own, separate from the first
        // link.
        ShadowBluetoothDevice.reset();
        BluetoothDevice second = device("00:11:22:33:44:66", "LP-80");
        // Already bonded, so choosing it connects without any bond broadcasts.
        shadowOf(second).setBondState(BluetoothDevice.BOND_BONDED);
        found(second);
        // The first printer still sits at row 0, so the new one is row 1.
        list.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.textQueDing).performClick();
        assertCheckFrame(read(shadowOf(second.createRfcommSocketToServiceRecord(null)).getOutputStreamSink(), 10));
        assertEquals(second.getAddress(), AppInfo.btAddress);
        // Connecting the second printer closed the first link.
        assertFalse(first.isConnected());
    }

    @Test
    public void comingBackToTheSearchScreenKeepsOneReceiverUntilItCloses() {
        ActivityController<SearchBluetoothActivity> search = Robolectric.buildActivity(SearchBluetoothActivity.class).setup();
        // Runs the screen through stop and restart to show that coming back does not register a
        // second receiver.
        search.pause().stop().restart().start().resume();
        assertEquals(1, shadowOf(app).getRegisteredReceivers().stream().filter(r -> r.broadcastReceiver instanceof SearchBluetoothActivity.foundReceiver).count());
        search.pause().stop().destroy();
        assertEquals(0, shadowOf(app).getRegisteredReceivers().stream().filter(r -> r.broadcastReceiver instanceof SearchBluetoothActivity.foundReceiver).count());
    }

    @Test
    public void whenTheLinkDropsTheMainScreenOffersSearchAgain() throws Exception {
        // A bonded device saved as the default lets the main screen connect to it on start.
        shadowOf(device(MAC, "LP-58")).setBondState(BluetoothDevice.BOND_BONDED);
        PrintUtil.setDefaultBluetoothDeviceAddress(app, MAC);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertCheckFrame(read(shadowOf(socket()).getOutputStreamSink(), 10));
        // 打印机的应答在这里不解析(协议常量为空)，验证通过后的状态由测试自己设
        Constant.isconnect = true;
        // Cycling the lifecycle makes the main screen show its label again, now that the flag says
        // connected.
        main.pause().stop().restart().start().resume();
        idle();
        TextView textLanYa = main.get().findViewById(R.id.textLanYa);
        assertEquals(app.getString(R.string.duanKaiLianJie), textLanYa.getText().toString());

        // Closing the feeder ends the stream the app's reader thread reads from, which looks to
        // the app like a dropped link.
        shadowOf(socket()).getInputStreamFeeder().close();
        // 读线程先清 isconnect 再发广播，所以等到广播改了按钮文字
        OnlineActivityTest.waitFor(() -> app.getString(R.string.souSuo).equals(textLanYa.getText().toString()));
        assertFalse(Constant.isconnect);
        assertEquals(app.getString(R.string.souSuo), textLanYa.getText().toString());
        assertTrue(ShadowToast.showedToast(app.getString(R.string.daYinJiYiDKLJ)));
    }
}
