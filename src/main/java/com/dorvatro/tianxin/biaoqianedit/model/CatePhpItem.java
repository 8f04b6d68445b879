/*
 * Holds the parsed list of logos for one category. Each entry carries only an image path relative
 * to the host.
 */
package com.dorvatro.tianxin.biaoqianedit.model;

import java.io.Serializable;
import java.util.List;

/**
 * 某分类下的 Logo：{"status":10000,"desc":"","list":[{"image_url":"相对 Constant.HOST 的路径"}]}
 */
public class CatePhpItem {

    private int status;
    private String desc;
    /**
     * No default, so this is null when the response has no list.
     */
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一个 Logo，经 Intent 传回编辑界面，所以可序列化
     */
    public static class ListBean implements Serializable {

        private String image_url;

        public String getImage_url() {
            return image_url;
        }
    }
}
