/*
 * Lets the user pick a logo from a two-pane browser and hands it back to the caller. initData
 * loads the categories (type "cate") into the left list, expands the first category and selects
 * its first sub-item. That sub-item's key drives the request for the right list (type
 * "listbycate"). Choosing another sub-item on the left moves the selection, stores its key and
 * reloads the right list. Tapping a right-hand item finishes with result code 2019 and the item
 * under the "bean" extra. The shared key field must be set before getRight runs, because
 * getRightOkObject reads it at call time.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.vellarex.rn.printet.constant.Constant;
import com.vellarex.rn.printet.util.LogUtil;
import com.vellarex.rn.printet.util.gson.GsonUtils;
import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.base.ToLoginActivity;
import com.dorvatro.tianxin.biaoqianedit.base.ZjbBaseActivity;
import com.dorvatro.tianxin.biaoqianedit.customview.LineDividerItemDecoration;
import com.dorvatro.tianxin.biaoqianedit.model.CatePhp;
import com.dorvatro.tianxin.biaoqianedit.model.CatePhpItem;
import com.dorvatro.tianxin.biaoqianedit.model.OkObject;
import com.dorvatro.tianxin.biaoqianedit.util.ApiClient;
import com.dorvatro.tianxin.biaoqianedit.viewholder.LogoLeftViewHolder;
import com.dorvatro.tianxin.biaoqianedit.viewholder.LogoViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * 选择logo
 */

public class LogoActivity extends ZjbBaseActivity {
    EasyRecyclerView recyclerLeft;
    EasyRecyclerView recyclerRight;
    TextView textViewTitle;

    private RecyclerArrayAdapter<CatePhp.ListBean> adapterLeft;
    private RecyclerArrayAdapter<CatePhpItem.ListBean> adapterRight;

