/*
 * Immutable pairing of a display label with the numeric mode value that is stored when that option
 * is chosen.
 */
package com.dorvatro.tianxin.biaoqianedit.model;

/**
 * 可选样式：显示名与保存的编号
 */
public class ModeBean {

    private String name;
    private int mode;

    public ModeBean(String name, int mode) {
        this.name = name;
        this.mode = mode;
    }

    public String getName() {
        return name;
    }

    public int getMode() {
        return mode;
    }
}
