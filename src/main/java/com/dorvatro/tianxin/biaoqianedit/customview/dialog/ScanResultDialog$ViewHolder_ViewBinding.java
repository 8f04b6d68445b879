/*
 * The ButterKnife binding for ScanResultDialog.ViewHolder. The constructor finds five views in
 * source by id and assigns them to the holder's fields; any missing view or wrong type makes it
 * throw. unbind nulls those fields, and the binding can be used only once: a second unbind throws.
 */
package com.dorvatro.tianxin.biaoqianedit.customview.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvatro.tianxin.biaoqianedit.R;

public class ScanResultDialog$ViewHolder_ViewBinding implements Unbinder {
  private ScanResultDialog.ViewHolder target;

  public ScanResultDialog$ViewHolder_ViewBinding(ScanResultDialog.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name only labels the error when a required view is absent.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    target.textDes = Utils.findRequiredViewAsType(source, R.id.textDes, "field 'textDes'", TextView.class);
    target.viewWenBen = Utils.findRequiredViewAsType(source, R.id.viewWenBen, "field 'viewWenBen'", LinearLayout.class);
    target.viewYiWeiMa = Utils.findRequiredViewAsType(source, R.id.viewYiWeiMa, "field 'viewYiWeiMa'", LinearLayout.class);
    target.viewErWeiMa = Utils.findRequiredViewAsType(source, R.id.viewErWeiMa, "field 'viewErWeiMa'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ScanResultDialog.ViewHolder target = this.target;
    // target is cleared before the fields, so any later unbind fails here with "Bindings already
    // cleared."
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.textDes = null;
    target.viewWenBen = null;
    target.viewYiWeiMa = null;
    target.viewErWeiMa = null;
  }
}