    /**
     * Key of the currently selected sub-item; it is sent as the "cate" parameter whenever the
     * right list is requested.
     */
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);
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

        textViewTitle.setText(R.string.xuanZeLogo);
    }

    @Override
    protected void initRecyclerview() {


        recyclerLeft.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerLeft.addItemDecoration(new LineDividerItemDecoration(mContext, 0.8f,
                0));
        recyclerLeft.setRefreshingColorResources(R.color.basic_color);
        recyclerLeft.getSwipeToRefresh().setProgressViewOffset(true, 30, 220);
        recyclerLeft.setItemAnimator(new DefaultItemAnimator());
        recyclerLeft.setAdapterWithProgress(adapterLeft = new RecyclerArrayAdapter<CatePhp.ListBean>(mContext) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

                int layoutId = R.layout.item_shouye_left;

                // Each left row is a LogoLeftViewHolder whose select callback reports the category
                // position and the sub-item position inside that category.
                LogoLeftViewHolder viewHolder = new LogoLeftViewHolder(parent, layoutId);

                viewHolder.setOnSelectListener(new LogoLeftViewHolder.OnSelectListener() {
                    @Override
                    public void select(int pPosition, int sPosition) {

                        // Walks every category so that only the tapped sub-item stays selected. In
                        // category pPosition, the entry at sPosition is set and its key is kept;
                        // every other sub-item in every category is cleared. For example,
                        // select(1, 2) leaves only category 1's third sub-item selected.
                        List<CatePhp.ListBean> beanList = adapterLeft.getAllData();

                        for (int i = 0; i < beanList.size(); i++) {
                            CatePhp.ListBean listBean = beanList.get(i);
                            List<CatePhp.ListBean.SublistBean> sublists = listBean.getSublist();
                            if (pPosition == i) {
                                for (int j = 0; j < sublists.size(); j++) {
                                    if (j == sPosition) {
                                        sublists.get(j).setSelect(true);
                                        key = sublists.get(j).getKey();
                                    } else {
                                        sublists.get(j).setSelect(false);
                                    }
                                }
                            } else {
                                for (int j = 0; j < sublists.size(); j++) {

                                    sublists.get(j).setSelect(false);
                                }
                            }
                        }

                        adapterLeft.notifyDataSetChanged();

                        // Shows the loading state on the right pane, then requests items for the
                        // key just stored.
                        recyclerRight.showProgress();
                        getRight();


                    }
                });
                return viewHolder;

            }
        });

        adapterLeft.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Works as an accordion. Opening a collapsed category first collapses all
                // categories, so at most one stays expanded, and the whole list is redrawn.
                // Tapping an already expanded category only collapses it and refreshes that single
                // row.
                if (!adapterLeft.getItem(position).isZhanKai()) {
                    List<CatePhp.ListBean> beanList = adapterLeft.getAllData();
                    for (int i = 0; i < beanList.size(); i++) {
                        beanList.get(i).setZhanKai(false);

                    }
                    adapterLeft.getAllData().get(position).setZhanKai(true);
                    adapterLeft.notifyDataSetChanged();
                } else {
                    adapterLeft.getItem(position).setZhanKai(false);
                    adapterLeft.notifyItemChanged(position);
                }

            }
        });


        recyclerRight.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerRight.setRefreshingColorResources(R.color.basic_color);
        recyclerRight.getSwipeToRefresh().setProgressViewOffset(true, 30, 220);
        recyclerRight.setItemAnimator(new DefaultItemAnimator());
        recyclerRight.addItemDecoration(new LineDividerItemDecoration(mContext, 12f,
                LinearLayoutManager.VERTICAL));
        recyclerRight.setAdapterWithProgress(adapterRight = new RecyclerArrayAdapter<CatePhpItem.ListBean>(mContext) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

                int layoutId = R.layout.item_right_logo;

                return new LogoViewHolder(parent, layoutId);

            }
        });

        adapterRight.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                Intent intent = new Intent();
                // The chosen item travels as an intent extra, so CatePhpItem.ListBean has to be a
                // type putExtra accepts; the caller recognises this result by the code 2019.
                intent.putExtra("bean", adapterRight.getItem(position));
                setResult(2019, intent);
                finish();


            }
        });
    }

    /**
     * Request for the category tree: only the "type" parameter, set to "cate", is sent to
     * Constant.Url.GETDATA.
     */
    private OkObject getOkObject() {
        String url = Constant.Url.GETDATA;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", "cate");
        return new OkObject(hashMap, url);
    }

    @Override
    protected void initData() {


        // Needs both adapters to exist already. The category reply fills the left pane and then
        // triggers the first right-hand load.
        ApiClient.getAcache(mContext, getOkObject(), new ApiClient.CallBack() {
            @Override
            public void onSuccess(String s) {
                LogUtil.LogShitou("LogoActivity--logo", s + "");
                try {
                    CatePhp php = GsonUtils.parseJSON(s, CatePhp.class);
                    // Status 10000 is treated as success, status 3 sends the user to login, and
                    // any other status shows the server's desc text in the left pane.
                    if (php.getStatus() == 10000) {

                        List<CatePhp.ListBean> list = php.getList();

                        // With an empty list the defaults are skipped and key keeps its earlier
                        // value, yet getRight below still runs with that value.
                        if (list.size() > 0) {

                            // Clears any expand and select flags carried in the parsed data before
                            // the defaults are applied, so only the first category's first
                            // sub-item ends up selected.
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setZhanKai(false);
                                List<CatePhp.ListBean.SublistBean> sublist = list.get(i).getSublist();

                                for (int j = 0; j < sublist.size(); j++) {
                                    sublist.get(j).setSelect(false);

                                }
                            }
                            list.get(0).setZhanKai(true);

                            // Requires the first category to have at least one sub-item. If it has
                            // none, get(0) throws, and the catch below shows the data-error
                            // message instead of filling the list.
                            CatePhp.ListBean.SublistBean sublistBean = list.get(0).getSublist().get(0);
                            key = sublistBean.getKey();
                            sublistBean.setSelect(true);


                        }


                        adapterLeft.clear();
                        adapterLeft.addAll(list);

                        getRight();
                    } else if (php.getStatus() == 3) {
                        ToLoginActivity.toLoginActivity(mContext);
                    } else {
                        showError(recyclerLeft, php.getDesc());
                    }
                } catch (Exception e) {
                    // Reached on parse failures and on any exception thrown while the defaults are
                    // applied; the left pane then shows the generic data-error text.
                    showError(recyclerLeft, getString(R.string.shuJuChuCuo));

                }
            }

            @Override
            public void onError() {
                showError(recyclerLeft, getString(R.string.qingQiuShiBai));
            }
        });
    }

    /**
     * Built anew on each call, so the request carries whatever key is current at that moment.
     */
    private OkObject getRightOkObject() {
        String url = Constant.Url.GETDATA;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", "listbycate");

        hashMap.put("cate", key);
        return new OkObject(hashMap, url);
    }

    private void getRight() {
        ApiClient.getAcache(mContext, getRightOkObject(), new ApiClient.CallBack() {
            @Override
            public void onSuccess(String s) {
                LogUtil.LogShitou("LogoActivity--logo右边", s + "");
                try {
                    CatePhpItem php = GsonUtils.parseJSON(s, CatePhpItem.class);
                    if (php.getStatus() == 10000) {

                        List<CatePhpItem.ListBean> list = php.getList();

                        // Replaces the items rather than appending them, so switching sub-items
                        // never mixes logos from two categories.
                        adapterRight.clear();

                        adapterRight.addAll(list);
                    } else if (php.getStatus() == 3) {
                        ToLoginActivity.toLoginActivity(mContext);
                    } else {
                        // Errors from the right-hand request are shown on recyclerRight and leave
                        // the left pane's list untouched.
                        showError(recyclerRight, php.getDesc());
                    }
                } catch (Exception e) {
                    showError(recyclerRight, getString(R.string.shuJuChuCuo));

                }
            }

            @Override
            public void onError() {
                showError(recyclerRight, getString(R.string.qingQiuShiBai));
            }
        });
    }

    @OnClick(R.id.imageBack)
    public void onViewClicked() {

        onBackPressed();
    }
}
