package com.dorvatro.tianxin.biaoqianedit.interfacepage;

/**
 * Fragment返回事件处理接口
 */
public interface FragmentBackHandler {

    /**
     * Fragment中onBackPressed()能否处理该返回事件
     *
     * @return 是否已处理
     */
    boolean onBackPressed();
}
