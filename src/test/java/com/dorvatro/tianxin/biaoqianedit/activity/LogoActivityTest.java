package com.dorvatro.tianxin.biaoqianedit.activity;

import android.content.Intent;
import android.os.Looper;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQianView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.vellarex.rn.printet.constant.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.dorvatro.tianxin.biaoqianedit.activity.OnlineActivityTest.adapter;
import static com.dorvatro.tianxin.biaoqianedit.activity.OnlineActivityTest.row;
import static com.dorvatro.tianxin.biaoqianedit.activity.OnlineActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

    @Test
    public void pickedLogoIsAddedToTheLabel() throws Exception {
        StubServer.startOnce();
        EditCZActivity editor = EditCZActivityTest.edit(EditCZActivityTest.savedLabel()).get();
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.viewLogo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;

        LogoActivity activity = Robolectric.buildActivity(LogoActivity.class, request).setup().get();
        waitFor(() -> adapter(activity.recyclerRight).getCount() == 3);
        // 第一组已展开，选第二个二级分类“箭头”
        EasyRecyclerView sub = row(activity.recyclerLeft, 0).findViewById(R.id.recyclerView);
        row(sub, 1).performClick();
        waitFor(() -> adapter(activity.recyclerRight).getCount() == 2);
        row(activity.recyclerRight, 1).performClick();
        assertTrue(activity.isFinishing());

        shadowOf(editor).receiveResult(request, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        BiaoQianView logo = editor.dragScaleViewList.get(0).getBiaoQianView();
        assertEquals(6, logo.getType());
        assertEquals(Constant.HOST + "/files/logos/arrow/up.png", logo.getImgPath());
    }
}
