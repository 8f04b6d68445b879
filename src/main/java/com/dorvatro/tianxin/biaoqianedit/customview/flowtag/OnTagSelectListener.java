/*
 * Callback that receives the layout and the list of selected positions.
 */
package com.dorvatro.tianxin.biaoqianedit.customview.flowtag;

import java.util.List;

/**
 * 标签多选监听接口
 */

public interface OnTagSelectListener {
	void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
