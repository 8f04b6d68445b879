/*
 * Callback interface with two no-argument hooks, toGeRen and toQiYe, for implementers.
 */
package com.dorvatro.tianxin.biaoqianedit.interfacepage;

/**
 *
 * @Description: 我的界面监听
 */
public interface OnMyListener {
    void toGeRen();
    void toQiYe();
}
