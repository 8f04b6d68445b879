/*
 * Parsed list of online templates. Each entry's contents is itself a JSON string that must be
 * parsed a second time to get the template.
 */
package com.dorvatro.tianxin.biaoqianedit.model;

import java.util.List;

/**
 * 在线模板列表：{"status":10000,"desc":"","list":[{"contents":"BiaoQian 的 JSON"}]}
 */
public class OnLineBiaoQian {

    private int status;
    private String desc;
    /**
     * No default, so this is null when the response omits list.
     */
    private List<BiaoQianStr> list;

    public int getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public List<BiaoQianStr> getList() {
        return list;
    }

    public static class BiaoQianStr {

        private String contents;

        public String getContents() {
            return contents;
        }
    }
}
