/*
 * Callback that tells whether the tag at a given position starts selected.
 */
package com.dorvatro.tianxin.biaoqianedit.customview.flowtag;

/**
 * 初始化之后的标签选中回调接口
 */

public interface OnInitSelectedPosition {
	boolean isSelectedPosition(int position);
}
