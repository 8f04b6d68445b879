/*
 * Robolectric tests of OnlineActivity's template browser against the stub server. Category groups
 * appear in the left list and templates in the right list, with page-by-page loading and error
 * states. Two template actions are tested: opening a template in the editor and saving a local
 * copy. The static helpers waitFor, adapter and row are shared with other test classes. Tests that
 * change files under StubServer.root() restore them in finally blocks.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.db.BiaoQianDao;
import com.dorvatro.tianxin.biaoqianedit.db.DaoMaster;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQian;
import com.dorvatro.tianxin.biaoqianedit.util.WeakDataHolder;
import com.dorvatro.tianxin.biaoqianedit.util.greenDao.MyOpenHelper;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.vellarex.rn.printet.constant.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnlineActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.startOnce();
    }

    /** 让主线程处理网络回调，直到条件成立 */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Checks the condition before each round, for up to 1500 rounds of 20 ms (about 30 s).
        // Idling in each round lets callbacks posted by network threads run, and the final
        // assertTrue turns a timeout into a test failure.
        for (int i = 0; i < 1500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    public static RecyclerArrayAdapter<?> adapter(EasyRecyclerView list) {
        return (RecyclerArrayAdapter<?>) list.getRecyclerView().getAdapter();
    }

    public static View row(EasyRecyclerView list, int position) {
        RecyclerView recyclerView = list.getRecyclerView();
        // Scrolling first makes RecyclerView lay out a holder for the position. Without it,
        // findViewHolderForAdapterPosition returns null for an off-screen row and the next call
        // throws.
        recyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.textName)).getText().toString();
    }

    @Test
    public void listsCategoriesAndTemplatesPageByPage() throws Exception {
        OnlineActivity activity = Robolectric.buildActivity(OnlineActivity.class).setup().get();
        waitFor(() -> adapter(activity.recyclerView).getCount() == 10);
        assertEquals(View.VISIBLE, activity.recyclerLeft.getVisibility());
        // Template rows show the name followed by width*height in brackets.
        assertEquals("商品标签-苹果(40.0*30.0)", name(row(activity.recyclerView, 0)));
        // 滑到底部加载第二页
        row(activity.recyclerView, 10);
        // Laying out position 10, the row after the ten first-page items, triggers the next page,
        // which adds two items.
        waitFor(() -> adapter(activity.recyclerView).getCount() == 12);

        // 展开“行业”，选“服装吊牌”
        row(activity.recyclerLeft, 1).performClick();
        // Idling lets the expanded group build its nested sub-category list before the row is
        // fetched again.
        shadowOf(Looper.getMainLooper()).idle();
        EasyRecyclerView sub = row(activity.recyclerLeft, 1).findViewById(R.id.recyclerView);
        assertEquals("服装吊牌", name(row(sub, 0)));
        row(sub, 0).performClick();
        // The chosen sub-category replaces the template list with its two templates.
        waitFor(() -> adapter(activity.recyclerView).getCount() == 2);
        assertEquals("服装吊牌-衬衫(40.0*60.0)", name(row(activity.recyclerView, 0)));
    }

    @Test
    public void serverErrorShowsErrorState() throws Exception {
        File cate = new File(StubServer.root(), "template_cate.json");
        File moved = new File(StubServer.root(), "template_cate.moved");
        // With the category file renamed, the server cannot serve it and the activity should show
        // its error view. renameTo's result is asserted so that a failed move cannot pass
        // unnoticed.
        assertTrue(cate.renameTo(moved));
        try {
            OnlineActivity activity = Robolectric.buildActivity(OnlineActivity.class).setup().get();
            waitFor(() -> activity.recyclerView.getErrorView().isShown());
            assertEquals("请求失败", ((TextView) activity.recyclerView.getErrorView()).getText().toString());
        } finally {
            moved.renameTo(cate);
        }
    }

    @Test
    public void firstGroupWithoutSubCategoriesStillListsTheGroups() throws Exception {
        File cate = new File(StubServer.root(), "template_cate.json");
        byte[] data = Files.readAllBytes(cate.toPath());
        // The first group here has no "sub" array; both groups must still be listed.
        Files.write(cate.toPath(), "[{\"title\":\"常用\"},{\"title\":\"行业\",\"sub\":[{\"catid\":\"201\",\"title\":\"服装吊牌\"}]}]".getBytes("UTF-8"));
        try {
            OnlineActivity activity = Robolectric.buildActivity(OnlineActivity.class).setup().get();
            waitFor(() -> adapter(activity.recyclerLeft).getCount() == 2);
            assertEquals(View.VISIBLE, activity.recyclerLeft.getVisibility());
            assertEquals("行业", name(row(activity.recyclerLeft, 1)));
        } finally {
            Files.write(cate.toPath(), data);
        }
    }

    @Test
    public void failedLoadMoreWaitsForATapOnTheErrorRow() throws Exception {
        // 服务器读不了第二页的这一项，答 500
        File unreadable = new File(StubServer.root(), "templates/102/99.json");
        // mkdir must succeed, or the second page would load normally.
        assertTrue(unreadable.mkdir());
        OnlineActivity activity;
        try {
            activity = Robolectric.buildActivity(OnlineActivity.class).setup().get();
            waitFor(() -> adapter(activity.recyclerView).getCount() == 10);
            // Row 10 turning into a TextView is the load-more error row.
            waitFor(() -> ((ViewGroup) row(activity.recyclerView, 10)).getChildAt(0) instanceof TextView);
        } finally {
            // Removing the directory here lets the later tap load the page.
            unreadable.delete();
        }
        // 出错行再次显示时不自己重试，点它才重新加载
        adapter(activity.recyclerView).notifyDataSetChanged();
        // About 1 s of idling after the rebind. The count staying at 10 shows the error row did
        // not retry on its own.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(10, adapter(activity.recyclerView).getCount());
        ((ViewGroup) row(activity.recyclerView, 10)).getChildAt(0).performClick();
        waitFor(() -> adapter(activity.recyclerView).getCount() == 12);
    }

    @Test
    public void downloadIconAsksForPermissionsFirst() throws Exception {
        OnlineActivity activity = Robolectric.buildActivity(OnlineActivity.class).setup().get();
        waitFor(() -> adapter(activity.recyclerView).getCount() == 10);
        row(activity.recyclerView, 0).findViewById(R.id.imageDown).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No permissions were granted in this test, so the tap must ask; only the second requested
        // permission is checked.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);
    }

    @Test
    public void tappingTemplateOpensEditorAndDownloadIconStoresCopy() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OnlineActivity activity = Robolectric.buildActivity(OnlineActivity.class).setup().get();
        waitFor(() -> adapter(activity.recyclerView).getCount() == 10);

        // 第三个模板带一张图片：下载后用本地文件打开编辑
        row(activity.recyclerView, 2).performClick();
        // The template's image is downloaded before the editor starts, so the start is awaited.
        // The editor opens for a result with a true "value" extra.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(EditCZActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("value", false));
        BiaoQian opened = (BiaoQian) WeakDataHolder.getInstance().getData("bean");
        assertEquals("商品标签-橙子", opened.getName());
        // The third element of the opened label now points at a downloaded local file.
        assertTrue(new File(opened.getBiaoQianViewList().get(2).getImgPath()).isFile());

        // 下载图标：存一份到本地数据库，之后标为本地已有
        View down = row(activity.recyclerView, 0).findViewById(R.id.imageDown);
        assertTrue(down.isSelected());
        down.performClick();
        waitFor(() -> "已保存至本地".equals(ShadowToast.getTextOfLatestToast()));
        BiaoQianDao dao = new DaoMaster(new MyOpenHelper(activity, Constant.DB_NAME, null).getWritableDb()).newSession().getBiaoQianDao();
        // The saved copy is looked up by its bare name, without the size suffix shown in the list.
        // Its preview must hold image data, not an http address.
        BiaoQian saved = dao.queryBuilder().where(BiaoQianDao.Properties.Name.eq("商品标签-苹果")).unique();
        assertFalse(saved.getPicBase64().startsWith("http"));
        assertFalse(row(activity.recyclerView, 0).findViewById(R.id.imageDown).isSelected());
    }
}
