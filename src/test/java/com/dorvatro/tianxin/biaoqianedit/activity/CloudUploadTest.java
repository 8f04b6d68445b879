/*
 * Robolectric end-to-end test that uploads a local template to the cloud through a stub server.
 * One ordered flow crosses four activities. The first upload attempt, made without a session,
 * redirects to the settings screen, where the user signs in. The upload is then retried, first
 * failing and then succeeding, and the online template screen finally lists the uploaded template.
 * Static state in Constant and ApiClient is set up front because every later step depends on it.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.Switch;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.db.BiaoQianDao;
import com.dorvatro.tianxin.biaoqianedit.db.DaoMaster;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQian;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQianView;
import com.dorvatro.tianxin.biaoqianedit.util.ApiClient;
import com.dorvatro.tianxin.biaoqianedit.util.ImgToBase64;
import com.dorvatro.tianxin.biaoqianedit.util.greenDao.MyOpenHelper;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.vellarex.rn.printet.constant.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import stubserver.StubServer;

import static com.dorvatro.tianxin.biaoqianedit.activity.OnlineActivityTest.adapter;
import static com.dorvatro.tianxin.biaoqianedit.activity.OnlineActivityTest.row;
import static com.dorvatro.tianxin.biaoqianedit.activity.OnlineActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CloudUploadTest {

    /**
     * Any showing AlertDialog counts here, so the checks below also fail if some other AlertDialog
     * is still open.
     */
    private static boolean loadingShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof AlertDialog) return true;
        }
        return false;
    }

    @Test
    public void uploadAsksToSignInThenSendsImagesAndTemplate() throws Exception {
        StubServer.startOnce();
        // Clearing ApiClient's static cookie through reflection means requests go out with no
        // stored session, which the redirect step below relies on.
        ReflectionHelpers.setStaticField(ApiClient.class, "cookie", null);
        // 本地模板：预览图和一个图片元素
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cloud.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        // A real PNG file is written, so the picture element has bytes to upload.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picture));
        BiaoQian label = new BiaoQian();
        label.setName("云端上传测试");
        label.setWidth(40);
        label.setHeight(30);
        label.setPicName("bg@@@8.0@@@2.0");
        label.setPicBase64(ImgToBase64.convertIconToString(bitmap));
        BiaoQianView view = new BiaoQianView(null, 2);
        view.setImgPath(picture.getPath());
        label.setBiaoQianViewList(Collections.singletonList(view));
        BiaoQianDao dao = new DaoMaster(new MyOpenHelper(RuntimeEnvironment.getApplication(), Constant.DB_NAME, null).getWritableDb()).newSession().getBiaoQianDao();
        dao.insert(label);

        // 服务器会话已失效：状态 3 转到设置页登录，加载框关闭
        Constant.isLogin = true;
        BenDiMuBanActivity local = Robolectric.buildActivity(BenDiMuBanActivity.class).setup().get();
        waitFor(() -> adapter(local.recyclerView).getCount() == 1);
        row(local.recyclerView, 1).findViewById(R.id.viewCould).performClick();
        // peek waits without consuming the intent, so getNextStartedActivity can take it
        // afterwards.
        waitFor(() -> shadowOf(local).peekNextStartedActivity() != null);
        Intent toLogin = shadowOf(local).getNextStartedActivity();
        assertEquals(SheZhiActivity.class.getName(), toLogin.getComponent().getClassName());
        assertFalse(Constant.isLogin);
        waitFor(() -> !loadingShown());

        // The settings screen is built from the redirect intent. Checking the cloud switch opens
        // the sign-in dialog, and waitFor keeps the looper moving until the login request
        // completes and the switch reads checked.
        SheZhiActivity settings = Robolectric.buildActivity(SheZhiActivity.class, toLogin).setup().get();
        Switch cloud = settings.findViewById(R.id.switchCloud);
        cloud.setChecked(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editName)).setText("demo");
        ((EditText) dialog.findViewById(R.id.editPsw)).setText("123456");
        dialog.findViewById(R.id.textQueDing).performClick();
        waitFor(cloud::isChecked);

        // 登录后上传：先传图片，再传模板
        BenDiMuBanActivity again = Robolectric.buildActivity(BenDiMuBanActivity.class).setup().get();
        waitFor(() -> adapter(again.recyclerView).getCount() == 1);
        // 服务器存不下图片：加载框关闭，提示请求失败
        File uploads = new File(StubServer.root(), "uploads"), away = new File(StubServer.root(), "away");
        // With the uploads folder moved away, the stub server cannot store images. The first
        // attempt must therefore end with the request-failed toast and no loading dialog, and the
        // folder is put back before the retry.
        assertTrue(uploads.renameTo(away));
        row(again.recyclerView, 1).findViewById(R.id.viewCould).performClick();
        waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loadingShown());
        assertTrue(away.renameTo(uploads));
        row(again.recyclerView, 1).findViewById(R.id.viewCould).performClick();
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(row(again.recyclerView, 1).findViewById(R.id.imageCould).isSelected());
        // refresh reloads the entity from the database, so isCould reflects what the upload saved
        // rather than the in-memory object.
        dao.refresh(label);
        assertTrue(label.isCould());
        assertFalse(loadingShown());

        // 在线模板“用户上传”分类里出现
        OnlineActivity online = Robolectric.buildActivity(OnlineActivity.class).setup().get();
        // The online screen first loads 10 templates. Row 1 of the nested list inside the first
        // left-hand category selects the user-upload category. That category must then hold only
        // the uploaded template, with both its preview and its picture path now pointing under the
        // server's files/uploads path.
        waitFor(() -> adapter(online.recyclerView).getCount() == 10);
        EasyRecyclerView sub = row(online.recyclerLeft, 0).findViewById(R.id.recyclerView);
        row(sub, 1).performClick();
        waitFor(() -> adapter(online.recyclerView).getCount() == 1);
        BiaoQian uploaded = (BiaoQian) adapter(online.recyclerView).getItem(0);
        assertEquals("云端上传测试", uploaded.getName());
        assertTrue(uploaded.getPicBase64().startsWith(Constant.HOST + "/files/uploads/"));
        assertTrue(uploaded.getBiaoQianViewList().get(0).getImgPath().startsWith(Constant.HOST + "/files/uploads/"));
        // Drains tasks still queued on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
