/*
 * RecyclerView decoration for vertical lists. It reserves a gap below every item except the last,
 * then optionally fills each gap with a rectangle inset by the padding on both sides. Both sizes
 * are converted from dp to pixels once, in the constructor.
 */
package com.dorvatro.tianxin.biaoqianedit.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖直列表的分割线：每项(最后一项除外)下方留出 heightDp 高的空隙，左右各缩进 paddingDp，
 * 空隙用 color 画线；color 为 0(透明)时只留空隙，露出列表背景。
 */
public class LineDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int height;
    private final int padding;
    private final Paint paint = new Paint();

    public LineDividerItemDecoration(Context context, float heightDp, int paddingDp) {
        this(context, heightDp, paddingDp, Color.TRANSPARENT);
    }

    public LineDividerItemDecoration(Context context, float heightDp, int paddingDp, int color) {
        float density = context.getResources().getDisplayMetrics().density;
        // 不足 1px 的线按 1px
        this.height = Math.max(1, Math.round(heightDp * density));
        this.padding = Math.round(paddingDp * density);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!isLast(view, parent, state)) {
            // Only the bottom gets an offset, so items are spaced apart without any space above
            // the first item.
            outRect.set(0, 0, 0, height);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With a transparent colour, drawing is skipped and the gap shows the list's background.
        if (paint.getColor() == Color.TRANSPARENT) {
            return;
        }
        int left = parent.getPaddingLeft() + padding;
        int right = parent.getWidth() - parent.getPaddingRight() - padding;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding translationY keeps the line attached to its item while the item is animated.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + height, paint);
        }
    }

    private static boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view whose adapter position is NO_POSITION, such as one being removed, is treated as
        // not last and keeps its gap. The last item is judged by state.getItemCount(), not by the
        // number of child views.
        return position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1;
    }
}
