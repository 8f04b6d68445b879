// Stand-in for the third-party library com.yanyusong.y_divideritemdecoration (Y_Divider), written from
// this project's callers.
package com.yanyusong.y_divideritemdecoration;

/**
 * 一个条目左、右、下边的分割线，由 Y_DividerBuilder 创建
 */
public class Y_Divider {

    /** 一条边线：颜色、宽度和两端的留白（dp） */
    static class Line {
        final int color;
        final float widthDp, startPaddingDp, endPaddingDp;

        Line(int color, float widthDp, float startPaddingDp, float endPaddingDp) {
            this.color = color;
            this.widthDp = widthDp;
            this.startPaddingDp = startPaddingDp;
            this.endPaddingDp = endPaddingDp;
        }
    }

    /** 没有的边为 null */
    final Line left, right, bottom;

    Y_Divider(Line left, Line right, Line bottom) {
        this.left = left;
        this.right = right;
        this.bottom = bottom;
    }
}
