// Stand-in for the third-party library com.yanyusong.y_divideritemdecoration (Y_DividerItemDecoration),
// written from this project's callers.
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 按 getDivider(位置) 给出的分割线留出间距（getItemOffsets）并画出边线（onDraw）
 */
public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final float density;
    private final Paint paint = new Paint();

    public Y_DividerItemDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
    }

    /** 第 itemPosition 个条目的分割线；null 为没有 */
    public abstract Y_Divider getDivider(int itemPosition);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Y_Divider divider = divider(view);
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(width(divider.left), 0, width(divider.right), width(divider.bottom));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Y_Divider divider = divider(child);
            if (divider == null) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int l = child.getLeft() - lp.leftMargin + (int) child.getTranslationX();
            int t = child.getTop() - lp.topMargin + (int) child.getTranslationY();
            int r = child.getRight() + lp.rightMargin + (int) child.getTranslationX();
            int b = child.getBottom() + lp.bottomMargin + (int) child.getTranslationY();
            int wl = width(divider.left), wr = width(divider.right), wb = width(divider.bottom);
            // 竖线连同下边线的高度一起画，横线连同左右边线的宽度一起画，角上不留缺口
            draw(c, divider.left, l - wl, t, l, b + wb, true);
            draw(c, divider.right, r, t, r + wr, b + wb, true);
            draw(c, divider.bottom, l - wl, b, r + wr, b + wb, false);
        }
    }

    private Y_Divider divider(View view) {
        return getDivider(((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition());
    }

    private int width(Y_Divider.Line line) {
        return line == null ? 0 : px(line.widthDp);
    }

    private int px(float dp) {
        return (int) (dp * density + 0.5f);
    }

    /** 画一条边线；起止留白沿线的方向扣除 */
    private void draw(Canvas c, Y_Divider.Line line, int l, int t, int r, int b, boolean vertical) {
        if (line == null || Color.alpha(line.color) == 0 || l >= r || t >= b) {
            return;
        }
        paint.setColor(line.color);
        if (vertical) {
            c.drawRect(l, t + px(line.startPaddingDp), r, b - px(line.endPaddingDp), paint);
        } else {
            c.drawRect(l + px(line.startPaddingDp), t, r - px(line.endPaddingDp), b, paint);
        }
    }
}
