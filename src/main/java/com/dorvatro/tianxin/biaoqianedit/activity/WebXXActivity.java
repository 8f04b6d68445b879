package com.dorvatro.tianxin.biaoqianedit.activity;

/**
 * 隐私政策页(同意隐私政策之前从 ServiceDialog 打开)：标题和地址由 "title"、"url" 传入，用系统 WebView 显示
 */
public class WebXXActivity extends WebXActivity {
}
