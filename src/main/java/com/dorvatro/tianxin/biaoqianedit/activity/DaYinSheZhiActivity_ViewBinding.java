/*
 * Binds the print-settings views of DaYinSheZhiActivity with ButterKnife. The constructor looks up
 * each view by its resource id under a source view and stores it in the matching field of the
 * target. unbind() sets each of those fields back to null. A binding can be released only once,
 * because a second unbind() throws.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvatro.tianxin.biaoqianedit.R;

public class DaYinSheZhiActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind(); a null here is what marks the bindings as already
   * cleared.
   */
  private DaYinSheZhiActivity target;

  /**
   * The activity window's decor view is the search root, so every lookup below covers the whole
   * activity content and needs the layout to be set already.
   */
  public DaYinSheZhiActivity_ViewBinding(DaYinSheZhiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: if an id is missing under source, or the view found is not of the
   * given class, Utils.findRequiredViewAsType throws, and its message carries the quoted field
   * name.
   */
  public DaYinSheZhiActivity_ViewBinding(DaYinSheZhiActivity target, View source) {
    this.target = target;

    target.imageBack = Utils.findRequiredViewAsType(source, R.id.imageBack, "field 'imageBack'", ImageView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewRight = Utils.findRequiredViewAsType(source, R.id.textViewRight, "field 'textViewRight'", TextView.class);
    target.viewBar = Utils.findRequiredViewAsType(source, R.id.viewBar, "field 'viewBar'", LinearLayout.class);
    target.viewDeviceConnect = Utils.findRequiredViewAsType(source, R.id.viewDeviceConnect, "field 'viewDeviceConnect'", LinearLayout.class);
    // From here the views come in groups of one EditText and its add and delete ImageViews, one
    // group per setting. A new setting needs all three lookups here and the three matching nulls
    // in unbind().
    target.editDaYinYeShu = Utils.findRequiredViewAsType(source, R.id.editDaYinYeShu, "field 'editDaYinYeShu'", EditText.class);
    target.imageDelDaYinYeShu = Utils.findRequiredViewAsType(source, R.id.imageDelDaYinYeShu, "field 'imageDelDaYinYeShu'", ImageView.class);
    target.imageAddDaYinYeShu = Utils.findRequiredViewAsType(source, R.id.imageAddDaYinYeShu, "field 'imageAddDaYinYeShu'", ImageView.class);
    target.editDaYinFenShu = Utils.findRequiredViewAsType(source, R.id.editDaYinFenShu, "field 'editDaYinFenShu'", EditText.class);
    target.imageAddDaYinFenShu = Utils.findRequiredViewAsType(source, R.id.imageAddDaYinFenShu, "field 'imageAddDaYinFenShu'", ImageView.class);
    target.imageDelDaYinFenShu = Utils.findRequiredViewAsType(source, R.id.imageDelDaYinFenShu, "field 'imageDelDaYinFenShu'", ImageView.class);
    target.editDaYinNongDu = Utils.findRequiredViewAsType(source, R.id.editDaYinNongDu, "field 'editDaYinNongDu'", EditText.class);
    target.imageAddDaYinNongDu = Utils.findRequiredViewAsType(source, R.id.imageAddDaYinNongDu, "field 'imageAddDaYinNongDu'", ImageView.class);
    target.imageDelDaYinNongDu = Utils.findRequiredViewAsType(source, R.id.imageDelDaYinNongDu, "field 'imageDelDaYinNongDu'", ImageView.class);
    target.editShuiPingPianYi = Utils.findRequiredViewAsType(source, R.id.editShuiPingPianYi, "field 'editShuiPingPianYi'", EditText.class);
    target.imageAddShuiPingPianYi = Utils.findRequiredViewAsType(source, R.id.imageAddShuiPingPianYi, "field 'imageAddShuiPingPianYi'", ImageView.class);
    target.imageDelShuiPingPianYi = Utils.findRequiredViewAsType(source, R.id.imageDelShuiPingPianYi, "field 'imageDelShuiPingPianYi'", ImageView.class);
    target.editChuiZhiPianYi = Utils.findRequiredViewAsType(source, R.id.editChuiZhiPianYi, "field 'editChuiZhiPianYi'", EditText.class);
    target.imageAddChuiZhiPianYi = Utils.findRequiredViewAsType(source, R.id.imageAddChuiZhiPianYi, "field 'imageAddChuiZhiPianYi'", ImageView.class);
    target.imageDelChuiZhiPianYi = Utils.findRequiredViewAsType(source, R.id.imageDelChuiZhiPianYi, "field 'imageDelChuiZhiPianYi'", ImageView.class);
  }

  @Override
  public void unbind() {
    DaYinSheZhiActivity target = this.target;
    // The check runs before anything is cleared, so a second call fails at once instead of quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the activity and any later
    // unbind() hits the check above.
    this.target = null;

    // Nulls exactly the fields assigned in the constructor, which releases the activity's
    // references to its views. A field added there must also be cleared here.
    target.imageBack = null;
    target.textViewTitle = null;
    target.textViewRight = null;
    target.viewBar = null;
    target.viewDeviceConnect = null;
    target.editDaYinYeShu = null;
    target.imageDelDaYinYeShu = null;
    target.imageAddDaYinYeShu = null;
    target.editDaYinFenShu = null;
    target.imageAddDaYinFenShu = null;
    target.imageDelDaYinFenShu = null;
    target.editDaYinNongDu = null;
    target.imageAddDaYinNongDu = null;
    target.imageDelDaYinNongDu = null;
    target.editShuiPingPianYi = null;
    target.imageAddShuiPingPianYi = null;
    target.imageDelShuiPingPianYi = null;
    target.editChuiZhiPianYi = null;
    target.imageAddChuiZhiPianYi = null;
    target.imageDelChuiZhiPianYi = null;
  }
}
