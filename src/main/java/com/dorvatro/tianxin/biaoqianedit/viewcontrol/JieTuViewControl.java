/*
 * Captures the label editing view as a bitmap for preview or printing. Each item's scale mode is
 * turned off first, and when printing, items not marked for printing are made invisible. The
 * view's drawing cache is copied, resized to eight pixels per unit of label width and height, and
 * rotated by the label's direction. Afterwards every item is made visible again when printing, and
 * only the item at biaoQianPosition gets scale mode back.
 */
package com.dorvatro.tianxin.biaoqianedit.viewcontrol;

import android.graphics.Bitmap;
import android.view.View;

import com.vellarex.rn.printet.util.BitmapUtil;
import com.dorvatro.tianxin.biaoqianedit.customview.DragScaleRelativeLayout;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQian;

import java.util.List;

public class JieTuViewControl {
    public static Bitmap jieTu(BiaoQian biaoQian, List<DragScaleRelativeLayout> dragScaleViewList, View viewShow, int biaoQianPosition,boolean isPrint) {
        Bitmap bitmap=null;
        for (int i = 0; i < dragScaleViewList.size(); i++) {
            dragScaleViewList.get(i).setScale(false);
            if (isPrint) {
                // Uses INVISIBLE rather than GONE, so hidden items keep their space and the rest
                // of the layout does not move in the capture.
                dragScaleViewList.get(i).setVisibility(dragScaleViewList.get(i).getBiaoQianView().getCanYuDaYin() ? View.VISIBLE : View.INVISIBLE);
            }
        }
        try {

            viewShow.setDrawingCacheEnabled(true);
            viewShow.buildDrawingCache();
            bitmap = Bitmap.createBitmap(viewShow.getDrawingCache());
            // Resizes to eight pixels per label unit, so a label 50 wide and 30 high gives a 400
            // by 240 bitmap; the cast truncates fractions.
            bitmap = BitmapUtil.setImgSize(bitmap, (int) (biaoQian.getWidth() * 8.0F), (int) (biaoQian.getHeight() * 8.0F));
            // Direction 1, 2 or 3 rotates by 90, 180 or 270 degrees; any other value leaves the
            // bitmap unrotated.
            switch (biaoQian.getFangXiang()) {
                case 1:
                    bitmap = BitmapUtil.rotateBitmap(bitmap, 90);
                    break;
                case 2:
                    bitmap = BitmapUtil.rotateBitmap(bitmap, 180);
                    break;
                case 3:
                    bitmap = BitmapUtil.rotateBitmap(bitmap, 270);
                    break;
            }
            viewShow.setDrawingCacheEnabled(false);
        } catch (Exception e) {
        }
        if (isPrint) {
            // Sets every item to VISIBLE, whatever its visibility was before the capture.
            for (int i = 0; i < dragScaleViewList.size(); i++) {
                dragScaleViewList.get(i).setVisibility(View.VISIBLE);
            }
        }
        // A negative position leaves every item out of scale mode; a position at or past the list
        // size throws.
        if (biaoQianPosition >= 0) {
            dragScaleViewList.get(biaoQianPosition).setScale(true);
        }
        return bitmap;
    }
}
