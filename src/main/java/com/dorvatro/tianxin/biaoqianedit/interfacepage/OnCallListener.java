/*
 * Single-method callback that receives the number string to act on.
 */
package com.dorvatro.tianxin.biaoqianedit.interfacepage;

/**
 *
 * @Description: 拨打电话接口回调
 */
public interface OnCallListener {
    void call(String number);
}
