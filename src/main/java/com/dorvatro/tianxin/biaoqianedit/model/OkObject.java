/*
 * Bundles a request address with its parameter map for ApiClient. ApiClient appends the map as a
 * query string for GET and sends it as the form body or multipart fields for POST.
 */
package com.dorvatro.tianxin.biaoqianedit.model;

import java.util.HashMap;

/**
 * 一次请求：地址与参数
 */
public class OkObject {

    private HashMap<String, String> params;
    private String url;

    public OkObject(HashMap<String, String> params, String url) {
        this.params = params;
        this.url = url;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }
}
