/*
 * Shows one sub-category as a list row with its title, plus a selection marker that is visible
 * only while the item is flagged selected. Visibility is set both ways on each bind, so a recycled
 * row never keeps a previous item's marker.
 */
package com.dorvatro.tianxin.biaoqianedit.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.model.ShouYeLeft;

public class FenLeiItemViewHolder extends BaseViewHolder<ShouYeLeft.ListBean.SubBean> {
    private final TextView textName;
    private final View viewSelect;

    public FenLeiItemViewHolder(ViewGroup parent, int res) {
        super(parent, res);
        textName = $(R.id.textName);
        viewSelect = $(R.id.viewSelect);
    }

    @Override
    public void setData(ShouYeLeft.ListBean.SubBean data) {
        super.setData(data);
        textName.setText(data.getTitle());
        if (data.isSelect()) {
            viewSelect.setVisibility(View.VISIBLE);
        } else {
            viewSelect.setVisibility(View.GONE);
        }
    }
}
