/*
 * An immutable language option. The check flag cannot change after construction, so moving the
 * selection means creating new objects.
 */
package com.dorvatro.tianxin.biaoqianedit.model;

/**
 * 语言选项：显示名、是否当前选中
 */
public class Lanagues {

    private String name;
    private boolean check;

    public Lanagues(String name, boolean check) {
        this.name = name;
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }
}
