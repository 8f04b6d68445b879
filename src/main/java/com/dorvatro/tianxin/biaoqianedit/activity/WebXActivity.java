/*
 * Shows a web page in a WebView under a title bar, with both the title and the address taken from
 * the starting intent's "title" and "url" extras. onCreate inflates the layout, finds the views,
 * wires the back image to onBackPressed and then calls the base class's init. The overridden hooks
 * split the work: initIntent reads the extras, initViews sets the title and the WebViewClient, and
 * initData loads the page.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.base.ZjbBaseActivity;

/**
 * 网页(隐私政策等)：标题和地址由 "title"、"url" 传入
 */
public class WebXActivity extends ZjbBaseActivity {

    /**
     * Found with findViewById in onCreate rather than through a binding class.
     */
    TextView textViewTitle;
    WebView webView;
    /**
     * Filled by initIntent. Both are null when the intent lacks the extra.
     */
    private String title;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_x);
        textViewTitle = findViewById(R.id.textViewTitle);
        webView = findViewById(R.id.webView);
        // The back image closes the page through the normal back handling.
        findViewById(R.id.imageBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Called last, because the hooks it leads to use the views just looked up.
        init();
    }

    @Override
    protected void initSP() {

    }

    @Override
    protected void initIntent() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initViews() {
        // A missing "title" extra makes this setText(null), which shows empty text.
        textViewTitle.setText(title);
        // 页面内的链接仍在本页打开
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initRecyclerview() {

    }

    @Override
    protected void initData() {
        // Relies on initIntent having already stored url.
        webView.loadUrl(url);
    }
}
