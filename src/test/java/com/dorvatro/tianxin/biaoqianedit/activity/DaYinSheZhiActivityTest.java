/*
 * Robolectric tests for the print settings screen's numeric fields. Each field has an edit box
 * with plus and minus buttons, and the tests check that minus stops at the field's minimum,
 * whether the button is tapped or held down.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorvatro.tianxin.biaoqianedit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DaYinSheZhiActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Built with an explicit intent for the activity, then taken through setup.
     */
    private DaYinSheZhiActivity open() {
        return Robolectric.buildActivity(DaYinSheZhiActivity.class, new Intent(app, DaYinSheZhiActivity.class)).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void eachPlusAndMinusStepsItsFieldByOneAndStopsAtItsMinimum() {
        DaYinSheZhiActivity activity = open();
        assertEquals(app.getString(R.string.daYinSheZHi), text(activity.findViewById(R.id.viewBar), R.id.textViewTitle));
        // 输入框、加、减、最小值
        int[][] fields = {
                {R.id.editDaYinYeShu, R.id.imageAddDaYinYeShu, R.id.imageDelDaYinYeShu, 1},
                {R.id.editDaYinFenShu, R.id.imageAddDaYinFenShu, R.id.imageDelDaYinFenShu, 1},
                {R.id.editDaYinNongDu, R.id.imageAddDaYinNongDu, R.id.imageDelDaYinNongDu, 1},
                {R.id.editShuiPingPianYi, R.id.imageAddShuiPingPianYi, R.id.imageDelShuiPingPianYi, 0},
                {R.id.editChuiZhiPianYi, R.id.imageAddChuiZhiPianYi, R.id.imageDelChuiZhiPianYi, 0}};
        // Each row holds the edit id, plus id, minus id and minimum. Starting at the minimum,
        // minus leaves the value unchanged; then plus, plus, minus must end one above the minimum.
        // For an offset with minimum 0, the text goes 0, 0, 1, 2, 1.
        for (int[] f : fields) {
            TextView edit = activity.findViewById(f[0]);
            edit.setText(String.valueOf(f[3]));
            activity.findViewById(f[2]).performClick();
            assertEquals(String.valueOf(f[3]), edit.getText().toString());
            activity.findViewById(f[1]).performClick();
            activity.findViewById(f[1]).performClick();
            activity.findViewById(f[2]).performClick();
            assertEquals(String.valueOf(f[3] + 1), edit.getText().toString());
        }
    }

    @Test
    public void holdingMinusOnAnOffsetStopsAtZeroLikeTapping() throws Exception {
        DaYinSheZhiActivity activity = open();
        TextView edit = activity.findViewById(R.id.editShuiPingPianYi);
        edit.setText("2");
        View del = activity.findViewById(R.id.imageDelShuiPingPianYi);
        del.setPressed(true);
        // The button is marked pressed and long-clicked, then held for 600 ms of real time before
        // release, so any repeat-while-pressed stepping gets to run. Starting from 2, the value
        // must stop at 0 and not go negative.
        del.performLongClick();
        Thread.sleep(600);
        del.setPressed(false);
        // Runs whatever the press posted to the main looper before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", edit.getText().toString());
    }
}
