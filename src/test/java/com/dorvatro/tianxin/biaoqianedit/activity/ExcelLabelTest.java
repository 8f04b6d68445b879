/*
 * Drives the label editor through binding a text element to a spreadsheet, and checks that the
 * canvas and the print dialog follow the chosen row. Each test writes a three-row workbook into
 * the app's excel folder with ExcelTest.workbook and opens EditCZActivity on a saved label through
 * the EditCZActivityTest helpers. It idles the main looper after every click so that posted UI
 * work runs before the asserts. Both tests set static connection fields so that the print button
 * opens its dialog, and disconnect clears them after each test.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQian;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQianView;
import com.vellarex.rn.printet.base.AppInfo;
import com.vellarex.rn.printet.constant.Constant;
import com.vellarex.rn.printet.util.FileUtilsX;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExcelLabelTest {

    /**
     * Runs every task already queued on the main looper. Without this, dialogs and view holders
     * created by posted work would not exist yet when the next line looks them up.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void textElementTakesItsDataFromTheChosenFileRowByRow() throws Exception {
        // Only the first column of each row is checked on the canvas. The numbers fill the second
        // column.
        ExcelTest.workbook(new File(FileUtilsX.getSystemFilePath(RuntimeEnvironment.getApplication()) + "/excel/goods.xlsx"),
                new Object[]{"苹果", 12}, new Object[]{"香蕉", 7}, new Object[]{"橙子", 3});
        BiaoQianView text = new BiaoQianView(1L, 1);
        text.setText("ABC");
        text.setLywidth(200);
        text.setZiTiSize(48);
        EditCZActivity editor = EditCZActivityTest.edit(EditCZActivityTest.savedLabel(text)).get();
        idle();

        // 长按元素打开属性面板，数据选 Excel：先提示绑定数据源，确定后去选文件
        editor.dragScaleViewList.get(0).performLongClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Picking this data type in the property sheet first shows a confirm dialog. Only that
        // dialog's positive button starts the file chooser.
        sheet.findViewById(R.id.textTextShuJuLeiXing03).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The editor starts the chooser for a result with code 2020, and the chooser answers with
        // the same number as its result code. That is why the recorded result can be handed
        // straight back with receiveResult.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(2020, started.requestCode);
        ExcelActivity chooser = Robolectric.buildActivity(ExcelActivity.class, started.intent).setup().get();
        assertEquals(chooser.getString(R.string.xuanZeExcel), chooser.textViewTitle.getText().toString());
        idle();
        // The first row is the only workbook in the folder. Clicking it finishes the chooser with
        // that file as its result.
        chooser.recyclerView.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(2020, shadowOf(chooser).getResultCode());

        shadowOf(editor).receiveResult(started.intent, 2020, shadowOf(chooser).getResultIntent());
        // The file is loaded off the main thread, so this polls up to 100 times, 50 ms apart
        // (about 5 seconds), until the data type becomes 2. If it never does, the assert below
        // fails.
        for (int i = 0; i < 100 && editor.dragScaleViewList.get(0).getBiaoQianView().getShuJuType() != 2; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(2, editor.dragScaleViewList.get(0).getBiaoQianView().getShuJuType());
        assertEquals("苹果", editor.dragScaleViewList.get(0).getTextView().getText().toString());

        // 下一行：画布显示第二行的值，计数 2/3
        sheet.findViewById(R.id.imageDiBianJiaExcel).performClick();
        idle();
        assertEquals("香蕉", editor.dragScaleViewList.get(0).getTextView().getText().toString());
        assertEquals("2/3", ((TextView) sheet.findViewById(R.id.textTextDiBianExcel)).getText().toString());
        // Dismissing the sheet first makes the print dialog the latest dialog for the lookup
        // below.
        sheet.dismiss();
        idle();

        // 打印页数最多为剩下的行数(从第 2 行起还有 2 行)
        Constant.isconnect = true;
        AppInfo.btAddress = "00:11:22:33:44:55";
        BluetoothAdapter.getDefaultAdapter().enable();
        editor.findViewById(R.id.viewDaYin).performClick();
        idle();
        Dialog print = ShadowDialog.getLatestDialog();
        // The editor is on row 2 of 3, so rows left = 3 - 2 + 1 = 2. Two presses stop the count at
        // 2, and the toast text ends with that limit.
        print.findViewById(R.id.imageAddYeShu).performClick();
        print.findViewById(R.id.imageAddYeShu).performClick();
        assertEquals("2", ((TextView) print.findViewById(R.id.textYeShu)).getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(editor.getString(R.string.YeShuBuNengDY) + 2));
    }

    @Test
    public void countingElementBeforeExcelElementStillLimitsPagesToRowsLeft() throws Exception {
        File excel = new File(FileUtilsX.getSystemFilePath(RuntimeEnvironment.getApplication()) + "/excel/rows.xlsx");
        ExcelTest.workbook(excel, new Object[]{"苹果", 12}, new Object[]{"香蕉", 7}, new Object[]{"橙子", 3});
        BiaoQianView counting = new BiaoQianView(1L, 1);
        counting.setText("A1");
        counting.setShuJuType(1);
        counting.setDiBianLiang(1);
        BiaoQianView cell = new BiaoQianView(2L, 1);
        cell.setText("苹果");
        cell.setShuJuType(2);
        BiaoQian label = EditCZActivityTest.savedLabel(counting, cell);
        label.setExcel(excel.getPath());
        label.setExcelY(1);
        EditCZActivity editor = EditCZActivityTest.edit(label).get();
        idle();

        Constant.isconnect = true;
        AppInfo.btAddress = "00:11:22:33:44:55";
        BluetoothAdapter.getDefaultAdapter().enable();
        editor.findViewById(R.id.viewDaYin).performClick();
        idle();
        Dialog print = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 3; i++) print.findViewById(R.id.imageAddYeShu).performClick();
        assertEquals("2", ((TextView) print.findViewById(R.id.textYeShu)).getText().toString());
    }

    /**
     * Runs after each test, pass or fail. It clears the connection fields and dialogShow so that
     * later tests do not see a connected printer or an open-dialog flag.
     */
    @After
    public void disconnect() {
        Constant.isconnect = false;
        AppInfo.btAddress = "";
        Constant.dialogShow = false;
    }
}
