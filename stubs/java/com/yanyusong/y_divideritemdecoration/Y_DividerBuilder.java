// Stand-in for the third-party library com.yanyusong.y_divideritemdecoration (Y_DividerBuilder), written
// from this project's callers.
package com.yanyusong.y_divideritemdecoration;

import android.support.annotation.ColorInt;

/**
 * 描述条目左、右、下边的分割线：是否有、颜色、宽度、起止留白（单位 dp）
 */
public class Y_DividerBuilder {

    private Y_Divider.Line left, right, bottom;

    public Y_DividerBuilder setLeftSideLine(boolean isHave, @ColorInt int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        left = line(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_DividerBuilder setRightSideLine(boolean isHave, @ColorInt int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        right = line(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_DividerBuilder setBottomSideLine(boolean isHave, @ColorInt int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        bottom = line(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_Divider create() {
        return new Y_Divider(left, right, bottom);
    }

    private static Y_Divider.Line line(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        return isHave ? new Y_Divider.Line(color, widthDp, startPaddingDp, endPaddingDp) : null;
    }
}
