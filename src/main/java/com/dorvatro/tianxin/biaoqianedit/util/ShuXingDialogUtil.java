/*
 * Detects repeated taps on the DragScaleRelativeLayout at viewPosition by keeping a sliding window
 * of tap times in that view's mHits array. The constructor sets every field it uses, and
 * showShuXingDialog shifts in each new tap and compares it with the oldest one kept.
 */
package com.dorvatro.tianxin.biaoqianedit.util;

import android.os.SystemClock;
import android.widget.RelativeLayout;

import com.dorvatro.tianxin.biaoqianedit.customview.DragScaleRelativeLayout;

import java.util.List;

public class ShuXingDialogUtil {
    List<DragScaleRelativeLayout> dragScaleViewList;
    int viewPosition = -1;
    RelativeLayout viewDraw;
    int dialogHeight;

    public ShuXingDialogUtil(List<DragScaleRelativeLayout> dragScaleViewList, int viewPosition, RelativeLayout viewDraw, int dialogHeight) {
        this.dragScaleViewList = dragScaleViewList;
        this.viewPosition = viewPosition;
        this.viewDraw = viewDraw;
        this.dialogHeight = dialogHeight;
    }

    /**
     * 双击检测
     */
    private void showShuXingDialog() {
        try {

            // Moves every stored tap time one slot toward the front and drops the oldest, freeing
            // the last slot for the current tap.
            System.arraycopy(dragScaleViewList.get(viewPosition).mHits, 1, dragScaleViewList.get(viewPosition).mHits, 0, dragScaleViewList.get(viewPosition).mHits.length - 1);
            dragScaleViewList.get(viewPosition).mHits[dragScaleViewList.get(viewPosition).mHits.length - 1] = SystemClock.uptimeMillis();


            // The oldest kept time being under 500 ms old means all mHits.length taps fell within
            // half a second; with two slots, taps at 1000 and 1300 ms give 300 < 500.
            if (500 > SystemClock.uptimeMillis() - dragScaleViewList.get(viewPosition).mHits[0]) {
                //双击了
                int[] location = new int[2];
                viewDraw.getLocationOnScreen(location);
            }
        } catch (Exception e) {
        }
    }

}
