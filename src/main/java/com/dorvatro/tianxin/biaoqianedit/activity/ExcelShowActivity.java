/*
 * Shows a spreadsheet file whose path arrives in the launching intent's "value" extra, using the
 * custom SuperFileView2 under a back-button title bar. The header widgets are bound through
 * ButterKnife in onCreate before the base class's init() runs. The file view's display is stopped
 * again when the activity is destroyed.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.base.ZjbBaseActivity;
import com.dorvatro.tianxin.biaoqianedit.customview.SuperFileView2;

import java.io.File;

public class ExcelShowActivity extends ZjbBaseActivity {


    private String excel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excel_show);
        // Binding comes before init() so the @BindView fields are already set when anything init()
        // triggers reads them.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void initSP() {

    }

    @Override
    protected void initIntent() {
        // The path may be null if the caller left out "value".
        excel = getIntent().getStringExtra("value");
    }

    @Override
    protected void initViews() {
        textViewTitle.setText(R.string.excelShow);
        // The "value" extra is a precondition, since new File(null) throws NullPointerException.
        superFileView.displayFile(new File(excel));
        superFileView.show();
    }

    @Override
    protected void initRecyclerview() {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.imageBack)
    public void onViewClicked() {
        onBackPressed();
    }

    @BindView(R.id.imageBack)
    ImageView imageBack;
    @BindView(R.id.textViewTitle)
    TextView textViewTitle;
    @BindView(R.id.textViewRight)
    TextView textViewRight;
    @BindView(R.id.viewBar)
    LinearLayout viewBar;

    @BindView(R.id.superFileView)
    SuperFileView2 superFileView;



    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check skips the call if the field was never bound.
        if (superFileView != null) {
            superFileView.onStopDisplay();
        }
    }

}
