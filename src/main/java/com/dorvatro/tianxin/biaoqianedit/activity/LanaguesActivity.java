/*
 * Shows a four-row language picker and applies the chosen language to the app. initData rebuilds
 * the rows from the code stored in ACacheX and ticks the matching row. Tapping a row stores a new
 * code, sets the resource locale, relaunches MainActivity in a fresh task and ends the process.
 * The row order in initData and the case numbers in the click handler must stay aligned, because
 * the row position is the only link between them.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.vellarex.rn.printet.util.ACacheX;
import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.base.ZjbBaseActivity;
import com.dorvatro.tianxin.biaoqianedit.customview.LineDividerItemDecoration;
import com.dorvatro.tianxin.biaoqianedit.model.Lanagues;
import com.dorvatro.tianxin.biaoqianedit.viewholder.LanaguesViewHolder;

import java.util.Locale;

/**
 * 語言設置
 */
public class LanaguesActivity extends ZjbBaseActivity {


    ImageView imageBack;
    TextView textViewTitle;
    TextView textViewRight;

    LinearLayout viewBar;
    EasyRecyclerView recyclerView;

    /**
     * Created in initRecyclerview, so initData, which clears and refills it, may only run after
     * that method.
     */
    private RecyclerArrayAdapter<Lanagues> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lanagues);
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
        textViewTitle.setText(R.string.xuanZeYuYan);
    }

    @Override
    protected void initRecyclerview() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new LineDividerItemDecoration(mContext, 12f,
                0));
        recyclerView.setRefreshingColorResources(R.color.basic_color);
        recyclerView.getSwipeToRefresh().setProgressViewOffset(true, 0, 190);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is assigned inside this call so the click listener below and initData can
        // reach it; each row is a LanaguesViewHolder over item_lanagues.
        recyclerView.setAdapterWithProgress(adapter = new RecyclerArrayAdapter<Lanagues>(mContext) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                int layoutId = R.layout.item_lanagues;

                return new LanaguesViewHolder(parent, layoutId);
            }
        });

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Configuration config = getResources().getConfiguration();
                DisplayMetrics dm = getResources().getDisplayMetrics();
                // Position maps to a stored code: 0 and any unmatched position mean system default
                // "MR", 1 is "CN", 2 is "TW" and 3 is "EN". For example, tapping the third row
                // (position 2) saves "TW" and sets Locale.TAIWAN.
                switch (position) {
                    default:
                        ACacheX.putAsString(mContext, "LANGAGUES", "LANGAGUES", "MR");
                        config.locale = Locale.getDefault();
                        break;
                    case 1:
                        config.locale = Locale.SIMPLIFIED_CHINESE;

                        ACacheX.putAsString(mContext, "LANGAGUES", "LANGAGUES", "CN");

                        break;
                    case 2:
                        ACacheX.putAsString(mContext, "LANGAGUES", "LANGAGUES", "TW");
                        config.locale = Locale.TAIWAN;
                        break;
                    case 3:
                        ACacheX.putAsString(mContext, "LANGAGUES", "LANGAGUES", "EN");
                        config.locale = Locale.ENGLISH;
                        break;

                }
                // Applies the chosen locale to the current resources; the saved code is what
                // initData reads back to tick the row on later visits.
                getResources().updateConfiguration(config, dm);

                Intent intent = new Intent();
                intent.setClass(mContext, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK discards every activity in the task, so the
                // relaunched MainActivity is the only screen left; the process is then ended
                // outright.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                Process.killProcess(Process.myPid());
                System.exit(0);
            }
        });
    }

    @Override
    protected void initData() {

        adapter.clear();
        // 按保存的语言代码打勾，没选过时为系统默认
        String language = ACacheX.getAsString(mContext, "LANGAGUES", "LANGAGUES");
        // Nothing saved yet counts as "MR", so the system-default row is ticked on the first
        // visit.
        if (language == null) language = "MR";

        // Each row's flag is true only when its code equals the saved one, so at most one of the
        // four rows is ticked.
        adapter.add(new Lanagues(getString(R.string.xitongmoren), TextUtils.equals(language, "MR")));
        adapter.add(new Lanagues(getString(R.string.jianTiZhongWen), TextUtils.equals(language, "CN")));
        adapter.add(new Lanagues(getString(R.string.fanTiZhongWen), TextUtils.equals(language, "TW")));
        adapter.add(new Lanagues(getString(R.string.english), TextUtils.equals(language, "EN")));
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.imageBack)
    public void onViewClicked() {

        // The back arrow follows the same path as the system Back key.
        onBackPressed();
    }
}
