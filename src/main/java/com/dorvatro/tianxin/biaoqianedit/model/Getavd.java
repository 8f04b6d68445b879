/*
 * Holds a splash-ad response with getters only. Its status, description, image address and target
 * address cannot be changed through this class.
 */
package com.dorvatro.tianxin.biaoqianedit.model;

/**
 * 启动页广告：{"status":10000,"desc":"","image_url":"图片地址","url":"点击打开的地址"}
 */
public class Getavd {

    private int status;
    private String desc;
    private String image_url;
    private String url;

    public int getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getUrl() {
        return url;
    }
}
