/*
 * Shows one String and marks its text selected only on the row whose data position matches the
 * constructor's selectedPosition.
 */
package com.dorvatro.tianxin.biaoqianedit.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dorvatro.tianxin.biaoqianedit.R;

public class StringSelectViewHolder extends BaseViewHolder<String> {
    private final TextView textName;

    int selectedPosition;

    /**
     * selectedPosition, fixed at construction, marks the one selected row.
     */
    public StringSelectViewHolder(ViewGroup parent, int res, int selectedPosition) {
        super(parent, res);
        textName = $(R.id.textName);
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void setData(String data) {
        super.setData(data);
        // Checked on every bind because holders are recycled: a holder built with selectedPosition
        // 2 highlights only the item now bound at data position 2.
        textName.setSelected(getDataPosition() == selectedPosition);
        textName.setText(data);
    }
}
