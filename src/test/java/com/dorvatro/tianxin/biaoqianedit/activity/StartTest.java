/*
 * Runs the whole app start as a scripted walk: a stub server, the consent dialog on the welcome
 * screen, then the main screen. At each step it prints the visible text of the screen and saves a
 * PNG of it, so the output and images can be checked by eye. Waits come from HuanYingActivityTest
 * and poll until a view is visible, an activity was started or a layout has width. The window size
 * and density are fixed by the qualifiers so the screenshots come out at the same size.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.vellarex.rn.printet.service.MyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

import static com.dorvatro.tianxin.biaoqianedit.activity.HuanYingActivityTest.started;
import static com.dorvatro.tianxin.biaoqianedit.activity.HuanYingActivityTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * 启动命令(mvn -B test -Dtest=StartTest)：启动服务器替身和欢迎页，同意隐私政策，等到首页；
 * 打印每个界面显示的文字，截图存到 target/screenshots/(系统属性 start.out 可改)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
public class StartTest {

    /**
     * Output directory, set by the start.out system property and falling back to
     * target/screenshots.
     */
    private final File out = new File(System.getProperty("start.out", "target/screenshots"));

    @Test
    public void start() throws Exception {
        // Starts the stub server once and prints what startOnce returns.
        System.out.println("服务器替身: " + StubServer.startOnce());
        Application app = RuntimeEnvironment.getApplication();
        MyService service = Robolectric.setupService(MyService.class);
        // Registers the real service's binder so the screens' bindService calls connect to it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyService.class), service.onBind(new Intent()));

        // Opening the welcome screen shows the privacy consent dialog; agreeing starts the
        // countdown.
        HuanYingActivity splash = Robolectric.buildActivity(HuanYingActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        show("1-consent", consent.getWindow().getDecorView());
        consent.findViewById(R.id.btnAgree).performClick();
        waitFor(() -> splash.textDaoJiShi.getVisibility() == View.VISIBLE);
        show("2-splash", splash.getWindow().getDecorView());
        // Waits until the welcome screen has started MainActivity, then launches it with that
        // exact intent.
        waitFor(() -> started(splash, MainActivity.class));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // A width above zero means the main screen has been laid out, so the screenshot has a
        // size.
        waitFor(() -> main.viewXinJian.getWidth() > 0);
        show("3-main", main.getWindow().getDecorView());
    }

    /** 打印界面上看得见的文字，并截图 */
    private void show(String name, View root) throws Exception {
        System.out.println("== " + name);
        printTexts(root);
        out.mkdirs();
        // Sized from the view's laid-out size; a view with zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(out, name + ".png");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("   截图 " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is not visible is skipped together with all its children, so only text on
        // screen is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        // Walks the children in order, depth first, so the text prints in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
