/*
 * Renders one CatePhp.ListBean as an expandable group row with a title, an arrow and a nested
 * EasyRecyclerView of its sublist, where each child is drawn by LogoLeftItemViewHolder. The
 * constructor builds the nested list, divider and adapter once per holder. setData refills that
 * adapter only while isZhanKai() is true, and otherwise hides the list. A tap on a child that is
 * not yet selected goes to OnSelectListener with the group's data position and the child's index.
 * The listener is left to change the selection flags and rebind.
 */
package com.dorvatro.tianxin.biaoqianedit.viewholder;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.customview.LineDividerItemDecoration;
import com.dorvatro.tianxin.biaoqianedit.model.CatePhp;

import java.util.List;

public class LogoLeftViewHolder extends BaseViewHolder<CatePhp.ListBean> {
    private final TextView textName;
    private final ImageView imageDown;
    private final EasyRecyclerView recyclerView;
    private final RecyclerArrayAdapter<CatePhp.ListBean.SublistBean> adapter;
    /**
     * Must be set before a child row can be tapped, because the click handler calls it directly.
     */
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        /**
         * parentPosition is this group's data position in the outer adapter, and position is the
         * tapped child's index in the sublist.
         */
        void select(int parentPosition, int position);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }


    public LogoLeftViewHolder(ViewGroup parent, int res) {
        super(parent, res);
        textName = $(R.id.textName);
        imageDown = $(R.id.imageDown);
        recyclerView = $(R.id.recyclerView);
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Added once in the constructor, so rebinding the holder never stacks extra dividers.
        recyclerView.addItemDecoration(new LineDividerItemDecoration(getContext(), 0.8F, 0));
        //刷新颜色
        recyclerView.setRefreshingColorResources(R.color.basic_color);
        //刷新位置
        recyclerView.getSwipeToRefresh().setProgressViewOffset(true, 30, 220);
        //设置recview的动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置适配器
        adapter = new RecyclerArrayAdapter<CatePhp.ListBean.SublistBean>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new LogoLeftItemViewHolder(parent, R.layout.item_fenlei);
            }
        };
        //绑定适配器
        recyclerView.setAdapterWithProgress(adapter);
        //点击事件
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            // Re-tapping the child that is already selected returns early, so the listener only
            // hears of a change. getDataPosition() is read at click time, so it names the group
            // the holder is bound to now.
            @Override
            public void onItemClick(int position) {
                //判断是否已经选中图标
                if (adapter.getItem(position).isSelect()) {
                    return;
                }
                //回调新选中的图标
                onSelectListener.select(getDataPosition(), position);
            }
        });

    }

    /**
     * When expanded, the arrow turns 180 degrees and the adapter is cleared before addAll, so
     * rebinding shows the sublist once instead of appending it again. When collapsed, only the
     * rotation and visibility change, and the old child items stay in the adapter until the next
     * expand.
     */
    @Override
    public void setData(CatePhp.ListBean data) {
        super.setData(data);
        //设置标题
        textName.setText(data.getKeyname());
        //判断是否展开
        if (data.isZhanKai()) {
            //展开三角形向上
            imageDown.setRotation(180);
            //显示展开布局
            recyclerView.setVisibility(View.VISIBLE);
            //清理数据
            adapter.clear();
            //获取子数据
            List<CatePhp.ListBean.SublistBean> sublist = data.getSublist();
            //设置数据
            adapter.addAll(sublist);

        } else {
            //展开三角向下
            imageDown.setRotation(0);
            //隐藏展开部分
            recyclerView.setVisibility(View.GONE);
        }

    }

}
