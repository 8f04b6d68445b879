/*
 * TextView that reports after every layout pass whether its last line was cut short with an
 * ellipsis, and by how many characters, to a single optional listener.
 */
package com.dorvatro.tianxin.biaoqianedit.customview;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文字被截断(省略)时通知监听者
 */
public class EllipsisTextView extends TextView {

    private OnEllipsisListener onEllipsisListener;

    public interface OnEllipsisListener {
        /**
         * @param ellipsis 是否被截断
         * @param n        被省略的字数
         */
        void onEllipsis(boolean ellipsis, int n);
    }

    public EllipsisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnEllipsisListener(OnEllipsisListener onEllipsisListener) {
        this.onEllipsisListener = onEllipsisListener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Layout layout = getLayout();
        // getLayout() is null before the first measure. The listener is called on every layout
        // with (false, 0) too, so callers must accept repeated calls.
        if (layout != null && onEllipsisListener != null && layout.getLineCount() > 0) {
            // Only the last line is checked. With maxLines 2 and overflowing text, the second line
            // carries the ellipsis count.
            int n = layout.getEllipsisCount(layout.getLineCount() - 1);
            onEllipsisListener.onEllipsis(n > 0, n);
        }
    }
}
