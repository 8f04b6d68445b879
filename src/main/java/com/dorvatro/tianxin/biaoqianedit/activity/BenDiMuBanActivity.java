/*
 * Lists the BiaoQian records stored in the local greenDAO database, filtered by the search box and
 * ordered newest Time first, and lets the user export them all as a zip to share or import a
 * picked zip. onRefresh is the single reload path: it opens a fresh session from daoMaster, runs
 * the query on a single-thread pool, then replaces the adapter contents on the UI thread. Search
 * edits, the initial load, the edit screen's result and a finished import all go through it.
 * daoMaster is created in initSP and must exist before onRefresh runs. Tapping a row hands the
 * record to EditCZActivity through WeakDataHolder, and the import and export paths are started
 * from the title-bar dialog.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luoxudong.app.threadpool.ThreadPoolHelp;
import com.vellarex.rn.printet.constant.Constant;
import com.vellarex.rn.printet.util.FileUtilsX;
import com.vellarex.rn.printet.util.LogUtil;
import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.base.ZjbBaseActivity;
import com.dorvatro.tianxin.biaoqianedit.customview.LineDividerItemDecoration;
import com.dorvatro.tianxin.biaoqianedit.customview.dialog.TwoBtnDialog;
import com.dorvatro.tianxin.biaoqianedit.db.BiaoQianDao;
import com.dorvatro.tianxin.biaoqianedit.db.DaoMaster;
import com.dorvatro.tianxin.biaoqianedit.db.DaoSession;
import com.dorvatro.tianxin.biaoqianedit.interfacepage.OnAdapterDelListener;
import com.dorvatro.tianxin.biaoqianedit.interfacepage.OnOkListener;
import com.dorvatro.tianxin.biaoqianedit.listener.MyTextWatcher;
import com.dorvatro.tianxin.biaoqianedit.manager.MuBanShareManager;
import com.dorvatro.tianxin.biaoqianedit.manager.TempleteZipManager;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQian;
import com.dorvatro.tianxin.biaoqianedit.model.Login;
import com.dorvatro.tianxin.biaoqianedit.util.ContentUriUtils;
import com.dorvatro.tianxin.biaoqianedit.util.DateTransforam;
import com.dorvatro.tianxin.biaoqianedit.util.DpUtils;
import com.dorvatro.tianxin.biaoqianedit.util.ToastUtils;
import com.dorvatro.tianxin.biaoqianedit.util.WeakDataHolder;
import com.dorvatro.tianxin.biaoqianedit.util.greenDao.MyOpenHelper;
import com.dorvatro.tianxin.biaoqianedit.viewholder.BiaoQianMuBanViewHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.util.List;

/**
 * Registered as the pull-to-refresh listener, so a swipe-down reloads through the same onRefresh
 * as search and import.
 */
public class BenDiMuBanActivity extends ZjbBaseActivity implements SwipeRefreshLayout.OnRefreshListener{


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
    @BindView(R.id.editSearch)
    EditText editSearch;
    @BindView(R.id.imageClear)
    ImageView imageClear;

    private int page = 1;
    private int size = 10;
    /**
     * Index of the row last opened for editing, written by the item click handler.
     */
    int position = 0;

