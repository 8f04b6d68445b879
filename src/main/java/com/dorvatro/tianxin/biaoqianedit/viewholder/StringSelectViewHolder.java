package com.dorvatro.tianxin.biaoqianedit.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dorvatro.tianxin.biaoqianedit.R;

public class StringSelectViewHolder extends BaseViewHolder<String> {
    private final TextView textName;

    int position;

    /**
     * position, fixed at construction, marks the one selected row.
     */
    public StringSelectViewHolder(ViewGroup parent, int res, int position) {
        super(parent, res);
        textName = $(R.id.textName);
        this.position = position;
    }

    @Override
    public void setData(String data) {
        super.setData(data);
        // Selected only when this row's data position equals that fixed position.
        textName.setSelected(getDataPosition() == position);
        textName.setText(data);
    }
}
