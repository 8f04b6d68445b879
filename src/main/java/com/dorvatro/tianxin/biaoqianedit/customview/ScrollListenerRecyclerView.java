/*
 * Extends EasyRecyclerView to track and report the total scroll of its inner list. A scroll
 * listener added by every constructor adds each dx and dy to sx and sy and passes sy to the
 * optional RecyclerScrollChangeListener. scrollTo turns an absolute position into a relative
 * scroll of the inner list using those totals.
 */
package com.dorvatro.tianxin.biaoqianedit.customview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * 遍历recyclerview的滚动监听，并回调给布局，实现onScroll模式
 */
public class ScrollListenerRecyclerView extends EasyRecyclerView {
    /**
     * Running totals of the list's scroll offset, built only from deltas seen in onScrolled.
     */
    private int sx=0,sy=0;

    private RecyclerScrollChangeListener mScrollListener=null;
    public ScrollListenerRecyclerView(Context context) {
        super(context);

        addScrollListener();

    }


    public ScrollListenerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        addScrollListener();

    }

    public ScrollListenerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        addScrollListener();

    }

    @Override
    public void scrollTo(int x, int y) {
        // Also moves the inner list by the gap between the requested and tracked position. With sy
        // at 200, scrollTo(0, 500) scrolls it by 300.
        super.scrollTo(x, y);
        //同步scroll入侵的view
        getRecyclerView().scrollBy(x-sx,y-sy);
    }

    private void addScrollListener() {
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                sx+=dx;
                sy+=dy;

                super.onScrolled(recyclerView, dx, dy);
                if (mScrollListener!=null){
                    mScrollListener.scrollChange(sy);
                }
            }
        });
    }

    public interface RecyclerScrollChangeListener {
        void scrollChange(int y);
    }
    /**
     * Only one listener is held; a new call replaces it, and null stops the reports.
     */
    public void setRecyclerScrollListener(RecyclerScrollChangeListener scrollListener){
        this.mScrollListener=scrollListener;
    }
}
