/*
 * Binds one CatePhp.ListBean.SublistBean to a child row of the nested list built in
 * LogoLeftViewHolder, showing its keyname and a selection marker view.
 */
package com.dorvatro.tianxin.biaoqianedit.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.model.CatePhp;

public class LogoLeftItemViewHolder extends BaseViewHolder<CatePhp.ListBean.SublistBean> {
    private final TextView textName;
    private final View viewSelect;

    public LogoLeftItemViewHolder(ViewGroup parent, int res) {
        super(parent, res);
        viewSelect = $(R.id.viewSelect);
        textName = $(R.id.textName);
    }

    @Override
    public void setData(CatePhp.ListBean.SublistBean data) {
        super.setData(data);
        textName.setText(data.getKeyname());
        //根据选择是否显示选中标记
        if (data.isSelect()) {
            viewSelect.setVisibility(View.VISIBLE);
        } else {
            // This branch is needed because holders are recycled: one that last showed a selected
            // item would otherwise keep its marker visible.
            viewSelect.setVisibility(View.GONE);
        }
    }
}
