/*
 * Two Robolectric tests of the logo picker. The first goes from the label editor into
 * LogoActivity, picks an item from the stub server's logo lists and returns the result, so the
 * editor adds a logo element. The second checks that a RightViewHolder rebound before its first
 * image appears ends up showing no image. The list helpers and waitFor come from
 * OnlineActivityTest.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQianView;
import com.dorvatro.tianxin.biaoqianedit.viewholder.RightViewHolder;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.vellarex.rn.printet.constant.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

import static com.dorvatro.tianxin.biaoqianedit.activity.OnlineActivityTest.adapter;
import static com.dorvatro.tianxin.biaoqianedit.activity.OnlineActivityTest.row;
import static com.dorvatro.tianxin.biaoqianedit.activity.OnlineActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
        // The tap on viewLogo starts LogoActivity for a result. The same request intent both
        // builds the picker and later routes its answer back to the editor.
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;

        LogoActivity activity = Robolectric.buildActivity(LogoActivity.class, request).setup().get();
        // Three items in the right-hand list mean the expanded first group's logos have arrived
        // from the stub server.
        waitFor(() -> adapter(activity.recyclerRight).getCount() == 3);
        // 第一组已展开，选第二个二级分类“箭头”
        EasyRecyclerView sub = row(activity.recyclerLeft, 0).findViewById(R.id.recyclerView);
        row(sub, 1).performClick();
        // Choosing another sub-category reloads the right list, which then holds two items.
        waitFor(() -> adapter(activity.recyclerRight).getCount() == 2);
        row(activity.recyclerRight, 1).performClick();
        assertTrue(activity.isFinishing());

        // receiveResult passes the picker's result code and intent to the editor's
        // onActivityResult. Idling lets the editor add the new view.
        shadowOf(editor).receiveResult(request, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The test expects the picked logo as the first element, with type 6 and an absolute path
        // built from Constant.HOST.
        BiaoQianView logo = editor.dragScaleViewList.get(0).getBiaoQianView();
        assertEquals(6, logo.getType());
        assertEquals(Constant.HOST + "/files/logos/arrow/up.png", logo.getImgPath());
    }

    @Test
    public void reboundRowDropsTheEarlierImage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File png = new File(context.getFilesDir(), "right.png");
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
        RightViewHolder holder = new RightViewHolder(new FrameLayout(context), R.layout.item_right_logo);
        holder.setData(png.getPath());
        // 图片还没出来，这一行就换成了另一项(其图片不存在)
        holder.setData(new File(context.getFilesDir(), "missing.png").getPath());
        ImageView image = holder.itemView.findViewById(R.id.imageImg);
        // Polls for up to 100 × 20 ms = 2 s, idling each time so any posted image result can land.
        // An empty image afterwards shows the first file's load was dropped.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(image.getDrawable());
    }
}
