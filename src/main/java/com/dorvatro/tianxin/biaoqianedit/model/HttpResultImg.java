/*
 * Holds an image-upload response. result is the uploaded image's address, and the text field is
 * named msg here, where the other responses use desc.
 */
package com.dorvatro.tianxin.biaoqianedit.model;

/**
 * 图片上传的返回：{"status":10000,"msg":"","result":"图片地址"}
 */
public class HttpResultImg {

    private int status;
    private String msg;
    private String result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getResult() {
        return result;
    }
}
