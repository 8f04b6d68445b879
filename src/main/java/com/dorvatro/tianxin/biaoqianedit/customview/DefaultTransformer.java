/*
 * Fades each ViewPager page by its distance from the current position, and cancels the horizontal
 * slide while shifting the page by its height, so pages move vertically.
 */
package com.dorvatro.tianxin.biaoqianedit.customview;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * viewpager切换动画
 */

public class DefaultTransformer implements ViewPager.PageTransformer {

    public void transformPage(View view, float position) {

        float alpha = 0;
        if (0 <= position && position <= 1) {
            alpha = 1 - position;
        } else if (-1 < position && position < 0) {
            alpha = position + 1;
        }
        view.setAlpha(alpha);
        // At position 0.5 the page is half transparent, shifted back by half its width and down by
        // half its height.
        view.setTranslationX(view.getWidth() * -position);
        float yPosition = position * view.getHeight();
        view.setTranslationY(yPosition);
    }
}
