/*
 * Tests the spreadsheet screens and helpers. ExcelActivity lists the workbooks in the app's excel
 * folder, ExcelListActivity picks files from device storage or the system picker, CopyExcelCotorl
 * copies a file into that folder, ExcelUtil reads the first sheet as text, and ExcelShowActivity
 * previews a file. Workbooks are built on the fly with workbook, which ExcelLabelTest also uses.
 * Results between screens go through Robolectric's recorded for-result intents, which the tests
 * pass to receiveResult by hand. closePreview resets the static preview flag that one test sets.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.customview.SuperFileView2;
import com.dorvatro.tianxin.biaoqianedit.util.excel.ExcelUtil;
import com.dorvatro.tianxin.biaoqianedit.viewcontrol.CopyExcelCotorl;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.vellarex.rn.printet.constant.Constant;
import com.vellarex.rn.printet.util.FileUtilsX;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExcelTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** 用 POI 写一个第一张表为 rows 的 .xls 或 .xlsx(按文件名)；null 的行和格不写 */
    static File workbook(File file, Object[]... rows) throws Exception {
        // Creates missing parent folders so that callers can write straight into the excel folder
        // or a nested external-storage path.
        file.getParentFile().mkdirs();
        // The format follows the extension only. A name ending in .xlsx gets the XML format; any
        // other name, such as .xls, gets the binary one.
        Workbook book = file.getName().endsWith(".xlsx") ? new XSSFWorkbook() : new HSSFWorkbook();
        Sheet sheet = book.createSheet("data");
        // The row index is the array index, so a null entry leaves a gap. For example, {a}, null,
        // {b} writes rows 0 and 2 only.
        for (int i = 0; i < rows.length; i++) {
            if (rows[i] == null) continue;
            Row row = sheet.createRow(i);
            for (int j = 0; j < rows[i].length; j++) {
                // Any Number, including Integer and Long, is stored as a double cell. Any other
                // non-null value is cast to String, so an object of another type throws
                // ClassCastException.
                if (rows[i][j] instanceof Number) row.createCell(j).setCellValue(((Number) rows[i][j]).doubleValue());
                else if (rows[i][j] != null) row.createCell(j).setCellValue((String) rows[i][j]);
            }
        }
        // try-with-resources closes the stream even when write throws.
        try (OutputStream out = new FileOutputStream(file)) {
            book.write(out);
        }
        return file;
    }

    private File excelDir() {
        return new File(FileUtilsX.getSystemFilePath(app) + "/excel");
    }

    /**
     * This is an unchecked cast. It holds only while these screens bind a RecyclerArrayAdapter of
     * File.
     */
    private static RecyclerArrayAdapter<File> adapter(EasyRecyclerView view) {
        return (RecyclerArrayAdapter<File>) view.getRecyclerView().getAdapter();
    }

    /**
     * Idles first because rows are bound by posted layout work. findViewHolderForAdapterPosition
     * returns null for an unbound row, and the chained call would then throw NullPointerException.
     */
    private static TextView row(EasyRecyclerView view, int position, int id) {
        ShadowLooper.idleMainLooper();
        return view.getRecyclerView().findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @After
    public void closePreview() {
        Constant.isExcelCanShow = false;
    }

    @Test
    public void excelScreenListsAddsFromDeviceAndDeletesAfterConfirm() throws Exception {
        // One workbook is already in the folder and one sits elsewhere on external storage, so the
        // device list has a file to offer.
        workbook(new File(excelDir(), "have.xls"), new Object[]{"a"});
        File onDevice = workbook(new File(Environment.getExternalStorageDirectory(), "docs/new.xlsx"), new Object[]{"b"});
        ExcelActivity excel = Robolectric.buildActivity(ExcelActivity.class).setup().get();
        assertEquals("have.xls", row(excel.recyclerView, 0, R.id.textName).getText().toString());

        // The right title button starts the device list for a result with code 2022.
        excel.textViewRight.performClick();
        ShadowActivity.IntentForResult started = shadowOf(excel).getNextStartedActivityForResult();
        assertEquals(2022, started.requestCode);
        ExcelListActivity list = Robolectric.buildActivity(ExcelListActivity.class, started.intent).setup().get();
        // The device list fills asynchronously. This polls for up to about 5 seconds until it has
        // an entry.
        for (int i = 0; i < 100 && adapter(list.recyclerView).getCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(onDevice, adapter(list.recyclerView).getItem(0));
        // textAdd finishes the list at once with result code 2022.
        row(list.recyclerView, 0, R.id.textAdd).performClick();
        assertTrue(list.isFinishing());
        assertEquals(2022, shadowOf(list).getResultCode());

        Intent result = shadowOf(list).getResultIntent();
        // The first delivery copies new.xlsx into the folder, shows the imported toast and puts
        // the file at list position 0.
        shadowOf(excel).receiveResult(started.intent, 2022, result);
        assertTrue(new File(excelDir(), "new.xlsx").exists());
        assertEquals(app.getString(R.string.yiJiangExcel), ShadowToast.getTextOfLatestToast());
        assertEquals("new.xlsx", adapter(excel.recyclerView).getItem(0).getName());
        // Delivering the same result again is refused with the same-name toast, and the list keeps
        // its 2 entries.
        shadowOf(excel).receiveResult(started.intent, 2022, result);
        assertEquals(app.getString(R.string.yiYouTongMingWJ), ShadowToast.getTextOfLatestToast());
        assertEquals(2, adapter(excel.recyclerView).getCount());

        // Deleting asks for confirmation first. The file is removed, and the list shrinks back to
        // have.xls, only after textQueDing is clicked.
        row(excel.recyclerView, 0, R.id.textDel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textQueDing).performClick();
        assertFalse(new File(excelDir(), "new.xlsx").exists());
        assertEquals(Arrays.asList(new File(excelDir(), "have.xls")), adapter(excel.recyclerView).getAllData());
        assertEquals(app.getString(R.string.shanChuChengGong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void systemPickerOffersEachExcelTypeAndRefusesOtherFiles() throws Exception {
        ActivityController<ExcelListActivity> controller = Robolectric.buildActivity(ExcelListActivity.class).setup();
        ExcelListActivity list = controller.get();
        // The right button opens the system picker with ACTION_GET_CONTENT, limited to exactly
        // these three spreadsheet MIME types in this order.
        list.textViewRight.performClick();
        Intent picker = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertArrayEquals(new String[]{"application/vnd.ms-excel", "application/x-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"}, picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));

        // A non-spreadsheet file is refused with a message dialog, and the list stays open for
        // another pick.
        File text = new File(app.getCacheDir(), "note.txt");
        Files.write(text.toPath(), "x".getBytes());
        shadowOf(list).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("文件类型不正确", ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
        assertFalse(list.isFinishing());

        // A real .xls is accepted. The list finishes with code 2022, and the picked file's path is
        // unchanged under the extra "value".
        File xls = workbook(new File(app.getCacheDir(), "picked.xls"), new Object[]{"a"});
        shadowOf(list).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(xls)));
        assertEquals(2022, shadowOf(list).getResultCode());
        assertEquals(xls.getPath(), shadowOf(list).getResultIntent().getStringExtra("value"));
    }

    @Test
    public void fileOpenedFromAnotherAppIsCopiedIntoTheExcelFolder() throws Exception {
        File sent = workbook(new File(app.getCacheDir(), "sent/orders.xlsx"), new Object[]{"a"});
        // The content URI serves the bytes of a real workbook. getFileFromUri therefore has to
        // read it through the content resolver before copy sees a File.
        Uri uri = Uri.parse("content://com.other.app/files/orders.xlsx");
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(Files.readAllBytes(sent.toPath())));

        // copy returns the destination path in the excel folder. It keeps the file name from the
        // URI's last segment and copies the bytes unchanged.
        String path = CopyExcelCotorl.copy(app, FileUtilsX.getFileFromUri(uri, app));

        assertEquals(new File(excelDir(), "orders.xlsx").getPath(), path);
        assertArrayEquals(Files.readAllBytes(sent.toPath()), Files.readAllBytes(new File(path).toPath()));
        assertEquals(app.getString(R.string.yiJiangExcel), ShadowToast.getTextOfLatestToast());

        // A source that does not exist returns an empty path and shows the copy-failed toast
        // instead of throwing.
        assertEquals("", CopyExcelCotorl.copy(app, new File(app.getCacheDir(), "gone.xls")));
        assertEquals(app.getString(R.string.fuZhiShiBai), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void excelUtilReadsEveryCellOfTheFirstSheetAsText() throws Exception {
        // The null row is dropped from the result, while the null cell inside a row comes back as
        // "". Numbers are returned without a trailing ".0" (12 gives "12") but keep fractions
        // (1.5). The 13-digit long is not shown in exponent form.
        Object[][] rows = {{"名称", "数量", null, "备注"}, null, {"苹果", 12, 1.5, 6901234567890L}};
        List<List<String>> expected = Arrays.asList(Arrays.asList("名称", "数量", "", "备注"), Arrays.asList("苹果", "12", "1.5", "6901234567890"));
        // Both formats must give the same rows. The file name is passed as the assert message so a
        // failure shows which format broke.
        for (String name : new String[]{"t.xls", "t.xlsx"}) {
            File file = workbook(new File(app.getCacheDir(), name), rows);
            assertEquals(name, expected, new ExcelUtil(file.getPath()).readExcel());
        }
    }

    @Test
    public void misnamedWorkbookIsReadInTheOtherFormatAndOtherFilesGiveNoRows() throws Exception {
        File xlsx = workbook(new File(app.getCacheDir(), "real.xlsx"), new Object[]{"a"});
        File misnamed = new File(app.getCacheDir(), "misnamed.xls");
        // An .xlsx workbook saved under an .xls name is still read, so the reader falls back to
        // the other format.
        Files.copy(xlsx.toPath(), misnamed.toPath());
        assertEquals(Arrays.asList(Arrays.asList("a")), new ExcelUtil(misnamed.getPath()).readExcel());

        File text = new File(app.getCacheDir(), "plain.xlsx");
        // A text file with an .xlsx name, and a .csv path that is never written, both give an
        // empty list rather than an exception.
        Files.write(text.toPath(), "a,b".getBytes());
        assertTrue(new ExcelUtil(text.getPath()).readExcel().isEmpty());
        assertTrue(new ExcelUtil(xlsx.getPath().replace(".xlsx", ".csv")).readExcel().isEmpty());
    }

    @Test
    public void previewNeedsTheViewerAndOtherwiseOpensTheFile() throws Exception {
        File file = workbook(new File(excelDir(), "see.xls"), new Object[]{"a"});
        ExcelActivity closed = Robolectric.buildActivity(ExcelActivity.class).setup().get();
        // With isExcelCanShow false, the preview action is grey, and clicking it shows a tip
        // dialog and starts nothing.
        TextView see = row(closed.recyclerView, 0, R.id.textSee);
        assertEquals(ContextCompat.getColor(app, R.color.text_gray999999), see.getCurrentTextColor());
        see.performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.yuLanGongNengXu), ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, shadowOf(closed).getNextStartedActivity());

        // The flag is set before the second activity is built, so its rows bind with preview
        // enabled.
        Constant.isExcelCanShow = true;
        ExcelActivity open = Robolectric.buildActivity(ExcelActivity.class).setup().get();
        row(open.recyclerView, 0, R.id.textSee).performClick();
        Intent intent = shadowOf(open).getNextStartedActivity();
        // The file path travels to the preview screen under the extra "value".
        assertEquals(file.getPath(), intent.getStringExtra("value"));
        ActivityController<ExcelShowActivity> show = Robolectric.buildActivity(ExcelShowActivity.class, intent).setup();
        assertEquals(app.getString(R.string.excelShow), show.get().textViewTitle.getText().toString());
        // 本机的 X5 SDK 没有阅读器，SuperFileView2 显示不能预览的提示
        SuperFileView2 view = show.get().superFileView;
        // When no viewer is available, the tip text is the last child that SuperFileView2 adds.
        assertEquals(app.getString(R.string.yuLanGongNengXu), ((TextView) view.getChildAt(view.getChildCount() - 1)).getText().toString());
        show.destroy();
    }
}