    private RecyclerArrayAdapter<BiaoQian> adapter;
    private MuBanShareManager muBanShareManager;
    /**
     * Created once in initSP; each onRefresh opens a new session from it and each import passes it
     * to MuBanShareManager.
     */
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    /**
     * Written on the pool thread in onRefresh and then read by the runnable that thread posts to
     * the UI thread.
     */
    private List<BiaoQian> biaoQianList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ben_di_mu_ban);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void initSP() {
        //创建连接
        MyOpenHelper helper = new MyOpenHelper(getApplicationContext(), Constant.DB_NAME, null);
        // Opened writable because the same DaoMaster is handed to the import manager.
        daoMaster = new DaoMaster(helper.getWritableDb());
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initViews() {
        textViewTitle.setText(R.string.benDiMuBan);
        textViewRight.setText(getResources().getString(R.string.daoRuDaoChuMuBan));
        // Starts hidden; the text watcher shows it only while the trimmed search text is
        // non-empty.
        imageClear.setVisibility(View.GONE);

        editSearch.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChangedX(Editable s) {
                String content = s.toString().trim();
                if (TextUtils.isEmpty(content)) {
                    imageClear.setVisibility(View.GONE);
                } else {
                    imageClear.setVisibility(View.VISIBLE);
                }
                // Every text change re-queries the database, so the filter is live; clearing
                // through imageClear also lands here.
                onRefresh();
            }
        });
    }

    @Override
    protected void initRecyclerview() {

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        recyclerView.addItemDecoration(new LineDividerItemDecoration(mContext, 8, 0));

        recyclerView.setRefreshingColorResources(R.color.basic_color);
        // The refresh spinner is drawn from 0 to 190 px below the top, with scaling enabled.
        recyclerView.getSwipeToRefresh().setProgressViewOffset(true, 0, 190);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapterWithProgress(adapter = new RecyclerArrayAdapter<BiaoQian>(mContext) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                BiaoQianMuBanViewHolder viewHolder = new BiaoQianMuBanViewHolder(parent, R.layout.item_bendimuban);
                viewHolder.setOnAdapterDelListener(new OnAdapterDelListener() {

                    @Override
                    public void del(int pos) {
                        // Only the adapter's list changes here; the next onRefresh rebuilds the
                        // list from the database.
                        adapter.remove(pos);
                    }
                });
                viewHolder.setOnOkListener(new OnOkListener() {

                    @Override
                    public Login getUserInfo() {
                        // login and isLogin are fields inherited from the base activity, read at
                        // call time rather than copied.
                        return login;
                    }

                    @Override
                    public boolean isLogin() {
                        return isLogin;
                    }

                    @Override
                    public void ok(int pos) {


                    }

                    @Override
                    public void showLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void hideLoading() {
                        cancelLoadingDialog();
                    }

                });

                viewHolder.setOnItemClickListener(new BiaoQianMuBanViewHolder.OnItemClickListener() {

                    @Override
                    public void click(int pos) {
                        // The record goes through WeakDataHolder under the key "bean" rather than
                        // as an Intent extra, and request code 2019 is matched in
                        // onActivityResult.
                        BenDiMuBanActivity.this.position = pos;
                        Intent intent = new Intent();
                        intent.setClass(mContext, EditCZActivity.class);
                        WeakDataHolder.getInstance().saveData("bean", adapter.getItem(pos));
                        startActivityForResult(intent, 2019);
                    }

                });

                return viewHolder;
            }
        });
        // A blank 12dp header view gives spacing above the first row; onBindView has nothing to
        // bind.
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View header = new View(mContext);
                header.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, (int) DpUtils.convertDpToPixel(12, mContext)));
                return header;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });

        recyclerView.setRefreshListener(this);

    }

    @Override
    protected void initData() {
        // First load, with an empty search box, so every record is listed.
        onRefresh();
    }

    @OnClick({R.id.imageBack, R.id.textViewRight, R.id.imageClear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageClear:
                // Setting empty text fires the text watcher, which hides this icon and reloads the
                // full list.
                editSearch.setText("");
                break;
            case R.id.imageBack:
                onBackPressed();
                break;
            case R.id.textViewRight:

                // Any earlier dialog is dismissed first, so repeated taps never stack two dialogs.
                if (twoBtnDialog != null) {
                    twoBtnDialog.dismiss();
                    twoBtnDialog = null;
                }
                // The export path is the external storage root plus the app name, a string
                // resource, Build.DEVICE, another resource and a timestamp, with no extension; the
                // share step later opens filePath + ".zip", so the zip step must write that exact
                // name.
                String filePath = Environment.getExternalStorageDirectory() + "/" + mContext.getResources().getString(R.string.app_name) + mContext.getString(R.string.muBanDaoChu) + Build.DEVICE+mContext.getString(R.string.deMuBan)+ DateTransforam.stampToDateXX(System.currentTimeMillis());
                // doConfirm exports all listed records and doCancel opens the system picker for
                // import; the full path is shown in the dialog message.
                twoBtnDialog = new TwoBtnDialog(mContext, mContext.getString(R.string.xuanZeCaoZuo), mContext.getString(R.string.MuBanDaoChuDMLSZ) + filePath, mContext.getString(R.string.daoChu), mContext.getString(R.string.daoRu), new TwoBtnDialog.ClickListenerInterface() {

                    @Override
                    public void doConfirm() {
                        //压缩文件，然后分享到系统
                        showLoadingDialog();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The empty check runs on the worker thread; it must also dismiss
                                // the loading dialog shown before the thread started, or the
                                // dialog would stay up.
                                if (adapter.getAllData().size() == 0) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showToast(mContext, "没有本地模板");
                                            cancelLoadingDialog();
                                        }
                                    });
                                    return;
                                }
                                // Zipping happens off the UI thread; only the share intent and
                                // dialog dismissal are posted back.
                                TempleteZipManager.zip(filePath, adapter.getAllData());

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //分享到系统
                                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                        // FileProvider needs an authority equal to the package
                                        // name plus ".provider", which must match the provider
                                        // declared in the manifest.
                                        Uri uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", new File(filePath + ".zip"));
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                        // A wildcard type lets any receiving app appear in the
                                        // chooser.
                                        shareIntent.setType("*/*");
                                        startActivity(Intent.createChooser(shareIntent, mContext.getString(R.string.faSongMuBan)));

                                        cancelLoadingDialog();
                                        cancelLoadingDialog();
                                    }
                                });

                            }
                        }).start();

                    }

                    @Override
                    public void doCancel() {
                        // Asks for an openable zip; the chosen Uri comes back in onActivityResult
                        // under request code 2023.
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("application/zip");
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        startActivityForResult(intent, 2023);
                    }
                });
                twoBtnDialog.show();

                break;
        }
    }

    /**
     * Kept as a field so the next tap on textViewRight can dismiss the previous dialog.
     */
    private TwoBtnDialog twoBtnDialog;

    @Override
    public void onRefresh() {
        // A new session per refresh means records are read from the database rather than from an
        // earlier session's entity cache.
        daoSession = daoMaster.newSession();
        // A single-thread executor runs queued refreshes one at a time, in the order they were
        // requested.
        ThreadPoolHelp.Builder.single().builder().execute(new Runnable() {

            @Override
            public void run() {
                BiaoQianDao biaoQianDao = daoSession.getBiaoQianDao();
                // The name filter is a SQL LIKE with wildcards on both sides: "ab" becomes "%ab%"
                // and matches "xaby"; an empty box gives "%%", which matches every non-null name.
                biaoQianList = biaoQianDao.queryBuilder()
                        .where(BiaoQianDao.Properties.Name.like("%" + editSearch.getText().toString().trim() + "%"))
                        .orderDesc(BiaoQianDao.Properties.Time)
                        .list();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // clear followed by addAll replaces the list rather than appending, so a
                        // refresh never duplicates rows.
                        adapter.clear();
                        adapter.addAll(biaoQianList);
                        if (biaoQianList.size() > 0) {

                            // Jumps to the top so the newest record, first in Time-descending
                            // order, is visible.
                            recyclerView.scrollToPosition(0);
                        }
                    }
                });
            }
        });
    }


    /**
     * Reads the whole stream line by line and appends "\n" after each line, so "\r\n" endings
     * become "\n" and any non-empty result ends with a newline; the stream is left open.
     */
    private String readTextFromSDcard(InputStream is) throws Exception {
        InputStreamReader reader = new InputStreamReader(is);
        BufferedReader bufferedReader = new BufferedReader(reader);

        StringBuffer buffer = new StringBuffer("");
        String str;
        while ((str = bufferedReader.readLine()) != null) {
            buffer.append(str);
            buffer.append("\n");
        }
        return buffer.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        // Both codes must be 2019, so EditCZActivity has to call setResult with 2019 for the list
        // to reload.
        if (requestCode == 2019 && resultCode == 2019) {

            onRefresh();

        } else if (requestCode == 2023 && resultCode == Activity.RESULT_OK) {
            // The picked zip is resolved to a File in stages: first FileUtilsX, then stripping
            // known provider path prefixes, then two path resolvers. If no path can be found, the
            // import is dropped with an "import failed" toast.
            Uri uri = resultData.getData();

            File file;

            // If FileUtilsX throws, the fallback strips prefixes in order:
            // "/external_files/Download/a.zip" becomes "/Download/a.zip" under external storage;
            // "/external_files" has to be removed before "/external", or "_files" would be left
            // behind.
            try {
                file = FileUtilsX.getFileFromUri(uri, this);
            } catch (Exception e) {
                //兼容
                file = new File(Environment.getExternalStorageDirectory(), uri.getPath().replace("/root", "").replace("/external_files", "").replace("/external", ""));
            }

            // The further resolvers run only when the first File does not exist on disk.
            if (!file.exists()) {
                String absolutePath = FileUtilsX.getFPUriToPathX(this,
                        uri);

                if (TextUtils.isEmpty(absolutePath)) {
                    try {
                        // A URISyntaxException leaves absolutePath empty, which ends in the
                        // import-failed toast below.
                        absolutePath = ContentUriUtils.INSTANCE.getFilePath(this, uri);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }

                LogUtil.LogShitou("BenDiMuBanActivity-onActivityResult", "" + absolutePath);
                if (TextUtils.isEmpty(absolutePath)) {
                    ToastUtils.showToast(mContext, getString(R.string.daoRuShiBai));
                    return;
                } else {
                    file = new File(absolutePath);
                }
            }

            // A new manager is built per import; its callbacks let it drive the loading dialog and
            // reload the list through this activity's onRefresh.
            muBanShareManager = new MuBanShareManager(mContext, daoMaster, new MuBanShareManager.OnShareListener() {

                @Override
                public void showLoading(String msg) {
                    showLoadingDialog(msg);
                }

                @Override
                public void hideLoading() {
                    cancelLoadingDialog();
                }

                @Override
                public void onRefresh() {
                    BenDiMuBanActivity.this.onRefresh();
                }

                @Override
                public Activity getActivity() {
                    return BenDiMuBanActivity.this;
                }
            });
            // The resolved zip is handed over; any follow-up UI comes back through the listener
            // above.
            muBanShareManager.unZip(file);


        }
    }
}
