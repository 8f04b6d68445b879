/*
 * Connects a ShuXingDialog's two view fields to views in a layout, and clears them again on
 * unbind.
 */
package com.dorvatro.tianxin.biaoqianedit.customview.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvatro.tianxin.biaoqianedit.R;

public class ShuXingDialog_ViewBinding implements Unbinder {
    private ShuXingDialog target;

    /**
     * Looks up each view by id in source and casts it; a missing view or a view of the wrong type
     * fails here, with the quoted field name in the error.
     */
    public ShuXingDialog_ViewBinding(ShuXingDialog target, View source) {
        this.target = target;

        target.viewWhiteBlack = Utils.findRequiredViewAsType(source, R.id.viewWhiteBlack, "field 'viewWhiteBlack'", LinearLayout.class);
        target.switchWhiteBlack = Utils.findRequiredViewAsType(source, R.id.switchWhiteBlack, "field 'switchWhiteBlack'", Switch.class);
    }

    @Override
    public void unbind() {
        ShuXingDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewWhiteBlack = null;
        target.switchWhiteBlack = null;
    }
}
