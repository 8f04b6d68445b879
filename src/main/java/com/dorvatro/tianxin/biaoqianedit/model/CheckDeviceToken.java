/*
 * Holds two int codes and a text description, read and written only through plain getters and
 * setters; nothing is checked, and unset fields keep Java's 0 and null.
 */
package com.dorvatro.tianxin.biaoqianedit.model;

public class CheckDeviceToken {

    private int status;
    private int token_status;
    private String desc;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getToken_status() {
        return token_status;
    }

    public void setToken_status(int token_status) {
        this.token_status = token_status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
