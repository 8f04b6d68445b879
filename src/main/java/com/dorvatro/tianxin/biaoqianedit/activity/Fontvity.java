/*
 * Lists the available fonts so the user can pick one, then hands the choice back to the caller as
 * an activity result and closes. The current font arrives in the intent's "value" extra and is
 * passed to FontManager.initFontList when building the list. initRecyclerview must run before
 * initData, because initData writes into the adapter created there. Tapping a row sends that
 * font's value and display name back with result code 2019.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.base.ZjbBaseActivity;
import com.dorvatro.tianxin.biaoqianedit.customview.LineDividerItemDecoration;
import com.dorvatro.tianxin.biaoqianedit.manager.FontManager;
import com.dorvatro.tianxin.biaoqianedit.model.FontBean;
import com.dorvatro.tianxin.biaoqianedit.util.DpUtils;
import com.dorvatro.tianxin.biaoqianedit.viewholder.FontViewHolder;

import java.util.List;

public class Fontvity extends ZjbBaseActivity {

    @BindView(R.id.imageBack)
    ImageView imageBack;
    @BindView(R.id.textViewTitle)
    TextView textViewTitle;
    @BindView(R.id.textViewRight)
    TextView textViewRight;
    @BindView(R.id.viewBar)
    LinearLayout viewBar;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private RecyclerArrayAdapter<FontBean> adapter;
    /**
     * The caller's current font, used only as an argument when the list is built.
     */
    private String font;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fontvity);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void initSP() {

    }

    @Override
    protected void initIntent() {
        font = getIntent().getStringExtra("value");
    }

    @Override
    protected void initViews() {
        textViewTitle.setText(R.string.xuanZeZiTi);

    }

    @Override
    protected void initRecyclerview() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new LineDividerItemDecoration(mContext, 1, 0));
        recyclerView.setRefreshingColorResources(R.color.basic_color);
        // Moves the pull-to-refresh spinner's resting end position down by 100dp, converted to
        // pixels for this screen's density.
        recyclerView.getSwipeToRefresh().setProgressViewOffset(true, 0, (int) DpUtils.convertDpToPixel(100, mContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new RecyclerArrayAdapter<FontBean>(mContext) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new FontViewHolder(parent);
            }
        };
        // With this call, EasyRecyclerView shows its progress view until the adapter receives
        // data.
        recyclerView.setAdapterWithProgress(adapter);
        // Each tap reads the FontBean at the tapped position, so the result always matches the
        // visible row.
        adapter.setOnItemClickListener(position -> {

            Intent intent = new Intent();
            intent.putExtra("value", adapter.getItem(position).getFont());
            intent.putExtra("title", adapter.getItem(position).getFontName());
            // The caller distinguishes this result by request code and the 2019 result code, and
            // reads the "value" and "title" extras.
            setResult(2019, intent);
            finish();
        });
    }

    @Override
    protected void initData() {
        // Clearing first means a repeated initData call replaces the list rather than appending
        // duplicate fonts.
        adapter.clear();

        List<FontBean> fontBeans = FontManager.initFontList(mContext, font);

        adapter.addAll(fontBeans);
    }



    @OnClick(R.id.imageBack)
    public void onViewClicked(View view) {
        // Only imageBack is registered in @OnClick, so other ids never reach this switch.
        switch (view.getId()) {
            case R.id.imageBack:
                onBackPressed();

                break;
        }
    }










}
