/*
 * Shows a font entry as a row with its name and a used marker. The layout is fixed to view_font,
 * and ButterKnife binds the annotated views to itemView in the constructor, so they are ready
 * before setData runs.
 */
package com.dorvatro.tianxin.biaoqianedit.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.model.FontBean;

public class FontViewHolder extends BaseViewHolder<FontBean> {
    @BindView(R.id.textName)
    TextView textName;
    @BindView(R.id.textUsed)
    TextView textUsed;

    public FontViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_font);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(FontBean data) {
        super.setData(data);
        textName.setText(data.getFontName());
        // The used marker is hidden rather than left as it was, so recycled rows reflect the
        // current font.
        textUsed.setVisibility(data.isUsed() ? View.VISIBLE : View.GONE);
    }
}
