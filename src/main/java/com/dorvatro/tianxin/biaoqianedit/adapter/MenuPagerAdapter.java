/*
 * Supplies a single page, a Menu01Fragment, to a ViewPager.
 */
package com.dorvatro.tianxin.biaoqianedit.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorvatro.tianxin.biaoqianedit.fragment.Menu01Fragment;

/**
 * 编辑页底部元素面板的分页，一页：Menu01Fragment
 */
public class MenuPagerAdapter extends FragmentPagerAdapter {

    public MenuPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns a new fragment each time. FragmentPagerAdapter calls this only when the
        // FragmentManager has no fragment for the position yet, so the one page is not rebuilt on
        // every swipe.
        return new Menu01Fragment();
    }

    @Override
    public int getCount() {
        // Fixed at one page; any other position is never requested.
        return 1;
    }
}
