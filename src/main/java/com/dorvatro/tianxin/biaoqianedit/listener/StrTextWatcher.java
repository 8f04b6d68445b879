/*
 * Forwards every edit of a text field to TextControl.setText together with the view list, the
 * target index and two TextViews; only afterTextChanged does any work.
 */
package com.dorvatro.tianxin.biaoqianedit.listener;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.dorvatro.tianxin.biaoqianedit.customview.DragScaleRelativeLayout;
import com.dorvatro.tianxin.biaoqianedit.viewcontrol.TextControl;

import java.util.List;

public class StrTextWatcher implements TextWatcher {

    Context context;
    List<DragScaleRelativeLayout> dragScaleViewList;
    /**
     * Fixed at construction, so one watcher always edits the same entry of dragScaleViewList.
     */
    int biaoQianPosition;
    TextView textTextContent;
    TextView textTextDiBianZhi;

    public StrTextWatcher(Context context, List<DragScaleRelativeLayout> dragScaleViewList, int biaoQianPosition,
                          TextView textTextContent, TextView textTextDiBianZhi) {
        this.context = context;
        this.dragScaleViewList = dragScaleViewList;
        this.biaoQianPosition = biaoQianPosition;
        this.textTextContent = textTextContent;
        this.textTextDiBianZhi = textTextDiBianZhi;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Not trimmed, unlike the numeric watcher, so spaces are passed on exactly as typed.
        String intro = s.toString();
        TextControl.setText(intro, dragScaleViewList, biaoQianPosition, textTextContent, textTextDiBianZhi);
    }
}
