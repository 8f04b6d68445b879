/*
 * Shows one CatePhpItem.ListBean as an image that Glide loads from Constant.HOST joined to the
 * item's image_url, scaled with fitCenter, with ic_empty shown until the load ends.
 */
package com.dorvatro.tianxin.biaoqianedit.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.vellarex.rn.printet.constant.Constant;
import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.model.CatePhpItem;
import com.dorvatro.tianxin.biaoqianedit.util.GlideApp;

public class LogoViewHolder extends BaseViewHolder<CatePhpItem.ListBean> {

    private final ImageView imageImg;

    public LogoViewHolder(ViewGroup parent, int res) {
        super(parent, res);
        imageImg = $(R.id.imageImg);
    }

    @Override
    public void setData(CatePhpItem.ListBean data) {
        super.setData(data);
        // into(imageImg) ties the request to the view, so a recycled holder's earlier load is
        // replaced rather than left to finish.
        GlideApp.with(getContext()).load(Constant.HOST + data.getImage_url()).fitCenter().placeholder(R.mipmap.ic_empty).into(imageImg);
    }
}
