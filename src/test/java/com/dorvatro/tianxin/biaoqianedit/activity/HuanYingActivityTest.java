/*
 * Tests the splash screen. It covers the first-run consent dialog, the online countdown to
 * MainActivity, a server-side lowest version that blocks startup, the one-second offline path, and
 * importing a spreadsheet opened through a content URI. Every test starts the shared StubServer,
 * and consented stores the consent value so the dialog is skipped. waitFor and started are static
 * so that other test classes can reuse them.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.customview.dialog.ServiceDialog;
import com.tencent.smtt.sdk.QbSdk;
import com.vellarex.rn.printet.util.ACacheX;
import com.vellarex.rn.printet.util.FileUtilsX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HuanYingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // startOnce lets the @Before run for each test reuse a single server.
        StubServer.startOnce();
    }

    /** 让主线程处理回调、时钟前进，直到条件成立(最多约 10 秒) */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each round moves the looper clock 20 ms so that delayed posts such as countdown ticks
        // fire, then sleeps 20 ms of real time for replies on background threads. The final assert
        // turns a timeout into a normal test failure.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    static boolean started(Activity activity, Class<?> screen) {
        // Peeking leaves the intent queued, so a later getNextStartedActivity still returns it.
        // The result is false when nothing was started.
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        return intent != null && intent.getComponent().getClassName().equals(screen.getName());
    }

    private void consented() {
        // The same string serves as both cache name and key, matching what the consent test reads
        // back after Agree.
        ACacheX.putAsString(app, "FRIST_SERVICE", "FRIST_SERVICE", "frist");
    }

    @Test
    public void firstStartAsksForConsentUntilAgreed() throws Exception {
        HuanYingActivity first = Robolectric.buildActivity(HuanYingActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ServiceDialog);
        assertTrue(((TextView) dialog.findViewById(R.id.textDes)).getText().toString().contains("《隐私政策》"));
        // 其他按键不关闭对话框，不同意则关闭应用、不记住
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnNot).performClick();
        assertTrue(first.isFinishing());
        // Refusing stores nothing, so the next start builds a new dialog, as assertNotSame checks.
        assertNull(ACacheX.getAsString(app, "FRIST_SERVICE", "FRIST_SERVICE"));

        HuanYingActivity second = Robolectric.buildActivity(HuanYingActivity.class).setup().get();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        again.findViewById(R.id.btnAgree).performClick();
        // Agreeing stores the value and initializes the QbSdk environment before MainActivity is
        // started.
        assertEquals("frist", ACacheX.getAsString(app, "FRIST_SERVICE", "FRIST_SERVICE"));
        assertTrue(QbSdk.getIsInitX5Environment());
        waitFor(() -> started(second, MainActivity.class));
    }

    @Test
    public void onlineStartCountsDownToMainAndTapSkips() throws Exception {
        consented();
        HuanYingActivity activity = Robolectric.buildActivity(HuanYingActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // The countdown view becomes visible asynchronously, once the online startup has gone
        // ahead. Its text ends with "s", as in "1s".
        waitFor(() -> activity.textDaoJiShi.getVisibility() == View.VISIBLE);
        assertTrue(activity.textDaoJiShi.getText().toString().endsWith("s"));
        // Tapping the countdown skips the rest of it, so MainActivity starts and the splash
        // finishes at once.
        activity.textDaoJiShi.performClick();
        assertTrue(started(activity, MainActivity.class));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void versionNoLongerServedShowsServerMessageAndCloses() throws Exception {
        consented();
        // Raises lowest.code in the stub server's properties above the app's version code, so the
        // server reports this version as no longer served. The finally block writes the original
        // text back so later tests see the normal server.
        File file = new File(StubServer.root(), "server.properties");
        String properties = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        Files.write(file.toPath(), properties.replaceAll("lowest.code=\\d+", "lowest.code=99999999").getBytes(StandardCharsets.UTF_8));
        try {
            HuanYingActivity activity = Robolectric.buildActivity(HuanYingActivity.class).setup().get();
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("当前版本已停止服务，请安装最新版本", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // button1 is the positive button. It closes the activity without opening MainActivity.
            dialog.findViewById(android.R.id.button1).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(activity.isFinishing());
            assertFalse(started(activity, MainActivity.class));
        } finally {
            Files.write(file.toPath(), properties.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void offlineStartGoesToMainAfterOneSecond() throws Exception {
        consented();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, nothing starts at once. MainActivity starts after the delay, and
        // the countdown stays GONE.
        shadowOf(manager).setActiveNetworkInfo(null);
        HuanYingActivity activity = Robolectric.buildActivity(HuanYingActivity.class).setup().get();
        assertFalse(started(activity, MainActivity.class));
        waitFor(() -> started(activity, MainActivity.class));
        assertEquals(View.GONE, activity.textDaoJiShi.getVisibility());
    }

    @Test
    public void splashOpensMainOnceAndNotAfterTheUserLeft() throws Exception {
        consented();
        // 倒计时最后一秒点击：主页面只打开一次
        HuanYingActivity activity = Robolectric.buildActivity(HuanYingActivity.class).setup().get();
        // Clicking on "1s" races the countdown's own last tick. The 1.5 s sleep lets that tick
        // pass, and the second getNextStartedActivity returning null proves MainActivity started
        // only once.
        waitFor(() -> "1s".equals(activity.textDaoJiShi.getText().toString()));
        activity.textDaoJiShi.performClick();
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertTrue(started(activity, MainActivity.class));
        shadowOf(activity).getNextStartedActivity();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // 离线启动后按返回离开：一秒后不再打开主页面
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HuanYingActivity left = Robolectric.buildActivity(HuanYingActivity.class).setup().get();
        // Leaving before the one-second delay ends must stop the pending start.
        left.onBackPressed();
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertFalse(started(left, MainActivity.class));
    }

    @Test
    public void spreadsheetOpenedThroughContentUriIsImported() throws Exception {
        consented();
        // Grants these permissions so that the import path is not held up by a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Uri uri = Uri.parse("content://com.android.providers.downloads.documents/document/42");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList(OpenableColumns.DISPLAY_NAME));
        cursor.setResults(new Object[][]{{"shared.xlsx"}});
        // The controller is built without setup so that the resolver shadow gets the cursor and
        // stream before onCreate reads the ACTION_VIEW URI.
        ActivityController<HuanYingActivity> controller = Robolectric.buildActivity(HuanYingActivity.class, new Intent(Intent.ACTION_VIEW, uri));
        shadowOf(controller.get().getContentResolver()).setCursor(uri, cursor);
        // A supplier gives a fresh stream each time the URI is opened.
        shadowOf(controller.get().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(new byte[]{1, 2, 3}));
        assertTrue(controller.setup().get().isFinishing());
        // The cursor's display name becomes the file name in the excel folder, and all 3 bytes are
        // copied.
        assertEquals(3, new File(FileUtilsX.getSystemFilePath(app) + "/excel/shared.xlsx").length());
    }
}
