/*
 * Parsed online-template category tree: top-level groups with titles, each holding subcategories
 * whose catid identifies them. Like CatePhp, it adds two local UI flags, expanded on each group
 * and selected on each subcategory, which are changed only through their setters.
 */
package com.dorvatro.tianxin.biaoqianedit.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线模板分类：{"status":10000,"desc":"","list":[{"title":"","sub":[{"catid":"","title":""}]}]}
 */
public class ShouYeLeft {

    private int status;
    private String desc;
    /**
     * No default, so this stays null if the response lacks list.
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

        private String title;
        /** 服务器没给 sub 时为空表 */
        private List<SubBean> sub = new ArrayList<>();
        private boolean zhanKai;

        public String getTitle() {
            return title;
        }

        public List<SubBean> getSub() {
            return sub;
        }

        public boolean isZhanKai() {
            return zhanKai;
        }

        public void setZhanKai(boolean zhanKai) {
            this.zhanKai = zhanKai;
        }

        /**
         * 二级分类；select 为界面上是否选中
         */
        public static class SubBean {

            private String catid;
            private String title;
            /**
             * Nothing here enforces a single selection, so callers must clear the previous one.
             */
            private boolean select;

            public String getCatid() {
                return catid;
            }

            public String getTitle() {
                return title;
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
