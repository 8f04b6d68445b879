/*
 * Finds an Excel file for the caller, either by scanning external storage or through the system
 * document picker, and hands its path back. initData clears the list, shows a loading footer and
 * starts MyThread, which walks the storage tree off the main thread with doSearch. Each .xls or
 * .xlsx file it finds is appended on the UI thread, and when the walk ends the loading footer is
 * replaced by the no-more footer. A tapped row or a file returned by the picker goes to addFinish.
 * addFinish returns the path under result code 2022 when the extension fits, and shows a tip
 * dialog otherwise.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.vellarex.rn.printet.util.FileUtilsX;
import com.vellarex.rn.printet.util.LogUtil;
import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.base.MyDialog;
import com.dorvatro.tianxin.biaoqianedit.base.ZjbBaseActivity;
import com.dorvatro.tianxin.biaoqianedit.customview.LineDividerItemDecoration;
import com.dorvatro.tianxin.biaoqianedit.valuefinal.ExcelFrom;
import com.dorvatro.tianxin.biaoqianedit.viewholder.ExcelViewHolder;

import java.io.File;

public class ExcelListActivity extends ZjbBaseActivity {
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

    private RecyclerArrayAdapter<File> adapter;
    /**
     * Root of the scan: the external storage directory with a trailing separator. MyThread passes
     * it to doSearch.
     */
    private String filePath = Environment.getExternalStorageDirectory().toString() + File.separator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excel_list);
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
        textViewTitle.setText(R.string.benDiExcelEJ);
        textViewRight.setText(R.string.muLuTianJia);
    }

    @Override
    protected void initRecyclerview() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new LineDividerItemDecoration(mContext, 1, 0));
        recyclerView.setRefreshingColorResources(R.color.basic_color);//设置刷新旋转动画颜色
        recyclerView.getSwipeToRefresh().setProgressViewOffset(true, 0, 190); //设置动画出现位置

        recyclerView.setItemAnimator(new DefaultItemAnimator());//设置增加、移除item的动画效果
        recyclerView.setAdapterWithProgress(adapter = new RecyclerArrayAdapter<File>(mContext) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                int layout = R.layout.item_excel;
                // Rows are built with ExcelFrom.LOCAL in place of a mode number, and only a bind
                // listener is attached, so these rows offer no delete callback.
                ExcelViewHolder excelViewHolder = new ExcelViewHolder(parent, layout, ExcelFrom.LOCAL);
                excelViewHolder.setOnBindListener(new ExcelViewHolder.OnBindListener() {
                    @Override
                    public void bind(int position) {
                        // Same route as the item click below: either way the row's file goes to
                        // addFinish.
                        File itemData = adapter.getItem(position);
                        addFinish(itemData);
                    }
                });
                return excelViewHolder;

            }
        });

        // Both callbacks are empty, so showing or clicking the more view loads nothing extra. The
        // footers added in initData and MyThread show the scan progress instead.
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
            }

            @Override
            public void onMoreClick() {

            }
        });

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                File itemData = adapter.getItem(position);
                addFinish(itemData);
            }
        });
    }

    @Override
    protected void initData() {
        // Clears before scanning so a repeat call starts from an empty list. The view_more footer
        // added next stays until MyThread removes it.
        adapter.clear();
        recyclerView.showProgress();
        adapter.addFooter(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.view_more, null);
                return inflate;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
        // The walk runs on its own thread so the whole storage tree is not scanned on the main
        // thread. Its results reach the adapter only through runOnUiThread.
        new MyThread().start();
    }

    /**
     * Depth-first walk. A path that does not exist, or is a plain file, is ignored at the top
     * level. A directory is listed, and each child is either walked into or, if it is a file,
     * checked by extension. listFiles returns null for a folder it cannot read, which ends that
     * branch quietly.
     */
    private void doSearch(String path) {
        File file = new File(path);
        if (file.exists()) {
            if (file.isDirectory()) {
                // 如果是个目录则继续调用本方法；否则什么都不用做。
                File[] fileArray = file.listFiles();
                if (fileArray == null) {
                    return;
                }
                for (final File f : fileArray) {
                    // The walk ends once the screen is left.
                    if (isFinishing()) {
                        return;
                    }
                    if (f.isDirectory()) {
                        // Only the Android folder directly under the storage root is skipped and
                        // logged. With a root of /sdcard, /sdcard/Android is skipped but
                        // /sdcard/x/Android is still walked.
                        if (!TextUtils.equals(Environment.getExternalStorageDirectory().toString() + "/Android", f.getPath())) {
                            doSearch(f.getPath());
                        } else {
                            LogUtil.LogShitou("ExcelListActivity--doSearch", "进来了");
                        }
                    } else {
                        // The extension match is case-sensitive, so report.xlsx is listed but
                        // report.XLSX is not.
                        if (f.getName().endsWith(".xlsx") || f.getName().endsWith(".xls"))
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // Appending at the current size keeps rows in the order the
                                    // walk finds them. f is declared final so this Runnable can
                                    // read it later on the UI thread.
                                    adapter.insert(f, adapter.getAllData().size());
                                }
                            });
                    }
                }
            }
        }
    }

    public class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            // The whole walk finishes before the final UI update is posted. So the no-more footer
            // appears only after the scan returns, including when the scan stops early because the
            // screen is finishing.
            doSearch(filePath);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                    // Removing every footer drops the loading footer from initData before the
                    // no-more footer replaces it.
                    adapter.removeAllFooter();
                    adapter.addFooter(new RecyclerArrayAdapter.ItemView() {
                        @Override
                        public View onCreateView(ViewGroup parent) {
                            View inflate = LayoutInflater.from(mContext).inflate(R.layout.view_nomore, null);
                            return inflate;
                        }

                        @Override
                        public void onBindView(View headerView) {

                        }
                    });
                }
            });
        }
    }

    @OnClick({R.id.imageBack, R.id.textViewRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageBack:
                onBackPressed();
                break;
            case R.id.textViewRight:
                // uri的选择类型
                String[] mimetypes = {"application/vnd.ms-excel", "application/x-excel",
                        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"};
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // The picker answers with RESULT_OK, which is what onActivityResult checks here.
                // This differs from the 2022 result code that this screen itself returns to
                // ExcelActivity.
                startActivityForResult(intent, 2022);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2022 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();

            // FileUtilsX turns the picked content Uri into a File. addFinish still applies its
            // extension check to whatever File comes back.
            File file = FileUtilsX.getFileFromUri(uri, this);

            addFinish(file);
        }
    }

    /**
     * Checks the extension on the full path: /x/a.xls and /x/a.xlsx pass, while /x/a.csv shows the
     * dialog and keeps the screen open. On success the path goes back in "value" under result code
     * 2022, the pair that ExcelActivity expects.
     */
    private void addFinish(File file) {
        Intent intent = new Intent();

        String path = file.getPath();

        if (path.endsWith(".xls") || path.endsWith(".xlsx")) {
            intent.putExtra("value", path);
            setResult(2022, intent);
            finish();
        } else {
            MyDialog.showTipDialog(mContext, "文件类型不正确");
        }
    }
}
