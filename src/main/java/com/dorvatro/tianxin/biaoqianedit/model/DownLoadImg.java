/*
 * Pairs a download URL with the file name to save it under and the slot the downloaded file fills.
 * It uses the same index codes as UploadImg.
 */
package com.dorvatro.tianxin.biaoqianedit.model;

/**
 * 待下载的图片。index：-2 预览图，-1 背景图，>=0 该位置的图片控件
 */
public class DownLoadImg {

    /**
     * Negative values are reserved, so widget positions start at 0.
     */
    private int index;
    private String fileName;
    private String url;

    public DownLoadImg(int index, String fileName, String url) {
        this.index = index;
        this.fileName = fileName;
        this.url = url;
    }

    public int getIndex() {
        return index;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }
}
