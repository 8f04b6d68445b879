/*
 * Robolectric tests for the label editor: opening a stored label, adding each kind of element,
 * dragging, resizing, rotating, copying, centring, deleting, font-size export and transform, scan
 * input, and saving. Each test puts a label in WeakDataHolder, binds MyService, builds the
 * activity, and waits for the editor's delayed background snapshot before acting. Actions are
 * clicks or synthetic touch events followed by settle, which runs the main looper queue.
 * controller is kept so that close can tear the activity down after each test.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.customview.DragScaleRelativeLayout;
import com.dorvatro.tianxin.biaoqianedit.db.BiaoQianDao;
import com.dorvatro.tianxin.biaoqianedit.db.DaoMaster;
import com.dorvatro.tianxin.biaoqianedit.eventbus.EventBusMsg;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQian;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQianView;
import com.dorvatro.tianxin.biaoqianedit.model.CatePhpItem;
import com.dorvatro.tianxin.biaoqianedit.util.DateTransforam;
import com.dorvatro.tianxin.biaoqianedit.util.WeakDataHolder;
import com.dorvatro.tianxin.biaoqianedit.util.greenDao.MyOpenHelper;
import com.dorvatro.tianxin.biaoqianedit.viewcontrol.JieTuViewControl;
import com.google.gson.Gson;
import com.vellarex.rn.printet.constant.Constant;
import com.vellarex.rn.printet.service.MyService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditCZActivityTest {

    private ActivityController<EditCZActivity> controller;
    /**
     * The label handed to the editor by the latest open; the screenshot check in the first test
     * reads it back.
     */
    private BiaoQian label;

    /** 已存的标签：名为“标签1”，40×30，内容为 views */
    public static BiaoQian savedLabel(BiaoQianView... views) {
        BiaoQian label = new BiaoQian();
        label.setName("标签1");
        label.setWidth(40);
        label.setHeight(30);
        // The fixed-size Arrays.asList result is wrapped in an ArrayList so the element list can
        // grow and shrink.
        label.setBiaoQianViewList(new ArrayList<>(Arrays.asList(views)));
        return label;
    }

    /** 如同主页面打开 label：交给编辑页，编辑页绑定打印服务 */
    public static ActivityController<EditCZActivity> edit(BiaoQian label) {
        // The editor reads its label from WeakDataHolder under the key bean, the same key the
        // template list sets. Registering MyService's binder with the shadow application lets the
        // editor's bindService connect to a real service instance.
        WeakDataHolder.getInstance().saveData("bean", label);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MyService.class), Robolectric.setupService(MyService.class).onBind(null));
        return Robolectric.buildActivity(EditCZActivity.class).setup();
    }

    /** 标签 40×30，内容为 views，如同主页面打开已存的标签 */
    private EditCZActivity open(BiaoQianView... views) throws InterruptedException {
        // Settle, wait, settle: the first idle runs startup tasks, the sleep gives the background
        // snapshot time to be taken, and the second idle runs anything it posted back.
        controller = edit(label = savedLabel(views));
        settle();
        Thread.sleep(500); // 编辑页 100 ms 后在后台线程里取变化比较的基准
        settle();
        return controller.get();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BiaoQianView view(int type, int lywidth, int lyheight) {
        // The type doubles as the element id. Every element starts at margins 20, 20 with a stored
        // font size of 48.
        BiaoQianView view = new BiaoQianView((long) type, type);
        view.setLywidth(lywidth);
        view.setLyheight(lyheight);
        view.setLeftMargin(20);
        view.setTopMargin(20);
        view.setZiTiSize(48);
        return view;
    }

    private static void click(EditCZActivity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single touch event with identical down and event times and no meta state, dispatched
        // straight to the view; the coordinates are in that view's own space.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static BiaoQianDao dao() {
        // A new DAO session on each call, so every query reads the database instead of returning
        // entities cached in an earlier session.
        return new DaoMaster(new MyOpenHelper(RuntimeEnvironment.getApplication(), Constant.DB_NAME, null).getWritableDb()).newSession().getBiaoQianDao();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @After
    public void close() {
        // Pauses, stops and destroys the editor before the next test. It is skipped if no editor
        // was opened.
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * NATIVE graphics mode makes bitmaps and canvases actually draw, which the dark-pixel count at
     * the end needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void labelOpensAtItsSizeWithItsElements() throws Exception {
        BiaoQianView text = view(1, 200, 0);
        text.setText("你好");
        BiaoQianView table = view(8, 300, 150);
        table.setBiaoGeHangShu(1);
        table.setBiaoGeLieShu(2);
        table.setBiaoGeXianTiao(0.5f);
        table.setShuiPingDuiQi(1);
        table.setBiaoGeTextList(new ArrayList<>(Arrays.asList("甲", "乙")));
        BiaoQianView date = view(9, 200, 0);
        date.setRiQiYangShi(2);
        date.setCanYuDaYin(true);
        EditCZActivity activity = open(text, table, date);

        assertEquals("标签1", activity.textViewTitle.getText().toString());
        RelativeLayout canvas = activity.viewDraw;
        // The drawing area keeps the label's 40:30 ratio within 0.02. danWeiMM is pixels per
        // millimetre, roughly the canvas width divided by 40.
        assertEquals(40f / 30f, (float) canvas.getWidth() / canvas.getHeight(), 0.02f);
        assertEquals(canvas.getWidth() / 40f, EditCZActivity.danWeiMM, 0.5f);
        assertEquals(3, activity.dragScaleViewList.size());
        DragScaleRelativeLayout textFrame = activity.dragScaleViewList.get(0);
        assertEquals("你好", textFrame.getTextView().getText().toString());
        assertEquals(48f, textFrame.getTextView().getTextSize(), 0.01f); // 存储的字号为 3 倍，画布上为 16×3 px
        assertEquals(20, ((RelativeLayout.LayoutParams) textFrame.getLayoutParams()).leftMargin);
        // 表格的每个单元格显示自己的文字
        TextView cell = (TextView) activity.dragScaleViewList.get(1).getBiaoGeView().findViewWithTag(1);
        assertEquals("乙", cell.getText().toString());
        // 日期打开时显示今天，按所存样式；打印截图里只有参与打印的日期，它有像素
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), activity.dragScaleViewList.get(2).getTextView().getText().toString());
        // The returned bitmap is scanned pixel by pixel. A pixel counts as dark when its red
        // channel is below 128, and at least one dark pixel shows that something was drawn.
        Bitmap page = JieTuViewControl.jieTu(label, activity.dragScaleViewList, activity.viewShow, -1, true);
        int dark = 0;
        for (int x = 0; x < page.getWidth(); x++)
            for (int y = 0; y < page.getHeight(); y++)
                if (Color.red(page.getPixel(x, y)) < 128) dark++;
        assertTrue(dark > 0);
    }

    @Test
    public void eachPaletteButtonAddsItsElementSelected() throws Exception {
        EditCZActivity activity = open();
        // Buttons are paired by position with the element type each must add: 1, 4, 3, 7, 8, 5, 9.
        // After every click, the new element is last and selected, and the previous one is no
        // longer selected.
        int[] buttons = {R.id.viewWenBen, R.id.viewYiWeiMa, R.id.viewErWeiMa, R.id.viewJuXing, R.id.viewBiaoGe, R.id.viewXianTiao, R.id.viewRiQi};
        int[] types = {1, 4, 3, 7, 8, 5, 9};
        for (int i = 0; i < buttons.length; i++) {
            click(activity, buttons[i]);
            assertEquals(i + 1, activity.dragScaleViewList.size());
            DragScaleRelativeLayout added = activity.dragScaleViewList.get(i);
            assertEquals(types[i], added.getBiaoQianView().getType());
            assertTrue(added.isScale());
            if (i > 0) assertFalse(activity.dragScaleViewList.get(i - 1).isScale());
        }
        // A new element of type 4 shows the default text 123456789. A new date shows its own date
        // in style 0, as DateTransforam formats it.
        assertEquals("123456789", activity.dragScaleViewList.get(1).getTextView().getText().toString());
        BiaoQianView date = activity.dragScaleViewList.get(6).getBiaoQianView();
        assertEquals(DateTransforam.getDateText(activity, 0, date.getDate()), activity.dragScaleViewList.get(6).getTextView().getText().toString());

        // 图片：系统图片选择器返回一张图，复制成应用自己的文件
        click(activity, R.id.viewTuPian);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The picker returns a 20 by 10 PNG from the cache dir. The new type 2 element must point
        // at an app-owned copy with the same byte length.
        File png = new File(activity.getCacheDir(), "a.png");
        Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        settle();
        BiaoQianView picture = activity.dragScaleViewList.get(7).getBiaoQianView();
        assertEquals(2, picture.getType());
        assertTrue(new File(picture.getImgPath()).length() == png.length());

        // Logo：Logo 页面返回所选 Logo
        click(activity, R.id.viewLogo);
        Intent logo = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LogoActivity.class.getName(), logo.getComponent().getClassName());
        CatePhpItem.ListBean bean = new Gson().fromJson("{\"image_url\":\"logo/a.png\"}", CatePhpItem.ListBean.class);
        // The Logo screen's result arrives with code 2019 and a ListBean parsed from JSON. Its
        // image_url is appended to Constant.HOST to form the ninth element's image path, and that
        // element becomes selected.
        shadowOf(activity).receiveResult(logo, 2019, new Intent().putExtra("bean", bean));
        settle();
        assertEquals(Constant.HOST + "logo/a.png", activity.dragScaleViewList.get(8).getBiaoQianView().getImgPath());
        assertTrue(activity.dragScaleViewList.get(8).isScale());
    }

    @Test
    public void selectedElementDragsResizesRotatesCopiesCentresAndDeletes() throws Exception {
        EditCZActivity activity = open(view(7, 120, 80));
        DragScaleRelativeLayout frame = activity.dragScaleViewList.get(0);
        // 向左上拖动也算移动
        touch(frame, MotionEvent.ACTION_DOWN, 100, 100);
        touch(frame, MotionEvent.ACTION_MOVE, 70, 80);
        touch(frame, MotionEvent.ACTION_UP, 70, 80);
        settle();
        assertTrue(frame.isScale());
        assertTrue(frame.isMoveBefore());
        assertEquals(-10, frame.getLeft());
        assertEquals(0, frame.getTop());
        // 右边手柄加宽
        View right = frame.getChildAt(2);
        // Child 2 of the frame is the right handle. Dragging it 40 px widens the 120 px rectangle
        // to 160.
        touch(right, MotionEvent.ACTION_DOWN, 0, 0);
        touch(right, MotionEvent.ACTION_MOVE, 40, 0);
        touch(right, MotionEvent.ACTION_UP, 40, 0);
        settle();
        assertEquals(160, frame.getWidth());

        // Rotating sets both the stored angle and the view rotation to 90. Pinning then sets
        // isZhiDing and raises the elevation to 1.
        click(activity, R.id.viewRoate);
        assertEquals(90, frame.getBiaoQianView().getRoate());
        assertEquals(90f, frame.getRotation(), 0);

        click(activity, R.id.viewZhiDing);
        assertTrue(frame.isZhiDing());
        assertEquals(1f, frame.getElevation(), 0);

        // The copy is placed 30 px to the right of the original.
        click(activity, R.id.imageCopy);
        assertEquals(2, activity.dragScaleViewList.size());
        DragScaleRelativeLayout copy = activity.dragScaleViewList.get(1);
        assertEquals(frame.getLeft() + 30, copy.getLeft());

        // Horizontal centring puts the copy's centre within 1 px of the drawing area's centre.
        click(activity, R.id.viewShuiPing);
        assertEquals(activity.viewDraw.getWidth() / 2, copy.getLeft() + copy.getWidth() / 2, 1);

        // Deleting removes the selected copy. The original stays in the drawing area at child
        // index 1 and is selected afterwards.
        click(activity, R.id.viewDel);
        assertEquals(1, activity.dragScaleViewList.size());
        assertEquals(1, activity.viewDraw.indexOfChild(frame));
        assertTrue(frame.isScale());
    }

    @Test
    public void copiedTableKeepsItsOwnCellTexts() throws Exception {
        BiaoQianView table = view(8, 300, 150);
        table.setBiaoGeHangShu(1);
        table.setBiaoGeLieShu(1);
        table.setBiaoGeTextList(new ArrayList<>(Arrays.asList("甲")));
        EditCZActivity activity = open(table);
        click(activity, R.id.imageCopy);

        // Changing a cell text in the copy must leave the original's list untouched, which shows
        // the two elements do not share one cell list.
        activity.dragScaleViewList.get(1).getBiaoQianView().getBiaoGeTextList().set(0, "乙");
        assertEquals("甲", activity.dragScaleViewList.get(0).getBiaoQianView().getBiaoGeTextList().get(0));
    }

    @Test
    public void exportAndTransformKeepTheLiveElements() throws Exception {
        EditCZActivity activity = open(view(1, 200, 0));
        // 导出模板后再保存：存储的字号仍为 3 倍，而不是 9 倍
        activity.onMessageEvent(new EventBusMsg("viewExport"));
        // After the export event, the live element holds 16, a third of the stored 48. Saving must
        // scale it back to 48 once, not multiply it by 3 a second time.
        assertEquals(16f, activity.dragScaleViewList.get(0).getBiaoQianView().getZiTiSize(), 0.01f);
        click(activity, R.id.viewXianTiao);
        click(activity, R.id.viewBaoCun);
        assertEquals(48f, dao().loadAll().get(0).getBiaoQianViewList().get(0).getZiTiSize(), 0.01f);

        // 字号变换：新加的元素也变，移动过的元素留在新位置
        click(activity, R.id.viewWenBen);
        float added = activity.dragScaleViewList.get(2).getBiaoQianView().getZiTiSize();
        DragScaleRelativeLayout frame = activity.dragScaleViewList.get(0);
        // Moving element 0 right by 30 px puts its left margin at 50 before the transform.
        touch(frame, MotionEvent.ACTION_DOWN, 100, 10);
        touch(frame, MotionEvent.ACTION_MOVE, 130, 10);
        touch(frame, MotionEvent.ACTION_UP, 130, 10);
        activity.editTranform.setText("2");
        try {
            // A transform factor of 2 doubles font sizes: 16 becomes 32, and the newly added text
            // doubles too, truncated to an int. Constant.tranform is static, so it is reset to 1
            // even if the click throws, which keeps later tests at the default.
            click(activity, R.id.btnTransform);
        } finally {
            Constant.tranform = 1;
        }
        assertEquals(32f, activity.dragScaleViewList.get(0).getBiaoQianView().getZiTiSize(), 0.01f);
        assertEquals((int) (added * 2), activity.dragScaleViewList.get(2).getBiaoQianView().getZiTiSize(), 0.01f);
        // The moved element keeps left margin 50 (20 plus the 30 px drag) rather than returning to
        // its earlier place.
        assertEquals(50, ((RelativeLayout.LayoutParams) activity.dragScaleViewList.get(0).getLayoutParams()).leftMargin);
    }

    @Test
    public void scannedCodeIsAddedAsTheChosenElement() throws Exception {
        EditCZActivity activity = open();
        // Granting the camera permission lets the scan button start the capture activity directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(activity, R.id.viewScan);
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(com.baishi.zxlibrary.activity.CaptureActivity.class.getName(), scan.getComponent().getClassName());

        // The scan result extras carry the result type, text and code format. A dialog then asks
        // what to add; choosing the viewErWeiMa button adds a type 3 element with that text and
        // closes the dialog.
        Intent result = new Intent().putExtra("result_type", 1).putExtra("result_string", "ABC123").putExtra("result_code_type", "QR_CODE");
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, result);
        settle();
        dialog().findViewById(R.id.viewErWeiMa).performClick();
        settle();

        assertFalse(dialog().isShowing());
        BiaoQianView added = activity.dragScaleViewList.get(0).getBiaoQianView();
        assertEquals(3, added.getType());
        assertEquals("ABC123", added.getText());
    }

    @Test
    public void saveStoresNewLabelUnderFreeNameThenUpdatesItSavesCopyAndAsksOnLeave() throws Exception {
        // A stored label already uses 标签1, the opened label's name, so the first save has to ask
        // for another name.
        BiaoQian same = new BiaoQian();
        same.setName("标签1");
        same.setBiaoQianViewList(new ArrayList<BiaoQianView>());
        dao().insert(same);
        EditCZActivity activity = open();
        click(activity, R.id.viewWenBen);

        // 新标签：名字已被占用，要求换名
        click(activity, R.id.viewBaoCun);
        ((EditText) dialog().findViewById(R.id.editContent)).setText("标签2");
        // Saving under 标签2 stores one row holding the single text element at the stored size of
        // 48.
        dialog().findViewById(R.id.textQueDing).performClick();
        settle();
        List<BiaoQian> stored = dao().queryBuilder().where(BiaoQianDao.Properties.Name.eq("标签2")).list();
        assertEquals(1, stored.size());
        assertEquals(1, stored.get(0).getBiaoQianViewList().size());
        assertEquals(48f, stored.get(0).getBiaoQianViewList().get(0).getZiTiSize(), 0.01f);

        // 再次保存：更新同一行
        click(activity, R.id.viewXianTiao);
        click(activity, R.id.viewBaoCun);
        stored = dao().queryBuilder().where(BiaoQianDao.Properties.Name.eq("标签2")).list();
        assertEquals(1, stored.size());
        assertEquals(2, stored.get(0).getBiaoQianViewList().size());

        // 另存为：新名字下的一份拷贝
        click(activity, R.id.viewLingCunWei);
        ((EditText) dialog().findViewById(R.id.editContent)).setText("标签3");
        // Save-as under 标签3 inserts a separate row holding the same 2 elements.
        dialog().findViewById(R.id.textQueDing).performClick();
        settle();
        assertEquals(2, dao().queryBuilder().where(BiaoQianDao.Properties.Name.eq("标签3")).list().get(0).getBiaoQianViewList().size());

        // 有修改时离开：保存 / 不保存 / 取消
        click(activity, R.id.viewRiQi);
        // Leaving with an unsaved date element asks first. Confirming saves it into 标签2, which now
        // has 3 elements, and finishes with result code 2019. The table ends with 3 rows: 标签1, 标签2
        // and 标签3.
        activity.onBackPressed();
        settle();
        dialog().findViewById(R.id.textQueDing).performClick();
        settle();
        assertTrue(activity.isFinishing());
        assertEquals(2019, shadowOf(activity).getResultCode());
        stored = dao().queryBuilder().where(BiaoQianDao.Properties.Name.eq("标签2")).list();
        assertEquals(1, stored.size());
        assertEquals(3, stored.get(0).getBiaoQianViewList().size());
        assertEquals(3, dao().count());
    }
}
