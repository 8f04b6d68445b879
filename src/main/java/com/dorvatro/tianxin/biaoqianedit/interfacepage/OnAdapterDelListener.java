/*
 * Callback through which an adapter reports deleting the item at a position.
 */
package com.dorvatro.tianxin.biaoqianedit.interfacepage;

public interface OnAdapterDelListener {

    /**
     * 列表项删除监听
     */
    void del(int position);
}
