/*
 * Pairs a local file path with the slot that its uploaded address belongs to. It uses the same
 * index codes as DownLoadImg, so each result can be routed back to its slot.
 */
package com.dorvatro.tianxin.biaoqianedit.model;

/**
 * 待上传的图片。index：-2 预览图，-1 背景图，>=0 该位置的图片控件
 */
public class UploadImg {

    private int index;
    private String filePath;

    public UploadImg(int index, String filePath) {
        this.index = index;
        this.filePath = filePath;
    }

    public int getIndex() {
        return index;
    }

    public String getFilePath() {
        return filePath;
    }
}
