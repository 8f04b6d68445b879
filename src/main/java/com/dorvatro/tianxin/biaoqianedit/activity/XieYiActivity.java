/*
 * Shows the user agreement: a title and a body text, both filled from string resources in
 * initViews once the layout has been set and bound. The intent, SP, list and data hooks have
 * nothing to do here.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.base.ZjbBaseActivity;

/**
 * 用户协议
 */
public class XieYiActivity extends ZjbBaseActivity {

    ImageView imageBack;
    TextView textViewTitle;
    LinearLayout viewBar;
    TextView textXieYi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xie_yi);
        // Binding is done before init so the views used by initViews come from this layout.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void initSP() {

    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initViews() {
        // Both texts come from resources, so nothing is passed in through the intent.
        textViewTitle.setText(R.string.yongHuXieYi);
        textXieYi.setText(R.string.yongHuXieYiNeiRong);
    }

    @Override
    protected void initRecyclerview() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Goes back with the standard back-press handling.
     */
    void onClick() {
        onBackPressed();
    }
}
