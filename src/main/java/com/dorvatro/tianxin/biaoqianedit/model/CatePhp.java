/*
 * Holds the parsed response for the logo category tree. It carries a status and a description,
 * plus a two-level list whose leaves hold the key used to fetch that category's logos. All fields
 * are read-only except two UI flags: expanded on a top-level category and selected on a
 * subcategory. The screens change these through the only setters.
 */
package com.dorvatro.tianxin.biaoqianedit.model;

import java.util.List;

/**
 * Logo 分类：{"status":10000,"desc":"","list":[{"keyname":"","sublist":[{"key":"","keyname":""}]}]}
 */
public class CatePhp {

    private int status;
    private String desc;
    /**
     * No default is assigned, unlike ShouYeLeft's sub list, so this stays null when nothing fills
     * it.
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
     * 一级分类；zhanKai 为界面上是否展开
     */
    public static class ListBean {

        private String keyname;
        private List<SublistBean> sublist;
        /**
         * Defaults to false, so every category starts collapsed.
         */
        private boolean zhanKai;

        public String getKeyname() {
            return keyname;
        }

        public List<SublistBean> getSublist() {
            return sublist;
        }

        public boolean isZhanKai() {
            return zhanKai;
        }

        public void setZhanKai(boolean zhanKai) {
            this.zhanKai = zhanKai;
        }

        /**
         * 二级分类；key 用于请求该分类的 Logo，select 为界面上是否选中
         */
        public static class SublistBean {

            private String key;
            private String keyname;
            /**
             * Defaults to false. Nothing here limits selection to one subcategory, so callers must
             * clear the previous selection themselves.
             */
            private boolean select;

            public String getKey() {
                return key;
            }

            public String getKeyname() {
                return keyname;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
