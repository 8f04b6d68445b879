/*
 * Mutable settings holder for one print job, read and written through getters and setters. The
 * image path list is created with the bean and returned directly, so callers add paths to the
 * returned list because there is no setter.
 */
package com.vellarex.rn.printet.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次打印任务：份数、页数、是否分页(逐份)、浓度，标签宽高(毫米，1 毫米 8 点)，以及按文件打印时的图片路径。
 */
public class PrintBean {
    private boolean fenYe;
    private int nongDu;
    private int fenShu;
    private int yeShu;
    /**
     * In millimetres; at 8 dots per millimetre a width of 40 gives 320 dots.
     */
    private float width;
    private float heigth;
    /**
     * No code in this class reassigns it, so getFilePath returns the same list on each call.
     */
    private List<String> filePath = new ArrayList<>();

    public boolean isFenYe() {
        return fenYe;
    }

    public void setFenYe(boolean fenYe) {
        this.fenYe = fenYe;
    }

    public int getNongDu() {
        return nongDu;
    }

    public void setNongDu(int nongDu) {
        this.nongDu = nongDu;
    }

    public int getFenShu() {
        return fenShu;
    }

    public void setFenShu(int fenShu) {
        this.fenShu = fenShu;
    }

    public int getYeShu() {
        return yeShu;
    }

    public void setYeShu(int yeShu) {
        this.yeShu = yeShu;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeigth() {
        return heigth;
    }

    public void setHeigth(float heigth) {
        this.heigth = heigth;
    }

    public List<String> getFilePath() {
        return filePath;
    }
}
