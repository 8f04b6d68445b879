/*
 * Robolectric tests for the local template list screen: listing, filtering by name, opening in the
 * editor, renaming, deleting, and zip export and import. Rows are written straight into the
 * greenDAO database the activity reads, and the activity is then built so that its load picks them
 * up. Loading and archiving finish off the main thread, so waitFor polls while advancing the main
 * looper, and dialogs are inspected through ShadowDialog. In the import test, export must run
 * before pick, because the zip it returns is fed back in as the picked file.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.db.BiaoQianDao;
import com.dorvatro.tianxin.biaoqianedit.db.DaoMaster;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQian;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQianView;
import com.dorvatro.tianxin.biaoqianedit.util.AesUtil;
import com.dorvatro.tianxin.biaoqianedit.util.ImgToBase64;
import com.dorvatro.tianxin.biaoqianedit.util.WeakDataHolder;
import com.dorvatro.tianxin.biaoqianedit.util.greenDao.MyOpenHelper;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.vellarex.rn.printet.constant.Constant;
import com.vellarex.rn.printet.util.FileUtilsX;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import ir.mahdi.mzip.zip.ZipArchive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BenDiMuBanActivityTest {

    /**
     * The Robolectric application, used for the database helper and for resolving strings and app
     * file paths.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private BiaoQianDao dao;
    private BenDiMuBanActivity activity;

    @Before
    public void setUp() {
        // Opens the DAO on Constant.DB_NAME, so inserted rows land in the database the activity
        // queries.
        dao = new DaoMaster(new MyOpenHelper(context, Constant.DB_NAME, null).getWritableDb()).newSession().getBiaoQianDao();
    }

    /** 40*30 标签，带预览图；bg/img 不为空时带背景图和一个图片元素 */
    private void label(String name, long time, String bg, String img) {
        // Builds and inserts a 40 by 30 label whose preview is a blank 8 by 6 bitmap encoded to
        // Base64. When bg is null, the element list stays empty and img is ignored. Otherwise the
        // label is marked as having a background and gets one element of type 2 that points at
        // img.
        BiaoQian biaoQian = new BiaoQian();
        biaoQian.setName(name);
        biaoQian.setTime(time);
        biaoQian.setWidth(40);
        biaoQian.setHeight(30);
        biaoQian.setPicBase64(ImgToBase64.convertIconToString(Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888)));
        List<BiaoQianView> views = new ArrayList<>();
        if (bg != null) {
            biaoQian.setHasBg(true);
            biaoQian.setPicFilePath(bg);
            BiaoQianView picture = new BiaoQianView(null, 2);
            picture.setImgPath(img);
            views.add(picture);
        }
        biaoQian.setBiaoQianViewList(views);
        dao.insert(biaoQian);
    }

    private String file(String name, String content) {
        // Writes the given text, not image data, into a file under the app's system file path and
        // returns that path; the tests check only the file names and that the files exist.
        File file = new File(FileUtilsX.getSystemFilePath(context), name);
        FileUtilsX.saveString(file, content);
        return file.getPath();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 60 seconds. Each round sleeps 10 ms of real time so background threads
        // can run, then advances the main looper by 20 ms so their posted and delayed callbacks
        // execute. met keeps the last evaluation, so the assertion fails only when the condition
        // is still false at the deadline.
        long end = System.currentTimeMillis() + 60000;
        boolean met;
        while (!(met = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(met);
    }

    private void start() {
        // setup drives the activity through create, start and resume, which starts its first load.
        activity = Robolectric.buildActivity(BenDiMuBanActivity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    private RecyclerArrayAdapter<BiaoQian> adapter() {
        return (RecyclerArrayAdapter<BiaoQian>) activity.recyclerView.getRecyclerView().getAdapter();
    }

    /** 第 pos 条模板的行(第 0 项是空白头部) */
    private View row(int pos) {
        RecyclerView list = activity.recyclerView.getRecyclerView();
        // A RecyclerView with no size creates no view holders, so findViewHolderForAdapterPosition
        // would return null. The list is therefore measured and laid out at 1080 by 4000 pixels,
        // which is tall enough for the few rows these tests insert.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(pos + 1).itemView;
    }

    /** 点击后跑完主线程队列(绑定的点击要等它重新放开) */
    private static void click(View view) {
        view.performClick();
        // idle runs every task already queued on the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickDialog(int id) {
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    private static String latestMessage() {
        // Reads the body text of the most recent dialog through the platform message view id; the
        // import result and error prompts are read this way.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private boolean emptyShown() {
        ArrayList<View> found = new ArrayList<>();
        // The empty state is found by its text. It counts as shown only when exactly one such view
        // exists and it is visible on screen.
        activity.recyclerView.findViewsWithText(found, context.getString(R.string.easyrecyclerview_empty), View.FIND_VIEWS_WITH_TEXT);
        return found.size() == 1 && found.get(0).isShown();
    }

    private static boolean loadingShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only a showing AlertDialog that contains the textDes view counts as the loading
            // dialog, so the choice and message dialogs opened in the same flow do not match.
            if (dialog.isShowing() && dialog instanceof AlertDialog && dialog.findViewById(R.id.textDes) != null) {
                return true;
            }
        }
        return false;
    }

    /** 导入导出 → 导出：返回写好的压缩包，并检查分享 */
    private File export() throws InterruptedException {
        // The right title-bar button opens the import/export choice, and its confirm button starts
        // the export. The one-element array lets the lambda keep the intent it finds.
        click(activity.textViewRight);
        clickDialog(R.id.textQueDing);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // Sharing goes through a chooser that wraps an ACTION_SEND intent, whose stream Uri uses
        // the app's provider authority. By that point the loading dialog must be closed. Exactly
        // one zip must sit in external storage, with the same name as the shared Uri.
        assertEquals(Intent.ACTION_CHOOSER, started[0].getAction());
        Intent send = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(context.getPackageName() + ".provider", uri.getAuthority());
        assertFalse(loadingShown());
        File[] zips = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".zip"));
        assertEquals(1, zips.length);
        assertTrue(uri.getPath().endsWith(zips[0].getName()));
        return zips[0];
    }

    /** 导入导出 → 导入：选中 file 后返回 */
    private void pick(File file) {
        click(activity.textViewRight);
        // The cancel button of the same choice dialog leads to import, which asks for a zip
        // through ACTION_GET_CONTENT. The result is then delivered with a file Uri as the picked
        // document.
        clickDialog(R.id.textQuXiao);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("application/zip", pick.getType());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Waiting for the empty view first ensures the initial load has finished with no rows, so the
     * two labels inserted afterwards appear only through the refresh. Rows are ordered by time,
     * newest first (2000 before 1000). Titles read name(width*height), with the sizes printed as
     * floats. Typing ol narrows the list to old and shows the clear button, and clearing restores
     * both rows.
     */
    @Test
    public void listShowsSavedLabelsNewestFirstAndFiltersByName() throws Exception {
        start();
        waitFor(this::emptyShown);

        label("old", 1000L, null, null);
        label("new", 2000L, null, null);
        activity.recyclerView.getSwipeToRefresh().setRefreshing(true);
        activity.onRefresh();
        waitFor(() -> adapter().getCount() == 2);
        assertEquals("new(40.0*30.0)", ((TextView) row(0).findViewById(R.id.textName)).getText().toString());
        assertEquals("old(40.0*30.0)", ((TextView) row(1).findViewById(R.id.textName)).getText().toString());
        assertNotNull(((ImageView) row(0).findViewById(R.id.imageImg)).getDrawable());

        ((EditText) activity.findViewById(R.id.editSearch)).setText("ol");
        waitFor(() -> adapter().getCount() == 1);
        assertEquals("old", adapter().getItem(0).getName());
        assertEquals(View.VISIBLE, activity.imageClear.getVisibility());
        click(activity.imageClear);
        waitFor(() -> adapter().getCount() == 2);
    }

    @Test
    public void rowOpensInEditorRenamesAndDeletes() throws Exception {
        label("a", 1000L, null, null);
        label("b", 2000L, null, null);
        start();
        waitFor(() -> adapter().getCount() == 2);

        // Row 0 is b, the newer label. Tapping its picture opens the editor for a result with
        // request code 2019 and hands the label over through WeakDataHolder under the key bean.
        row(0).findViewById(R.id.imageImg).performClick();
        IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EditCZActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(2019, open.requestCode);
        assertEquals("b", ((BiaoQian) WeakDataHolder.getInstance().getData("bean")).getName());

        row(0).findViewById(R.id.viewReName).performClick();
        // Renaming to a, a name another label already has, shows the name-exists toast and leaves
        // the dialog open. A free name, c, closes the dialog and rebinds the row.
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.editContent)).setText("a");
        rename.findViewById(R.id.textQueDing).performClick();
        assertEquals(context.getString(R.string.biaoQianMingYiCZ), ShadowToast.getTextOfLatestToast());
        assertTrue(rename.isShowing());
        ((EditText) rename.findViewById(R.id.editContent)).setText("c");
        rename.findViewById(R.id.textQueDing).performClick();
        assertFalse(rename.isShowing());
        assertEquals("c(40.0*30.0)", ((TextView) row(0).findViewById(R.id.textName)).getText().toString());

        // After confirmation, deleting row 0 removes c from both the adapter and the database,
        // leaving only a.
        row(0).findViewById(R.id.viewDel).performClick();
        clickDialog(R.id.textQueDing);
        assertEquals(1, adapter().getCount());
        assertEquals(1, dao.count());
        assertEquals("a", dao.loadAll().get(0).getName());
    }

    @Test
    public void exportZipsCheckFileLabelsAndImagesAndShares() throws Exception {
        // One label with a background and one picture element, so the export has two image files
        // to copy.
        label("a", 1000L, file("bg.png", "bg"), file("img.png", "img"));
        start();
        waitFor(() -> adapter().getCount() == 1);

        File zip = export();

        // The archive is encrypted with this fixed password. Each entry name loses everything up
        // to and including its first slash, and names without a slash stay whole. After that, the
        // label file a.slp and both images must sit in a folder named after the label, next to
        // check.slp.
        ZipFile zipFile = new ZipFile(zip, "LableSmartPrinter".toCharArray());
        assertTrue(zipFile.isEncrypted());
        List<String> names = new ArrayList<>();
        for (FileHeader header : zipFile.getFileHeaders()) {
            names.add(header.getFileName().substring(header.getFileName().indexOf('/') + 1));
        }
        assertTrue(names.toString(), names.containsAll(Arrays.asList("check.slp", "a/a.slp", "a/bg.png", "a/img.png")));
    }

    @Test
    public void importAddsExportedLabelsRenamedWithExtractedImages() throws Exception {
        label("a", 1000L, file("bg.png", "bg"), file("img.png", "img"));
        start();
        waitFor(() -> adapter().getCount() == 1);
        File zip = export();

        // Imports the archive that was just exported. Because label a already exists, the imported
        // copy is named a(1). The result message joins two strings around the count, which is 1
        // here.
        pick(zip);
        waitFor(() -> adapter().getCount() == 2);
        assertEquals(context.getString(R.string.chengGongDaoRu) + 1 + context.getString(R.string.geMuBan), latestMessage());
        assertFalse(loadingShown());
        BiaoQian imported = dao.queryBuilder().where(BiaoQianDao.Properties.Name.eq("a(1)")).unique();
        String dir = FileUtilsX.getSystemFilePath(context) + "/模板导入/";
        // The background path and the picture element's path must both be rewritten to extracted
        // files under the 模板导入 folder of the app's file path. The picture keeps its label folder
        // and file name.
        assertTrue(imported.getPicFilePath().startsWith(dir) && new File(imported.getPicFilePath()).isFile());
        String img = imported.getBiaoQianViewList().get(0).getImgPath();
        assertTrue(img.startsWith(dir) && img.endsWith("/a/img.png") && new File(img).isFile());
    }

    @Test
    public void importRefusesOtherFiles() throws Exception {
        start();
        // A .txt file is refused for its format before any loading dialog appears.
        pick(new File(file("a.txt", "text")));
        assertEquals(context.getString(R.string.wenJianGeShiCuoWu), latestMessage());
        assertFalse(loadingShown());

        // 密码对，但 check.slp 不是本应用的验证文本
        File folder = new File(FileUtilsX.getSystemFilePath(context), "other");
        // The archive has the right password, but check.slp holds some other encrypted text.
        // Verification fails and no label is inserted.
        FileUtilsX.saveString(new File(folder, "check.slp"), AesUtil.getInstance().encrypt("other"));
        ZipArchive.zip(folder.getPath(), folder.getPath() + ".zip", "LableSmartPrinter");
        pick(new File(folder.getPath() + ".zip"));
        waitFor(() -> !loadingShown());
        assertEquals(context.getString(R.string.yanQianShiBai), latestMessage());
        assertEquals(0, dao.count());

        // check.slp 解不开，或一个模板读不进：停在失败提示上，不再报成功
        FileUtilsX.saveString(new File(folder, "check.slp"), "other");
        // Unencrypted check text also fails verification. Writing the check text this test treats
        // as valid, plus a template folder t whose t.slp holds only a name, moves the failure to
        // the import step.
        importFails(folder, R.string.yanQianShiBai);
        FileUtilsX.saveString(new File(folder, "check.slp"), AesUtil.getInstance().encrypt("验证是不是模板"));
        FileUtilsX.saveString(new File(folder, "t/t.slp"), AesUtil.getInstance().encrypt("{\"name\":\"t\"}"));
        importFails(folder, R.string.daoRuShiBai);
    }

    private void importFails(File folder, int message) throws InterruptedException {
        File zip = new File(folder.getPath() + ".zip");
        // The previous zip is deleted first, so the archive is built fresh from the folder's
        // current contents.
        zip.delete();
        ZipArchive.zip(folder.getPath(), zip.getPath(), "LableSmartPrinter");
        pick(zip);
        waitFor(() -> !loadingShown());
        // After the loading dialog closes, a 300 ms real-time pause and another idle give any
        // later message posted from the background time to appear. The check therefore sees the
        // last dialog rather than an earlier one.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(message), latestMessage());
    }
}
