/*
 * Callback that receives the layout, the tapped child view and its position.
 */
package com.dorvatro.tianxin.biaoqianedit.customview.flowtag;

import android.view.View;

/**
 * 标签点击监听接口
 */

public interface OnTagClickListener {
	void onItemClick(FlowTagLayout parent, View view, int position);
}
