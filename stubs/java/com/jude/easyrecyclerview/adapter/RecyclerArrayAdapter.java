// Stand-in for the third-party library com.jude.easyrecyclerview (adapter.RecyclerArrayAdapter), written
// from this project's callers.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 数组适配器：头部 + 数据 + 尾部。setMore 在尾部加一个“加载更多”条目，
 * 它滑到可见时调 OnMoreListener.onMoreShow()，并按加载结果显示更多 / 没有更多 / 出错。
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /** 头部或尾部的视图 */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnMoreListener {
        void onMoreShow();

        void onMoreClick();
    }

    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    private final Context context;
    private final List<T> objects = new ArrayList<>();
    private final List<ItemView> headers = new ArrayList<>();
    private final List<ItemView> footers = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private MoreFooter moreFooter;

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public void add(T object) {
        insert(object, objects.size());
    }

    public void addAll(Collection<? extends T> collection) {
        int start = objects.size();
        objects.addAll(collection);
        notifyItemRangeInserted(headers.size() + start, collection.size());
        dataAdded(collection.size());
    }

    public void insert(T object, int index) {
        objects.add(index, object);
        notifyItemInserted(headers.size() + index);
        dataAdded(1);
    }

    public void remove(int position) {
        objects.remove(position);
        notifyItemRemoved(headers.size() + position);
    }

    public void clear() {
        objects.clear();
        if (moreFooter != null) {
            moreFooter.state = MoreFooter.HIDE;
            moreFooter.loading = false;
        }
        notifyDataSetChanged();
    }

    /** 数据列表的副本 */
    public List<T> getAllData() {
        return new ArrayList<>(objects);
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    /** 数据条数（不含头尾） */
    public int getCount() {
        return objects.size();
    }

    int getHeaderCount() {
        return headers.size();
    }

    public void addHeader(ItemView view) {
        headers.add(view);
        notifyItemInserted(headers.size() - 1);
    }

    public void addFooter(ItemView view) {
        footers.add(view);
        notifyItemInserted(getItemCount() - 1);
    }

    /** 去掉全部尾部，包括“加载更多”条目 */
    public void removeAllFooter() {
        int count = footers.size();
        footers.clear();
        notifyItemRangeRemoved(headers.size() + objects.size(), count);
    }

    public void setMore(int res, OnMoreListener listener) {
        more().moreRes = res;
        moreFooter.moreListener = listener;
        if (objects.size() > 0) {
            dataAdded(objects.size());
        }
    }

    public void setNoMore(int res) {
        more().noMoreRes = res;
    }

    public void setError(int res, OnErrorListener listener) {
        more().errorRes = res;
        moreFooter.errorListener = listener;
    }

    /** 加载出错：显示出错视图，再次显示或点击它时回调 OnErrorListener */
    public void pauseMore() {
        more().skipErrorShow = true;
        moreFooter.show(MoreFooter.ERROR);
    }

    /** 重新显示“加载更多”，可见时再次加载 */
    public void resumeMore() {
        more().show(MoreFooter.MORE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return headers.size() + objects.size() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        ItemView view = itemViewAt(position);
        // Every data row gets view type 0 here, while the library asks an overridable getViewType
        // for data rows, which this stub does not have.
        return view == null ? 0 : typeOf(view);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (ItemView view : concat()) {
            if (typeOf(view) == viewType) {
                return new BaseViewHolder<Object>(view.onCreateView(parent));
            }
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.adapter = this;
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getDataPosition();
                if (position >= 0 && position < objects.size()) {
                    itemClickListener.onItemClick(position);
                }
            });
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        ItemView view = itemViewAt(position);
        if (view != null) {
            view.onBindView(holder.itemView);
        } else {
            holder.setData(objects.get(position - headers.size()));
        }
    }

    private ItemView itemViewAt(int position) {
        if (position < headers.size()) {
            return headers.get(position);
        }
        int footer = position - headers.size() - objects.size();
        return footer >= 0 ? footers.get(footer) : null;
    }

    private List<ItemView> concat() {
        List<ItemView> all = new ArrayList<>(headers);
        all.addAll(footers);
        return all;
    }

    /** 每个头尾视图一个类型，换掉的尾部不会复用旧视图 */
    private static int typeOf(ItemView view) {
        return Integer.MIN_VALUE + (System.identityHashCode(view) & 0x3fffffff);
    }

    private MoreFooter more() {
        if (moreFooter == null) {
            moreFooter = new MoreFooter();
            addFooter(moreFooter);
        }
        return moreFooter;
    }

    /** 加入了 count 条数据：加入 0 条视为到底，否则可以继续加载 */
    private void dataAdded(int count) {
        if (moreFooter == null || moreFooter.moreListener == null) {
            return;
        }
        moreFooter.loading = false;
        if (count > 0) {
            moreFooter.show(MoreFooter.MORE);
        } else if (moreFooter.state == MoreFooter.HIDE || moreFooter.state == MoreFooter.MORE) {
            moreFooter.show(MoreFooter.NO_MORE);
        }
    }

    /** “加载更多”尾部：按状态显示 setMore / setNoMore / setError 给的布局 */
    private class MoreFooter implements ItemView {
        static final int HIDE = 0, MORE = 1, NO_MORE = 2, ERROR = 3;

        int state = HIDE;
        int moreRes, noMoreRes, errorRes;
        OnMoreListener moreListener;
        OnErrorListener errorListener;
        /** onMoreShow 已调用、结果还没回来 */
        boolean loading;
        /** pauseMore 后的第一次显示不回调 onErrorShow，免得立刻重试 */
        boolean skipErrorShow;

        void show(int newState) {
            state = newState;
            loading = false;
            int index = footers.indexOf(this);
            if (index >= 0) {
                notifyItemChanged(headers.size() + objects.size() + index);
            }
        }

        @Override
        public View onCreateView(ViewGroup parent) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return frame;
        }

        @Override
        public void onBindView(View headerView) {
            FrameLayout frame = (FrameLayout) headerView;
            frame.removeAllViews();
            final int shown = state;
            int res = shown == MORE ? moreRes : shown == NO_MORE ? noMoreRes : shown == ERROR ? errorRes : 0;
            if (res != 0) {
                View child = LayoutInflater.from(context).inflate(res, frame, false);
                frame.addView(child);
                child.setOnClickListener(v -> {
                    if (state == MORE && moreListener != null) {
                        moreListener.onMoreClick();
                    } else if (state == ERROR && errorListener != null) {
                        errorListener.onErrorClick();
                    }
                });
            }
            final boolean skip = skipErrorShow;
            skipErrorShow = false;
            // 回调放到绑定之后，回调里可以改动适配器
            frame.post(() -> {
                if (shown != state) {
                    return;
                }
                if (state == MORE && !loading && moreListener != null) {
                    loading = true;
                    moreListener.onMoreShow();
                } else if (state == ERROR && !skip && errorListener != null) {
                    errorListener.onErrorShow();
                }
            });
        }
    }
}
