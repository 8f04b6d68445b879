/*
 * Lists online label templates by category and lets the user open one in the editor or save a copy
 * to the local database. initData fetches the categories, expands the first one and selects its
 * first subcategory; that subcategory's id in catid drives getMuBanList and the load-more
 * callback, which both page through the field page. A row tap or the download button leads to
 * getBiaoQian, which copies the template, points its image references at files under MuBan and
 * downloads all of them at once. When the counter num reaches the number of downloads, the copy
 * goes to toEdit or, through lingCunWei and saveLocal, into the database. The fields biaoQian,
 * downLoadImgList and num describe that single copy job, and a new call to getBiaoQian replaces
 * them.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.vellarex.rn.printet.constant.Constant;
import com.vellarex.rn.printet.util.LogUtil;
import com.vellarex.rn.printet.util.gson.GenericType;
import com.vellarex.rn.printet.util.gson.GsonUtils;
import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.base.ToLoginActivity;
import com.dorvatro.tianxin.biaoqianedit.base.ZjbBaseActivity;
import com.dorvatro.tianxin.biaoqianedit.customview.LineDividerItemDecoration;
import com.dorvatro.tianxin.biaoqianedit.db.BiaoQianDao;
import com.dorvatro.tianxin.biaoqianedit.db.DaoMaster;
import com.dorvatro.tianxin.biaoqianedit.db.DaoSession;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQian;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQianView;
import com.dorvatro.tianxin.biaoqianedit.model.DownLoadImg;
import com.dorvatro.tianxin.biaoqianedit.model.OkObject;
import com.dorvatro.tianxin.biaoqianedit.model.OnLineBiaoQian;
import com.dorvatro.tianxin.biaoqianedit.model.ShouYeLeft;
import com.dorvatro.tianxin.biaoqianedit.util.ApiClient;
import com.dorvatro.tianxin.biaoqianedit.util.DpUtils;
import com.dorvatro.tianxin.biaoqianedit.util.ImgToBase64;
import com.dorvatro.tianxin.biaoqianedit.util.ListUtil;
import com.dorvatro.tianxin.biaoqianedit.util.ToastUtils;
import com.dorvatro.tianxin.biaoqianedit.util.WeakDataHolder;
import com.dorvatro.tianxin.biaoqianedit.util.greenDao.MyOpenHelper;
import com.dorvatro.tianxin.biaoqianedit.viewholder.OnLineViewHolder;
import com.dorvatro.tianxin.biaoqianedit.viewholder.ShouYeLeftViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements OnRefreshListener so that pull-to-refresh on the template list reloads its first page
 * for the current subcategory.
 */
