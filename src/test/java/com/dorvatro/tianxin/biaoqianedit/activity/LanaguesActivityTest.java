/*
 * Tests the language list. It has four rows, and the system-default row is ticked until a choice
 * is stored. Picking the fourth row stores "EN", kills the process and restarts into MainActivity.
 * MainActivityTest.trapExit catches System.exit so the test can check what happened before it. The
 * new process is then rebuilt from the recorded intent under Chinese qualifiers, to show that the
 * stored choice wins over the system locale.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.vellarex.rn.printet.service.MyService;
import com.vellarex.rn.printet.util.ACacheX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** 系统语言为简体中文 */
@RunWith(RobolectricTestRunner.class)
public class LanaguesActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static RecyclerView list(LanaguesActivity activity) {
        return ((EasyRecyclerView) activity.findViewById(R.id.recyclerView)).getRecyclerView();
    }

    /**
     * Reads the tick image in an already bound row. If the row is not laid out, the holder is null
     * and this throws.
     */
    private static int checkVisibility(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageCheck).getVisibility();
    }

    @Test
    public void choosingEnglishStoresItRestartsIntoTheMainScreenAndTicksItsRow() {
        LanaguesActivity activity = Robolectric.buildActivity(LanaguesActivity.class).setup().get();
        RecyclerView list = list(activity);
        assertEquals(4, list.getAdapter().getItemCount());
        // 没选过语言时系统默认打勾
        assertEquals(View.VISIBLE, checkVisibility(list, 0));
        assertEquals(View.GONE, checkVisibility(list, 3));

        // 选中后进程退出重启：拦下 System.exit，看它前面做了什么
        MainActivityTest.trapExit();
        // The click ends in System.exit, which trapExit turns into a SecurityException, so
        // reaching fail means no exit happened. The finally block removes the security manager
        // even if something else is thrown.
        try {
            list.findViewHolderForAdapterPosition(3).itemView.performClick();
            fail("the process should restart");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals("EN", ACacheX.getAsString(context, "LANGAGUES", "LANGAGUES"));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The flags must be exactly these two, so the restart starts a new task and clears the old
        // one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());

        // 新进程按系统语言(简体中文)起动，主页面换成保存的英文
        RuntimeEnvironment.setQualifiers("zh-rCN");
        // Registers MyService's binder so that a bind to that service during MainActivity's start
        // can be answered.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, MyService.class), Robolectric.setupService(MyService.class).onBind(null));
        View main = Robolectric.buildActivity(MainActivity.class, intent).setup().get().getWindow().getDecorView();
        assertEquals("Label Editor", ((TextView) main.findViewById(R.id.textViewTitle)).getText().toString());
        assertEquals("Search", ((TextView) main.findViewById(R.id.textLanYa)).getText().toString());

        // A freshly built list now ticks the stored row at index 3 instead of the default row.
        list = list(Robolectric.buildActivity(LanaguesActivity.class).setup().get());
        assertEquals(View.GONE, checkVisibility(list, 0));
        assertEquals(View.VISIBLE, checkVisibility(list, 3));
    }
}
