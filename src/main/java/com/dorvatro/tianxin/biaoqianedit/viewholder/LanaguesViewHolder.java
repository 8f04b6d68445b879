/*
 * Binds one Lanagues item to a list row: the name goes into the text view, and the check image
 * shows only while isCheck() is true.
 */
package com.dorvatro.tianxin.biaoqianedit.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.model.Lanagues;

public class LanaguesViewHolder extends BaseViewHolder<Lanagues> {
    private final TextView textName;
    private final ImageView imageCheck;

    public LanaguesViewHolder(ViewGroup parent, int res) {
        super(parent, res);
        textName = $(R.id.textName);
        imageCheck = $(R.id.imageCheck);
    }

    @Override
    public void setData(Lanagues data) {
        super.setData(data);
        textName.setText(data.getName());
        // GONE, not INVISIBLE, so an unchecked row leaves no empty space; both branches run on
        // every bind, so a recycled holder never keeps an old check.
        imageCheck.setVisibility(data.isCheck() ? View.VISIBLE : View.GONE);
    }
}
