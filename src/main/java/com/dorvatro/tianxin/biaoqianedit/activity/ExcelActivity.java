/*
 * Lists the Excel files stored in the "excel" folder under FileUtilsX.getSystemFilePath, and lets
 * the user add files or pick one. The "type" extra sets the mode: 1 turns a tap on a row into a
 * result that carries the file path back to the caller, while 0 or any other value only manages
 * the list. Files are added through ExcelListActivity, whose chosen path comes back in
 * onActivityResult. A file whose name is already listed is refused; any other is copied with
 * CopyExcelCotorl and inserted at the top.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.base.ZjbBaseActivity;
import com.dorvatro.tianxin.biaoqianedit.customview.LineDividerItemDecoration;
import com.dorvatro.tianxin.biaoqianedit.util.ToastUtils;
import com.dorvatro.tianxin.biaoqianedit.viewcontrol.CopyExcelCotorl;
import com.dorvatro.tianxin.biaoqianedit.viewholder.ExcelViewHolder;

import java.io.File;
import java.util.List;

public class ExcelActivity extends ZjbBaseActivity {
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

    //    0:默认值，点击无事件
//    1:选择excel模式，点击会回传文件路径
    private int type;
    /**
     * Created in initRecyclerview and then filled by initData and updated by onActivityResult, so
     * it must exist before either of them runs.
     */
    private RecyclerArrayAdapter<File> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excel);
        // Binding comes before init() so the fields are set by the time any of the init hooks
        // below reads them.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void initSP() {

    }

    @Override
    protected void initIntent() {
        // Falls back to 0, the plain list mode, when the caller passes no "type" extra.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initViews() {
        // Only mode 1 gets the pick title; 0 and every unknown value show the management title.
        switch (type) {
            case 0:
                textViewTitle.setText(getString(R.string.excelGuanLi));
                break;
            case 1:
                textViewTitle.setText(R.string.xuanZeExcel);
                break;
            default:
                textViewTitle.setText(getString(R.string.excelGuanLi));
                break;
        }

        textViewRight.setText(getString(R.string.tianJia));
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
                // The current mode is passed to every row, and the two listeners set next connect
                // the row back to this adapter.
                ExcelViewHolder excelViewHolder = new ExcelViewHolder(parent, layout, type);
                excelViewHolder.setOnDelListener(new ExcelViewHolder.OnDelListener() {
                    @Override
                    public void del(int position) {
                        // Only the adapter row at that position is removed here.
                        adapter.remove(position);
                    }
                });

                excelViewHolder.setOnBindListener(new ExcelViewHolder.OnBindListener() {
                    @Override
                    public void bind(int position) {
                        // Does the same thing as the item click below, so a pick works whichever
                        // of the two fires. In mode 0 both do nothing.
                        if (type == 1) {
                            Intent in = new Intent();
                            in.putExtra("value", adapter.getItem(position).getPath());
                            // The caller gets the absolute path in the "value" extra under result
                            // code 2020, and the screen closes.
                            setResult(2020, in);
                            finish();
                        }
                    }
                });
                return excelViewHolder;
            }
        });

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (type == 1) {
                    Intent in = new Intent();
                    in.putExtra("value", adapter.getItem(position).getPath());
                    setResult(2020, in);
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Reloads from disk. Clearing first keeps repeated calls from doubling the rows.
        List<File> files = FileUtilsX.getFoldExcelFiles(FileUtilsX.getSystemFilePath(mContext) + "/excel");
        adapter.clear();
        adapter.addAll(files);
    }

    @OnClick({R.id.imageBack, R.id.textViewRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageBack:
                onBackPressed();
                break;
            case R.id.textViewRight:
                Intent intent = new Intent();
                intent.setClass(mContext, ExcelListActivity.class);
                // Request code 2022 pairs with ExcelListActivity, which replies with result code
                // 2022 and the path in "value". onActivityResult accepts only that pair.
                startActivityForResult(intent, 2022);
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2022 && resultCode == 2022) {
            String value = data.getStringExtra("value");
            File file = new File(value);
            //先判断有没有同名的
            for (int i = 0; i < adapter.getAllData().size(); i++) {
                if (TextUtils.equals(adapter.getItem(i).getName(), file.getName())) {
                    ToastUtils.showToast(mContext, getString(R.string.yiYouTongMingWJ));
                    return;
                }
            }

            // The copy's path is checked on disk before the row is added, so a copy that produced
            // no file adds nothing. A new row goes to index 0, the top of the list.
            String path = CopyExcelCotorl.copy(mContext, file);
            File file1 = new File(path);
            if (file1.exists()) {
                adapter.insert(file1, 0);
            }
        }
    }
}
