/*
 * Shows an image bundled in the app's assets, plus its path as text, for one String item; the
 * string is taken as a path relative to the assets folder.
 */
package com.dorvatro.tianxin.biaoqianedit.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.util.GlideApp;

public class MuBanDemoViewHolder extends BaseViewHolder<String> {


    String PATH_HEAD = "file:///android_asset/";
    private final ImageView imageImg;
    private final TextView textName;

    public MuBanDemoViewHolder(ViewGroup parent, int res) {
        super(parent, res);
        imageImg = $(R.id.imageImg);
        textName = $(R.id.textName);
    }

    @Override
    public void setData(String data) {
        super.setData(data);
        GlideApp.with(getContext()).load(PATH_HEAD + data).centerInside().placeholder(R.mipmap.ic_empty).into(imageImg);
        textName.setText(data);
    }
}
