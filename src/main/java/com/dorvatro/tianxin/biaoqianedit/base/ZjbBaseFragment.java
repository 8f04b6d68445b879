/*
 * Base fragment whose init() runs seven abstract setup steps in a fixed order: intent data, stored
 * settings, view lookup, view setup, list setup, listeners, then data. Unlike the activity base,
 * it has no check between steps.
 */
package com.dorvatro.tianxin.biaoqianedit.base;

import android.support.v4.app.Fragment;

/**
 * Fragment 基类：子类在布局建好后调用 init()。
 */
public abstract class ZjbBaseFragment extends Fragment {

    protected void init() {
        initIntent();
        initSP();
        findID();
        initViews();
        initRecyclerview();
        initListener();
        initData();
    }

    protected abstract void initIntent();

    protected abstract void initSP();

    protected abstract void findID();

    protected abstract void initViews();

    protected abstract void initRecyclerview();

    protected abstract void initListener();

    protected abstract void initData();
}
