/*
 * Renders one ShouYeLeft.ListBean as an expandable group row with a title, an arrow, an expand
 * indicator and a nested EasyRecyclerView of its sub items drawn by FenLeiItemViewHolder. The
 * nested list, divider and adapter are built once in the constructor. setData refills the adapter
 * from getSub() only while isZhanKai() is true, and otherwise hides the list. A click on a child
 * that is not already selected goes to OnSelectListener with this group's data position and the
 * child's index, and the listener updates the data and rebinds.
 */
package com.dorvatro.tianxin.biaoqianedit.viewholder;

import android.support.v4.content.ContextCompat;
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
import com.dorvatro.tianxin.biaoqianedit.model.ShouYeLeft;

import java.util.List;

public class ShouYeLeftViewHolder extends BaseViewHolder<ShouYeLeft.ListBean> {
    private final TextView textName;
    private final ImageView imageDown;
    private final ImageView imageZhanKai;
    private final EasyRecyclerView recyclerView;
    private final RecyclerArrayAdapter<ShouYeLeft.ListBean.SubBean> adapter;
    /**
     * Must be set before children can be tapped, because the click handler calls it directly.
     */
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        /**
         * parentPosition is the group's position in the outer adapter, and position is the child's
         * index in getSub().
         */
        void select(int parentPosition, int position);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }


    public ShouYeLeftViewHolder(ViewGroup parent, int res) {
        super(parent, res);
        textName = $(R.id.textName);
        imageDown = $(R.id.imageDown);
        imageZhanKai = $(R.id.imageZhanKai);
        recyclerView = $(R.id.recyclerView);
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Added once here, so dividers never accumulate across rebinds; they are drawn in the
        // background color.
        recyclerView.addItemDecoration(new LineDividerItemDecoration(getContext(), 0.8F, 0, ContextCompat.getColor(getContext(), R.color.background)));
        //刷新颜色
        recyclerView.setRefreshingColorResources(R.color.basic_color);
        //刷新位置
        recyclerView.getSwipeToRefresh().setProgressViewOffset(true, 30, 220);
        //设置recview的动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置适配器
        adapter = new RecyclerArrayAdapter<ShouYeLeft.ListBean.SubBean>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                // Every child uses FenLeiItemViewHolder with layout item_fenlei, whatever its
                // viewType.
                return new FenLeiItemViewHolder(parent, R.layout.item_fenlei);
            }
        };
        //绑定适配器
        recyclerView.setAdapterWithProgress(adapter);
        //点击事件
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            // Re-tapping the selected child returns early, so only a real change of selection
            // reaches the listener. getDataPosition() is read at click time, so it names the group
            // bound now.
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
     * The expand state also sets imageZhanKai's selected state. When expanded, the adapter is
     * cleared before addAll so a rebind never lists the children twice, and the list is made
     * visible only after it is filled. When collapsed, the old children stay in the adapter until
     * the next expand.
     */
    @Override
    public void setData(ShouYeLeft.ListBean data) {
        super.setData(data);
        //设置标题
        textName.setText(data.getTitle());
        //判断是否展开
        if (data.isZhanKai()) {
            //展开全部
            imageZhanKai.setSelected(true);
            //展开三角形向上
            imageDown.setRotation(180);
            //清理数据
            adapter.clear();
            //获取子数据
            List<ShouYeLeft.ListBean.SubBean> subBeanList = data.getSub();
            //设置数据
            adapter.addAll(subBeanList);
            //显示展开布局
            recyclerView.setVisibility(View.VISIBLE);

        } else {
            imageZhanKai.setSelected(false);
            //展开三角向下
            imageDown.setRotation(0);
            //隐藏展开部分
            recyclerView.setVisibility(View.GONE);
        }

    }

}
