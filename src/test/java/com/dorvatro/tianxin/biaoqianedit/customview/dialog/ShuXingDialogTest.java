/*
 * Robolectric tests for the property sheet that the label editor opens for the selected element.
 * Most tests add an element from the palette, which also selects it, and then open its sheet from
 * the toolbar. They change fields in the sheet and check both the element's BiaoQianView model and
 * the view drawn on the canvas. The helpers share the activity that open() builds for each test.
 * After every click that posts work, the main looper is drained so the queued tasks run before the
 * next lookup or assertion.
 */
package com.dorvatro.tianxin.biaoqianedit.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.activity.EditCZActivity;
import com.dorvatro.tianxin.biaoqianedit.activity.EditCZActivityTest;
import com.dorvatro.tianxin.biaoqianedit.customview.DragScaleRelativeLayout;
import com.dorvatro.tianxin.biaoqianedit.customview.edit.PopupNumEditText;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQianView;
import com.vellarex.rn.printet.constant.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShuXingDialogTest {

    /**
     * Kept so that close() can take the same activity through its lifecycle to destroy.
     */
    private ActivityController<EditCZActivity> controller;
    private EditCZActivity activity;

    /** 打开一张空的 40×30 标签，如同主页面打开它 */
    @Before
    public void open() {
        // The flag is a static field, so it outlives the activity of the previous test unless it
        // is cleared here.
        Constant.dialogShow = false; // 上个测试留下的面板标记
        controller = EditCZActivityTest.edit(EditCZActivityTest.savedLabel());
        activity = controller.get();
        // Runs the work posted while the activity was being created, so the palette and toolbar
        // views are ready for the first click.
        idle();
    }

    @After
    public void close() {
        // Takes each test's activity through pause, stop and destroy, so no live editor is left
        // behind for the next test.
        controller.pause().stop().destroy();
    }

    /** 从元素面板加一个元素(加上即选中)，点工具栏的“属性”打开属性面板 */
    private Dialog add(int paletteButton) {
        // The palette click adds the element and selects it. The idle below lets posted work
        // finish before the toolbar button acts on the current selection.
        activity.findViewById(paletteButton).performClick();
        idle();
        activity.findViewById(R.id.viewSheZhi).performClick();
        idle();
        // The sheet is taken to be the most recently shown dialog, so no other dialog may open
        // between the click and this call.
        return ShadowDialog.getLatestDialog();
    }

    private static void idle() {
        // Runs every task queued on the main looper. Without this, runnables posted by the code
        // under test stay pending and the assertions would see old state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DragScaleRelativeLayout last() {
        // New elements are appended to dragScaleViewList, so right after add() this returns the
        // element that was just added and selected.
        return activity.dragScaleViewList.get(activity.dragScaleViewList.size() - 1);
    }

    /** 点开顶部编辑框，输入 text，按确定 */
    private static void type(View field, String text) {
        field.performClick();
        // The field's click shows the top edit dialog synchronously, so it is already the latest
        // dialog without an idle.
        Dialog top = ShadowDialog.getLatestDialog();
        ((EditText) top.findViewById(R.id.editIntro)).setText(text);
        top.findViewById(R.id.textSure).performClick();
        // Lets the confirmed text travel back to the sheet and the canvas before the caller
        // asserts.
        idle();
    }

    /** 在单选列表里点 name 那一行 */
    private static void choose(View row, String name) {
        row.performClick();
        idle();
        // The picker opened by the row click is the latest dialog, and its list has the id
        // recyclerView.
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // Only rows that are laid out as children are scanned. A name beyond them is not found and
        // fails with an AssertionError that carries the name.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView item = rows.getChildAt(i).findViewById(R.id.textName);
            // contentEquals compares the CharSequence directly, so spans or a non-String text type
            // do not matter.
            if (name.contentEquals(item.getText())) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void theSheetEditsATextElementAndTheCanvasFollows() {
        Dialog sheet = add(R.id.viewWenBen);
        BiaoQianView model = last().getBiaoQianView();
        // The title confirms that the text-property sheet opened, not the sheet of another element
        // type.
        assertEquals(activity.getString(R.string.wenBenShuXing), ((TextView) sheet.findViewById(R.id.textTitle)).getText().toString());

        // 顶部编辑框改内容，画布上的字跟着变；关掉后面板回来
        type(sheet.findViewById(R.id.textTextContent), "Hello 42");
        assertEquals("Hello 42", last().getTextView().getText().toString());
        // For "Hello 42" the serial-value field shows "42", the trailing number of the content.
        assertEquals("42", ((TextView) sheet.findViewById(R.id.textTextDiBianZhi)).getText().toString());
        // The sheet must still be showing after the top edit dialog closes.
        assertTrue(sheet.isShowing());

        // 宽度(mm)：输入 30 → 30mm 加两边留白
        type(sheet.findViewById(R.id.textTextWidth), "30");
        // The expected width is the width in mm times danWeiMM (px per mm), plus offsetPx on each
        // side, truncated to int. For example, danWeiMM 10 and offsetPx 5 would give 300 + 10 =
        // 310.
        int width = (int) (30 * EditCZActivity.danWeiMM + 2 * DragScaleRelativeLayout.offsetPx);
        assertEquals(width, last().getLayoutParams().width);

        // 中心 X 加 1mm：左边距右移一个 danWeiMM
        TextView left = sheet.findViewById(R.id.textTextLeft);
        // The center X is read back from the sheet's text in mm, so the check is made in mm with a
        // 0.01 tolerance.
        float x = Float.parseFloat(left.getText().toString());
        int leftMargin = ((RelativeLayout.LayoutParams) last().getLayoutParams()).leftMargin;
        sheet.findViewById(R.id.imageAddLeft).performClick();
        assertEquals(x + 1, Float.parseFloat(left.getText().toString()), 0.01);
        // One mm moves the left margin by danWeiMM pixels. The 1 px tolerance absorbs rounding
        // when the float step becomes an int margin.
        assertEquals(leftMargin + EditCZActivity.danWeiMM, ((RelativeLayout.LayoutParams) last().getLayoutParams()).leftMargin, 1);

        // 置顶后取消：浮起的高度也回落
        ((Switch) sheet.findViewById(R.id.switchZhiDing)).setChecked(true);
        // Pinning to the top raises the element's elevation to 1. Clearing the switch must bring
        // it back to 0.
        assertEquals(1f, last().getElevation(), 0);
        ((Switch) sheet.findViewById(R.id.switchZhiDing)).setChecked(false);
        assertEquals(0f, last().getElevation(), 0);

        // 字号 +1，右对齐，锁定，不参与打印
        sheet.findViewById(R.id.imageTextSizeAdd).performClick();
        // getTextSize reports pixels. The test expects size 17 after the step, scaled by a factor
        // of 3.
        assertEquals(17f * 3, last().getTextView().getTextSize(), 0.01);
        sheet.findViewById(R.id.textTextSHuiPingDuiQi03).performClick();
        // The mask keeps only the horizontal bits, because vertical gravity may be set on the same
        // view.
        assertEquals(Gravity.RIGHT, last().getTextView().getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        ((Switch) sheet.findViewById(R.id.switchSuoDing)).setChecked(true);
        ((Switch) sheet.findViewById(R.id.switchTextCanYuDaYin)).setChecked(false);
        // The lock shows on the canvas element, while the print flag is stored on the model taken
        // before the edits.
        assertTrue(last().isSuoDing());
        assertFalse(model.getCanYuDaYin());
    }

    @Test
    public void theSheetEditsCodesLinesTablesAndDates() {
        Dialog sheet = add(R.id.viewYiWeiMa);
        choose(sheet.findViewById(R.id.viewBianMaMoShi), "EAN_13");
        // Choosing EAN_13 in the picker stores encoding mode 6 on the model and puts the name on
        // the sheet's row.
        assertEquals(6, last().getBiaoQianView().getBianMaMode());
        assertEquals("EAN_13", ((TextView) sheet.findViewById(R.id.textBianMaMoShi)).getText().toString());
        // Closes each sheet before the next element is added, so add() picks up the new sheet as
        // the latest dialog.
        sheet.dismiss();

        sheet = add(R.id.viewErWeiMa);
        choose(sheet.findViewById(R.id.viewBianMaMoShiQR), "PDF_417");
        // For a two-dimensional code, PDF_417 is stored as mode 2.
        assertEquals(2, last().getBiaoQianView().getBianMaMode());
        sheet.dismiss();

        sheet = add(R.id.viewXianTiao);
        sheet.findViewById(R.id.textXianTiaoYangShi02).performClick();
        // The second line-style button stores style 1 and reveals the row for the dash gap.
        assertEquals(1, last().getBiaoQianView().getXianTiaoYangShi());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.viewXuShiJianGe).getVisibility());
        sheet.dismiss();

        sheet = add(R.id.viewJuXing);
        sheet.findViewById(R.id.textJuXingXingZhuang02).performClick();
        // The second shape button stores shape 1 and reveals the corner-radius row.
        assertEquals(1, last().getBiaoQianView().getJuXingXingZhuang());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.viewYuanJiaoBanJing).getVisibility());
        sheet.dismiss();

        // 表格：行数 +1，列数输入 2；一个单元格长按后改自己的字
        sheet = add(R.id.viewBiaoGe);
        BiaoQianView table = last().getBiaoQianView();
        sheet.findViewById(R.id.imageAddBiaoGeHangShu).performClick();
        type(sheet.findViewById(R.id.textBiaoGeLieShu), "2");
        // One step up brings the row count to 4, while the column count comes from typing 2.
        assertEquals(4, table.getBiaoGeHangShu());
        assertEquals(2, table.getBiaoGeLieShu());
        // Cells are tagged from 0, so a 4×2 table has tags 0 to 7. Tag 7 must exist and tag 8 must
        // not, which proves no leftover cells remain.
        assertNotNull(last().getBiaoGeView().findViewWithTag(7)); // 画布上 4×2 个单元格
        assertNull(last().getBiaoGeView().findViewWithTag(8));
        sheet.dismiss();
        TextView cell = last().getBiaoGeView().findViewWithTag(1);
        // A long press opens the cell's own edit dialog.
        cell.performLongClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editIntro)).setText("B1");
        // Only setText is called, with no confirm, so the model's text list at index 1 and the
        // cell on the canvas must follow the text as it is typed.
        assertEquals("B1", table.getBiaoGeTextList().get(1));
        assertEquals("B1", ((TextView) last().getBiaoGeView().findViewWithTag(1)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // 日期样式选 yyyy-MM-dd，画布上的日期按它显示
        sheet = add(R.id.viewRiQi);
        choose(sheet.findViewById(R.id.viewRiQiYangShi), "yyyy-MM-dd");
        // The yyyy-MM-dd style is stored as date style 2, and the canvas text must equal the date
        // the sheet shows.
        assertEquals(2, last().getBiaoQianView().getRiQiYangShi());
        assertEquals(((TextView) sheet.findViewById(R.id.textRiQi)).getText().toString(), last().getTextView().getText().toString());
        long date = last().getBiaoQianView().getDate();
        sheet.findViewById(R.id.imageRiQiAdd).performClick(); // 加一天
        // The date is in milliseconds, so one day adds 24 × 3600 × 1000 = 86,400,000. The L keeps
        // the sum in long arithmetic.
        assertEquals(date + 24 * 3600 * 1000L, last().getBiaoQianView().getDate());
        assertEquals(((TextView) sheet.findViewById(R.id.textRiQi)).getText().toString(), last().getTextView().getText().toString());
        sheet.findViewById(R.id.textTextSHuiPingDuiQi03).performClick(); // 右对齐后日期仍在
        // The right-align button stores alignment 2 for the date element. The date text must
        // survive the re-layout.
        assertEquals(2, last().getBiaoQianView().getShuiPingDuiQi());
        assertEquals(((TextView) sheet.findViewById(R.id.textRiQi)).getText().toString(), last().getTextView().getText().toString());
    }

    @Test
    public void aSerialNumberStepsWithThePlusAndMinusButtons() {
        Dialog sheet = add(R.id.viewWenBen);
        type(sheet.findViewById(R.id.textTextContent), "No.0099");
        // The second data-type button switches the element to serial mode (type 1) and shows the
        // serial controls.
        sheet.findViewById(R.id.textTextShuJuLeiXing02).performClick();
        assertEquals(1, last().getBiaoQianView().getShuJuType());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.viewDiBianCaoZuo).getVisibility());
        TextView value = sheet.findViewById(R.id.textTextDiBianZhi);
        // The serial value keeps its leading zeros: "0099", not "99".
        assertEquals("0099", value.getText().toString());

        sheet.findViewById(R.id.imageTextDiBianAdd).performClick();
        sheet.findViewById(R.id.imageDiBianJia).performClick();
        // The step was raised once, so one press adds 2. 0099 + 2 = 0101, and the four-digit width
        // is kept.
        assertEquals("No.0101", last().getBiaoQianView().getText());
        assertEquals("No.0101", last().getTextView().getText().toString());
        sheet.findViewById(R.id.imageDiBianJian).performClick();
        // The minus button subtracts the same step, back to 0099, and the sheet's value field
        // follows.
        assertEquals("No.0099", last().getTextView().getText().toString());
        assertEquals("0099", value.getText().toString());
    }

    @Test
    public void aSerialStepChangesOnlyTheLastNumberCarriesAndSkipsEmptyText() {
        Dialog sheet = add(R.id.viewWenBen);
        sheet.findViewById(R.id.textTextShuJuLeiXing02).performClick();
        // Serial mode is chosen before the content is typed, so the serial value is worked out
        // from the new text.
        type(sheet.findViewById(R.id.textTextContent), "112 A12");
        sheet.findViewById(R.id.imageDiBianJia).performClick();
        // Only the last number changes: "112" stays and A12 becomes A13.
        assertEquals("112 A13", last().getBiaoQianView().getText());

        type(sheet.findViewById(R.id.textTextContent), "A19999999");
        sheet.findViewById(R.id.imageDiBianJia).performClick();
        // The carry runs through every digit: 19999999 + 1 = 20000000, still eight digits. The
        // minus button then borrows back to 19999999.
        assertEquals("A20000000", last().getBiaoQianView().getText());
        sheet.findViewById(R.id.imageDiBianJian).performClick();
        assertEquals("A19999999", last().getBiaoQianView().getText());

        type(sheet.findViewById(R.id.textTextContent), "");
        // Empty content shows the wuDiBianZhi text instead of a number.
        assertEquals(activity.getString(R.string.wuDiBianZhi), ((TextView) sheet.findViewById(R.id.textTextDiBianZhi)).getText().toString());
        sheet.findViewById(R.id.imageDiBianJia).performClick();
        // Stepping empty text leaves it empty.
        assertEquals("", last().getBiaoQianView().getText());
    }

    /** 同一个属性面板再次打开，编码列表每种只列一次 */
    @Test
    public void theCodePickersListEachTypeOnceWhenTheSheetShowsAgain() {
        // These two elements become entries 0 and 1 of dragScaleViewList, the index that the loop
        // passes to the sheet's constructor.
        add(R.id.viewYiWeiMa).dismiss();
        add(R.id.viewErWeiMa).dismiss();
        idle();
        int[] rows = {R.id.viewBianMaMoShi, R.id.viewBianMaMoShiQR};
        // The one-dimensional picker must list 13 types and the two-dimensional picker 4.
        int[] counts = {13, 4};
        for (int i = 0; i < 2; i++) {
            ShuXingDialog sheet = new ShuXingDialog(activity, null, activity.dragScaleViewList, i, 400, 300, 600);
            // The sheet is shown, dismissed and shown again before its picker opens, so a list
            // filled on every show would show duplicates in the count.
            sheet.show();
            Dialog shown = ShadowDialog.getLatestDialog();
            shown.dismiss();
            idle();
            sheet.show();
            // The picker row is clicked on the dialog captured at the first show.
            shown.findViewById(rows[i]).performClick();
            idle();
            RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
            assertEquals(counts[i], list.getAdapter().getItemCount());
            ShadowDialog.getLatestDialog().dismiss();
            shown.dismiss();
            idle();
        }
    }

    /** 文字和表格不加下划线、删除线时也保持抗锯齿 */
    @Test
    public void textAndTableCellsStaySmoothWithoutUnderline() {
        add(R.id.viewBiaoGe).dismiss();
        // Cell 0 of a fresh table and the text element's view must both keep anti-aliasing on
        // their paint, with no underline or strike-through set.
        assertTrue(((TextView) last().getBiaoGeView().findViewWithTag(0)).getPaint().isAntiAlias());
        add(R.id.viewWenBen);
        assertTrue(last().getTextView().getPaint().isAntiAlias());
    }

    /** 数字弹框：先按返回收起键盘，再关掉弹框，键盘不再弹出 */
    @Test
    public void theNumberPopupLeavesTheKeyboardHiddenWhenDismissed() {
        PopupNumEditText number = new PopupNumEditText(activity);
        activity.addContentView(number, new ViewGroup.LayoutParams(100, 50));
        idle();
        // Clicking the number field brings up the soft keyboard, as the first assertion checks.
        number.performClick();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // Hiding the keyboard through InputMethodManager stands in for the back press that closes
        // it before the popup goes away.
        imm.hideSoftInputFromWindow(number.getWindowToken(), 0);
        shadowOf(activity.getApplication()).getLatestPopupWindow().dismiss();
        // Dismissing the popup must not bring the keyboard back.
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
