// Stand-in for the third-party library com.jude.easyrecyclerview (EasyRecyclerView), written from this
// project's callers.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 带下拉刷新的 RecyclerView，另有加载中、空、出错三种状态视图，
 * 布局由 XML 属性 app:layout_progress / app:layout_empty / app:layout_error 给出。
 * 适配器数据变化后，没有数据时显示空视图（没给则显示列表），有数据时显示列表，并结束刷新。
 */
public class EasyRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout swipeToRefresh;
    private final RecyclerView recyclerView;
    private final FrameLayout progressView, emptyView, errorView;
    private RecyclerView.Adapter adapter;

    /**
     * Only full changes, insertions and removals call update in this stub, while the library's
     * observer also reacts to changed and moved ranges.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only the three state layouts are read here, while the library's view also reads XML
        // attributes such as the list's padding and scrollbar style, which this stub ignores.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EasyRecyclerView);
        int progressRes = a.getResourceId(R.styleable.EasyRecyclerView_layout_progress, 0);
        int emptyRes = a.getResourceId(R.styleable.EasyRecyclerView_layout_empty, 0);
        int errorRes = a.getResourceId(R.styleable.EasyRecyclerView_layout_error, 0);
        a.recycle();

        recyclerView = new RecyclerView(context);
        swipeToRefresh = new SwipeRefreshLayout(context);
        // 设置刷新监听后才能下拉
        swipeToRefresh.setEnabled(false);
        swipeToRefresh.addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(swipeToRefresh, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        progressView = stateView(progressRes);
        emptyView = stateView(emptyRes);
        errorView = stateView(errorRes);
    }

    private FrameLayout stateView(int res) {
        FrameLayout frame = new FrameLayout(getContext());
        if (res != 0) {
            LayoutInflater.from(getContext()).inflate(res, frame);
        }
        frame.setVisibility(GONE);
        addView(frame, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        return frame;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return swipeToRefresh;
    }

    /** 出错视图（layout_error 布局的根），没有时为 null */
    public View getErrorView() {
        return errorView.getChildCount() > 0 ? errorView.getChildAt(0) : null;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        attach(adapter);
        showRecycler();
    }

    /** 设置适配器；还没有数据时先显示加载中 */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        attach(adapter);
        if (count() == 0) {
            showProgress();
        } else {
            showRecycler();
        }
    }

    @SuppressWarnings("unchecked")
    private void attach(RecyclerView.Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(observer);
    }

    /** 数据条数；RecyclerArrayAdapter 不算头尾 */
    private int count() {
        if (adapter instanceof RecyclerArrayAdapter) {
            return ((RecyclerArrayAdapter) adapter).getCount();
        }
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private void update() {
        if (count() == 0) {
            showEmpty();
        } else {
            showRecycler();
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeToRefresh.setEnabled(true);
        swipeToRefresh.setOnRefreshListener(listener);
    }

    public void setRefreshingColorResources(int... colorRes) {
        swipeToRefresh.setColorSchemeResources(colorRes);
    }

    public void showProgress() {
        show(progressView);
    }

    private void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }

    private void showRecycler() {
        show(null);
    }

    /** 只显示一个状态视图（该状态没有布局时显示列表），并结束下拉刷新 */
    private void show(FrameLayout state) {
        if (state != null && state.getChildCount() == 0) {
            state = null;
        }
        progressView.setVisibility(state == progressView ? VISIBLE : GONE);
        emptyView.setVisibility(state == emptyView ? VISIBLE : GONE);
        errorView.setVisibility(state == errorView ? VISIBLE : GONE);
        recyclerView.setVisibility(state == null ? VISIBLE : INVISIBLE);
        swipeToRefresh.setRefreshing(false);
    }
}
