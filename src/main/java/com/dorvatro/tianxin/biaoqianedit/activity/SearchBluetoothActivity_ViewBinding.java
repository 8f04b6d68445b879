/*
 * ButterKnife view binding for SearchBluetoothActivity: the constructor looks up each view by id
 * under a root view and stores it in the matching @BindView field, and unbind clears those fields.
 * It runs when the activity calls ButterKnife.bind(this), which is why the layout has to be set
 * before that call.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.customview.ListView4ScrollView;

public class SearchBluetoothActivity_ViewBinding implements Unbinder {
  private SearchBluetoothActivity target;

  /**
   * Uses the window's decor view as the root, so setContentView must already have run or the
   * lookups below fail.
   */
  public SearchBluetoothActivity_ViewBinding(SearchBluetoothActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchBluetoothActivity_ViewBinding(SearchBluetoothActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type; the quoted field
    // name is used in that error message.
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.imageBack, "field 'imageBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.textViewRight = Utils.findRequiredViewAsType(source, R.id.textViewRight, "field 'textViewRight'", TextView.class);
    target.viewBar = Utils.findRequiredViewAsType(source, R.id.viewBar, "field 'viewBar'", LinearLayout.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.deviceName, "field 'deviceName'", TextView.class);
    target.deviceType = Utils.findRequiredViewAsType(source, R.id.deviceType, "field 'deviceType'", TextView.class);
    target.deviceAddress = Utils.findRequiredViewAsType(source, R.id.deviceAddress, "field 'deviceAddress'", TextView.class);
    target.textSoft = Utils.findRequiredViewAsType(source, R.id.textSoft, "field 'textSoft'", TextView.class);
    target.textHard = Utils.findRequiredViewAsType(source, R.id.textHard, "field 'textHard'", TextView.class);
    target.viewInfo = Utils.findRequiredViewAsType(source, R.id.viewInfo, "field 'viewInfo'", LinearLayout.class);
    target.lvSearchblt = Utils.findRequiredViewAsType(source, R.id.lv_searchblt, "field 'lvSearchblt'", ListView4ScrollView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchBluetoothActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, and clearing target first makes
    // the check hold.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views.
    target.imageBack = null;
    target.tvTitle = null;
    target.textViewRight = null;
    target.viewBar = null;
    target.deviceName = null;
    target.deviceType = null;
    target.deviceAddress = null;
    target.textSoft = null;
    target.textHard = null;
    target.viewInfo = null;
    target.lvSearchblt = null;
    target.tvSummary = null;
  }
}
