// Stand-in for the third-party library com.jude.easyrecyclerview (adapter.BaseViewHolder), written from
// this project's callers.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerArrayAdapter 的条目：由布局创建，setData 显示一条数据
 */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    /** 所属的适配器，用来把列表位置换算成数据位置 */
    RecyclerArrayAdapter<?> adapter;

    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setData(M data) {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(@IdRes int id) {
        return (T) itemView.findViewById(id);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    /** 数据在适配器数据列表中的位置（去掉头部） */
    protected int getDataPosition() {
        int position = getAdapterPosition();
        return adapter == null || position == RecyclerView.NO_POSITION ? position : position - adapter.getHeaderCount();
    }
}