public class OnlineActivity extends ZjbBaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.top_left)
    ImageView imageBack;
    @BindView(R.id.top_center)
    TextView textViewTitle;
    @BindView(R.id.top_right)
    TextView textViewRight;
    @BindView(R.id.recyclerview)
    EasyRecyclerView recyclerView;
    @BindView(R.id.recyclerview_left)
    EasyRecyclerView recyclerLeft;
    @BindView(R.id.view_bar)
    LinearLayout viewBar;
    /**
     * Categories shown on the left, each with its own subcategory list; the expanded flag and the
     * selected subcategory are kept on the beans themselves.
     */
    private RecyclerArrayAdapter<ShouYeLeft.ListBean> adapterLeft;
    /**
     * Templates of the selected subcategory, each parsed from the JSON string the server sends per
     * entry.
     */
    private RecyclerArrayAdapter<BiaoQian> adapter;
    /**
     * Id of the selected subcategory; it stays null until a subcategory is chosen and is then sent
     * as the text "null".
     */
    private String catid;
    /**
     * Next page to request: getMuBanList resets it to 1 and each successful response adds 1, so
     * after the first page load-more asks for 2, then 3, and so on.
     */
    private int page;
    /**
     * Opened in initSP and used only to store downloaded copies.
     */
    private DaoSession daoSession;
    /**
     * The copy being prepared; download callbacks keep writing into it until the job finishes.
     */
    private BiaoQian biaoQian;
    private List<DownLoadImg> downLoadImgList;
    /**
     * Successful downloads so far for the current job, compared with downLoadImgList.size() to
     * detect the last one.
     */
    private int num;
    /**
     * Directory under external storage that downloaded template images are written to; it is also
     * the prefix of the local paths stored in the copy.
     */
    public static String MuBan = Environment.getExternalStorageDirectory() + "/saomagedayin/模板/";
    /**
     * Request code passed with every permission request from this screen.
     */
    private static final int LOCATION = 1992;
    /** Opening or downloading a template writes its images to external storage. */
    private static final String[] PERMS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void initSP() {
        // The writable database session created here is the one lingCunWei and saveLocal write
        // copies into.
        MyOpenHelper devOpenHelper = new MyOpenHelper(getApplicationContext(), Constant.DB_NAME, null);
        DaoMaster daoMaster = new DaoMaster(devOpenHelper.getWritableDb());
        daoSession = daoMaster.newSession();
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initViews() {
        textViewTitle.setText(R.string.zaiXIanMuBan);
        // The category list stays hidden until initData receives categories with the success
        // status.
        recyclerLeft.setVisibility(View.GONE);
    }

    @Override
    protected void initRecyclerview() {
        recyclerLeft.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerLeft.addItemDecoration(new LineDividerItemDecoration(mContext, 0.8f, 0, ContextCompat.getColor(mContext, R.color.background)));
        recyclerLeft.setRefreshingColorResources(R.color.basic_color);
        recyclerLeft.getSwipeToRefresh().setProgressViewOffset(true, 30, 220);
        recyclerLeft.setItemAnimator(new DefaultItemAnimator());
        recyclerLeft.setAdapterWithProgress(adapterLeft = new RecyclerArrayAdapter<ShouYeLeft.ListBean>(mContext) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                int layout = R.layout.item_shouye_left;
                ShouYeLeftViewHolder shouYeLeftViewHolder = new ShouYeLeftViewHolder(parent, layout);
                shouYeLeftViewHolder.setOnSelectListener(new ShouYeLeftViewHolder.OnSelectListener() {
                    @Override
                    public void select(int pPosition, int sPosition) {
                        List<ShouYeLeft.ListBean> allData1 = adapterLeft.getAllData();
                        for (int i = 0; i < allData1.size(); i++) {
                            List<ShouYeLeft.ListBean.SubBean> subBeanList = allData1.get(i).getSub();
                            // A missing subcategory list counts as empty, so such a category is
                            // only skipped.
                            if (subBeanList == null) subBeanList = new ArrayList<>();
                            if (pPosition == i) {
                                for (int m = 0; m < subBeanList.size(); m++) {
                                    if (m == sPosition) {
                                        subBeanList.get(m).setSelect(true);
                                        catid = subBeanList.get(m).getCatid();
                                        getMuBanList();
                                    } else {
                                        subBeanList.get(m).setSelect(false);
                                    }
                                }
                            } else {
                                for (int m = 0; m < subBeanList.size(); m++) {
                                    subBeanList.get(m).setSelect(false);
                                }
                            }
                        }
                        adapterLeft.notifyDataSetChanged();
                        // Shows the loading view in the template list while the newly started
                        // request is pending.
                        recyclerView.showProgress();
                    }
                });
                return shouYeLeftViewHolder;
            }
        });
        //线
        adapterLeft.addFooter(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = new View(mContext);
                view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.background));
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) DpUtils.convertDpToPixel(0.8f, mContext)));
                return view;
            }

            @Override
            public void onBindView(View headerView) {
            }
        });
        adapterLeft.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Accordion behaviour, at most one category open: with the first open, tapping the
                // third collapses the first and expands the third; tapping the open one collapses
                // only that one.
                if (!adapterLeft.getItem(position).isZhanKai()) {
                    List<ShouYeLeft.ListBean> allData = adapterLeft.getAllData();
                    for (int i = 0; i < allData.size(); i++) {
                        allData.get(i).setZhanKai(false);
                    }
                    allData.get(position).setZhanKai(true);
                    adapterLeft.notifyDataSetChanged();
                } else {
                    adapterLeft.getItem(position).setZhanKai(false);
                    adapterLeft.notifyItemChanged(position);
                }

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new LineDividerItemDecoration(mContext, 8.0f, 0));
        recyclerView.setRefreshingColorResources(R.color.basic_color);
        recyclerView.getSwipeToRefresh().setProgressViewOffset(true, 0, 190);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(adapter = new RecyclerArrayAdapter<BiaoQian>(mContext) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                int layout = R.layout.item_online;
                final OnLineViewHolder onLineViewHolder = new OnLineViewHolder(parent, layout);
                onLineViewHolder.setOnDownloadListener(new OnLineViewHolder.OnDownloadListener() {
                    @Override
                    public void downLoad(int position) {
                        // The download button saves a copy locally instead of opening the editor.
                        // Its images are written to external storage, so, as for a tap on the
                        // row, without the permissions this click only asks for them.
                        if (EasyPermissions.hasPermissions(OnlineActivity.this, PERMS)) {
                            getBiaoQian(position, true);
                        } else {
                            EasyPermissions.requestPermissions(OnlineActivity.this, getString(R.string.xuYaoDingWeiQXCCQX), LOCATION, PERMS);
                        }
                    }
                });
                return onLineViewHolder;
            }
        });
        // Each time the load-more footer shows, the current catid and page are requested and the
        // parsed templates appended.
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                ApiClient.post(mContext, getOkObject(), new ApiClient.CallBack() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.LogShitou("OnlineActivity--加载更多", "" + result);
                        try {
                            OnLineBiaoQian httpResult = GsonUtils.parseToGenericObject(result, new GenericType<OnLineBiaoQian>() {
                            });
                            // Status 10000 appends the page, status 3 sends the user to login, and
                            // any other status or parse failure pauses loading.
                            if (httpResult.getStatus() == 10000) {
                                // Incremented before appending so the next footer request asks for
                                // the following page.
                                page++;
                                List<OnLineBiaoQian.BiaoQianStr> list = httpResult.getList();
                                List<BiaoQian> biaoQianlist = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    // Each entry's contents field is the JSON of a whole template.
                                    BiaoQian biaoQian = GsonUtils.parseJSON(list.get(i).getContents(), BiaoQian.class);
                                    biaoQianlist.add(biaoQian);
                                }
                                adapter.addAll(biaoQianlist);
                                // Once the list holds 10 or more templates, the no-more view is
                                // set. It only takes the load-more footer's place when a later
                                // page brings no templates, so loading goes on until then.
                                if (adapter.getAllData().size() >= 10) {
                                    adapter.setNoMore(R.layout.view_nomore);
                                }
                            } else if (httpResult.getStatus() == 3) {
                                ToLoginActivity.toLoginActivity(mContext);
                            } else {
                                // Loading stops until the user taps the error footer registered
                                // below.
                                adapter.pauseMore();
                            }
                        } catch (Exception e) {
                            adapter.pauseMore();
                        }
                    }

                    @Override
                    public void onError() {
                        adapter.pauseMore();
                    }
                });

            }

            @Override
            public void onMoreClick() {

            }
        });

        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer restarts loading more from the same page.
                adapter.resumeMore();
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (EasyPermissions.hasPermissions(OnlineActivity.this, PERMS)) {
                    // false means the copy is opened in the editor instead of being stored.
                    getBiaoQian(position, false);
                } else {
                    EasyPermissions.requestPermissions(OnlineActivity.this, getString(R.string.xuYaoDingWeiQXCCQX), LOCATION, PERMS);
                }
            }
        });
        recyclerView.setRefreshListener(this);
    }

    /**
     * Builds an independent copy of the template at position, queues one download per remote image
     * and, once all downloads succeed, opens the editor or, when local is true, saves the copy.
     * The loading dialog shown here is closed by the finishing step or by a failed download.
     */
    private void getBiaoQian(int position, boolean local) {
        showLoadingDialog();
        BiaoQian item = adapter.getItem(position);
        biaoQian = (BiaoQian) item.clone();
        // The copy carries no id, so it is not tied to the list item's stored identity.
        biaoQian.setId(null);
        try {
            // Deep-copied so the image paths rewritten below change only the copy's views, not the
            // item shown in the list. If copying fails, the exception is printed and the copy
            // keeps the view list that clone gave it.
            List<BiaoQianView> biaoQianViewList = ListUtil.deepCopy(item.getBiaoQianViewList());
            biaoQian.setBiaoQianViewList(biaoQianViewList);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        downLoadImgList = new ArrayList<>();
        // index -2: base64 preview image, -1: background image, >= 0: image view at that position
        if (local) {
            // Only a saved copy gets its preview downloaded; for name a/b and current millis T the
            // file is a_bTbase64.png. The field first held the download source, now holds the
            // local path, and after the download holds the file's base64.
            String newFileName = fileNamePart(biaoQian.getName()) + System.currentTimeMillis() + "base64.png";
            downLoadImgList.add(new DownLoadImg(-2, newFileName, biaoQian.getPicBase64()));
            LogUtil.LogShitou("OnlineActivity--getBiaoQian", "" + biaoQian.getPicBase64());
            biaoQian.setPicBase64(MuBan + newFileName);
        }

        if (biaoQian.getHasBg()) {
            // The background source is queued and the copy's background path switched to the local
            // file before the download runs.
            String newFileName = fileNamePart(biaoQian.getName()) + System.currentTimeMillis() + ".png";
            downLoadImgList.add(new DownLoadImg(-1, newFileName, biaoQian.getPicFilePath()));
            biaoQian.setPicFilePath(MuBan + newFileName);
        }

        for (int i = 0; i < biaoQian.getBiaoQianViewList().size(); i++) {
            BiaoQianView biaoQianView = biaoQian.getBiaoQianViewList().get(i);
            if (biaoQianView.getType() == 2) {
                // Views of type 2 carry an image; appending the index keeps names distinct within
                // the same millisecond, e.g. a_b + T + 3 + .png for the view at index 3.
                String newFileName = fileNamePart(biaoQian.getName()) + System.currentTimeMillis() + i + ".png";
                downLoadImgList.add(new DownLoadImg(i, newFileName, biaoQianView.getImgPath()));
                biaoQian.getBiaoQianViewList().get(i).setImgPath(MuBan + newFileName);
            }
        }
        // All downloads start at once with the counter reset; each callback finds its entry
        // through the index i it was given.
        if (downLoadImgList.size() > 0) {
            this.num = 0;
            for (int i = 0; i < downLoadImgList.size(); i++) {
                downloadImg(position, local, i);
            }
        } else {
            toEdit();
        }

    }

    /**
     * String.valueOf turns a null name into "null", and replacing both slash kinds keeps the name
     * from adding directories below MuBan.
     */
    private static String fileNamePart(String name) {
        return String.valueOf(name).replace('/', '_').replace('\\', '_');
    }

    /**
     * Downloads entry i of downLoadImgList into MuBan. Completion order does not matter, because
     * every target path was written into the copy before any download began.
     */
    private void downloadImg(final int position, final boolean local, final int i) {
        LogUtil.LogShitou("OnlineActivity--downloadImg", "" + downLoadImgList.get(i).getUrl());
        ApiClient.downLoadFile(mContext, downLoadImgList.get(i).getUrl(), MuBan, downLoadImgList.get(i).getFileName(), new ApiClient.CallBack() {
            @Override
            public void onSuccess(String filePath) {
                LogUtil.LogShitou("OnlineActivity--下载完成", "" + filePath);
                num++;
                // The preview entry replaces the stored local path with the base64 text of the
                // downloaded file.
                if (downLoadImgList.get(i).getIndex() == -2) {
                    biaoQian.setPicBase64(ImgToBase64.toBase64(filePath));
                }
                // The success that brings the counter to the total finishes the job, whichever
                // entry it belongs to.
                if (num == downLoadImgList.size()) {
                    if (local) {
                        BiaoQianDao biaoQianDao = daoSession.getBiaoQianDao();
                        lingCunWei(biaoQianDao, position);
                    } else {
                        toEdit();
                    }
                }
            }

            @Override
            public void onError() {
                // Only the dialog is closed; the counter can no longer reach the total, so this
                // job neither opens the editor nor saves.
                cancelLoadingDialog();
                LogUtil.LogShitou("OnlineActivity--onError", "下载出错");
            }
        });
    }

    /**
     * Appends (1) until no stored template has the name: with Tag and Tag(1) already saved, a copy
     * named Tag becomes Tag(1)(1). The dialog is closed on the first pass.
     */
    private void lingCunWei(final BiaoQianDao biaoQianDao, final int position) {
        cancelLoadingDialog();
        List<BiaoQian> listExist = biaoQianDao.queryBuilder().where(BiaoQianDao.Properties.Name.eq(biaoQian.getName())).list();
        if (listExist.size() > 0) {
            biaoQian.setName(biaoQian.getName() + "(1)");
            lingCunWei(biaoQianDao, position);
        } else {
            saveLocal(biaoQianDao, position);
        }
    }

    private void saveLocal(BiaoQianDao biaoQianDao, int position) {
        // The list item is marked so its row redraws as saved, while the stored copy itself gets
        // isCould false and the current time.
        adapter.getItem(position).setCould(true);
        adapter.notifyItemChanged(position);
        biaoQian.setTime(System.currentTimeMillis());
        biaoQian.setIsCould(false);
        biaoQianDao.insert(biaoQian);
        ToastUtils.showToast(mContext, getString(R.string.yiBaoCunZhiBD));
    }

    /**
     * The copy travels through WeakDataHolder under the key bean rather than in the intent; the
     * extra value is true and the request code 2019.
     */
    private void toEdit() {
        cancelLoadingDialog();
        Intent intent = new Intent();
        intent.setClass(mContext, EditCZActivity.class);
        WeakDataHolder.getInstance().saveData("bean", biaoQian);
        intent.putExtra("value", true);
        startActivityForResult(intent, 2019);
    }

    /**
     * Builds the template-list request from the current catid and page.
     */
    private OkObject getOkObject() {
        final String url = Constant.Url.GETTEMPLATELIST;
        HashMap<String, String> datas = new HashMap<>();
        datas.put("cateId", String.valueOf(catid));
        datas.put("page", String.valueOf(page));
        return new OkObject(datas, url);
    }

    @Override
    protected void initData() {
        // Shows the template list's loading view while the categories are fetched.
        recyclerView.showProgress();
        ApiClient.post(mContext, getCateOkObject(), new ApiClient.CallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    ShouYeLeft httpResult = GsonUtils.parseToGenericObject(result, new GenericType<ShouYeLeft>() {
                    });
                    LogUtil.LogShitou("OnlineActivity--onSuccess模板类型", "" + result);
                    if (httpResult.getStatus() == 10000) {
                        recyclerLeft.setVisibility(View.VISIBLE);
                        List<ShouYeLeft.ListBean> listBeanList = httpResult.getList();
                        if (listBeanList == null) listBeanList = new ArrayList<>();
                        // The first category is expanded and its first subcategory selected and
                        // loaded; a null subcategory list there throws, and the catch below shows
                        // the data-error message. With no subcategories, no templates are
                        // requested.
                        if (listBeanList.size() > 0) {
                            listBeanList.get(0).setZhanKai(true);
                            if (listBeanList.get(0).getSub().size() > 0) {
                                listBeanList.get(0).getSub().get(0).setSelect(true);
                                catid = listBeanList.get(0).getSub().get(0).getCatid();
                                onRefresh();
                            }
                        }
                        // Calling onRefresh before filling the adapter is harmless because that
                        // request only answers asynchronously.
                        adapterLeft.clear();
                        adapterLeft.addAll(listBeanList);
                    } else if (httpResult.getStatus() == 3) {
                        ToLoginActivity.toLoginActivity(mContext);
                    } else {
                        // Any status other than 10000 or 3 shows the server's description in the
                        // template list.
                        showError(recyclerView, httpResult.getDesc());
                    }
                } catch (Exception e) {
                    showError(recyclerView, getString(R.string.shuJuChuCuo));
                }
            }

            @Override
            public void onError() {
                showError(recyclerView, getString(R.string.qingQiuShiBai));
            }
        });
    }

    @OnClick(R.id.top_left)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * The category request sends no parameters.
     */
    private OkObject getCateOkObject() {
        final String url = Constant.Url.GETTEMPLATECATE;
        HashMap<String, String> datas = new HashMap<>();
        return new OkObject(datas, url);
    }

    @Override
    public void onRefresh() {
        //下拉刷新
        getMuBanList();
    }

    /**
     * Reloads the first page of the current subcategory. The list is cleared only inside a
     * successful response, so a failed refresh leaves the previous templates in place and shows
     * the error.
     */
    private void getMuBanList() {
        page = 1;
        ApiClient.post(mContext, getOkObject(), new ApiClient.CallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    OnLineBiaoQian httpResult = GsonUtils.parseToGenericObject(result, new GenericType<OnLineBiaoQian>() {
                    });
                    if (httpResult.getStatus() == 10000) {
                        LogUtil.LogShitou("OnlineActivity--onSuccess", "" + result);
                        // After page 1 this becomes 2, which is what the next load-more request
                        // asks for.
                        page++;
                        List<OnLineBiaoQian.BiaoQianStr> list = httpResult.getList();
                        List<BiaoQian> biaoQianlist = new ArrayList<>();
                        adapter.clear();
                        for (int i = 0; i < list.size(); i++) {
                            BiaoQian biaoQian = GsonUtils.parseJSON(list.get(i).getContents(), BiaoQian.class);
                            biaoQianlist.add(biaoQian);
                        }
                        adapter.addAll(biaoQianlist);
                    } else if (httpResult.getStatus() == 3) {
                        ToLoginActivity.toLoginActivity(mContext);
                    } else {
                        showError(recyclerView, httpResult.getDesc());
                    }
                } catch (Exception e) {
                    showError(recyclerView, getString(R.string.shuJuChuCuo));
                }
            }

            @Override
            public void onError() {
                showError(recyclerView, getString(R.string.qingQiuShiBai));
            }
        });
    }

}
