/*
 * Shows one image, passed as a Glide source string, at two thirds of the screen width less 24dp,
 * with a height taken from the bitmap's aspect ratio. The constructor fixes the width once.
 * setData clears the previous request held in target, then loads a bitmap into a new SimpleTarget
 * whose callback resizes the ImageView and sets the bitmap.
 */
package com.dorvatro.tianxin.biaoqianedit.viewholder;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.util.DpUtils;
import com.dorvatro.tianxin.biaoqianedit.util.GlideApp;
import com.dorvatro.tianxin.biaoqianedit.util.ScreenUtils;

public class RightViewHolder extends BaseViewHolder<String> {
    private final ImageView imageImg;
    private final float width;
    /**
     * Holds the request of the current bind so that the next setData can clear it.
     */
    private SimpleTarget<Bitmap> target;

    public RightViewHolder(ViewGroup parent, int res) {
        super(parent, res);
        imageImg = $(R.id.imageImg);
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        float dp = DpUtils.convertDpToPixel(24, getContext());
        // Example: a 1080 px screen where 24dp is 72 px gives (1080 - 72) / 3 * 2 = 672 px.
        width = (screenWidth - dp) / 3 * 2;
    }

    @Override
    public void setData(String data) {
        super.setData(data);
        // The target is not tied to the view, so the load of the earlier item is cleared here;
        // otherwise it could finish later and show its image on this row.
        if (target != null) {
            GlideApp.with(getContext()).clear(target);
        }
        target = GlideApp.with(getContext()).asBitmap()
                .load(data)
                .fitCenter()
                .placeholder(R.mipmap.ic_empty)
                .transition(new BitmapTransitionOptions().crossFade(500))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        float bH = resource.getHeight();
                        float bW = resource.getWidth();
                        // Keeps the aspect ratio: a 400x300 bitmap at width 672 gives 672 * 300 /
                        // 400 = 504 px, truncated to int.
                        int h = (int) (width * bH / bW);
                        ViewGroup.LayoutParams layoutParams = imageImg.getLayoutParams();
                        layoutParams.width = (int) width;
                        layoutParams.height = h;
                        // Reassigning the params makes the view lay out again at the new size
                        // before the bitmap is set.
                        imageImg.setLayoutParams(layoutParams);
                        imageImg.setImageBitmap(resource);

                    }
                });
    }
}
