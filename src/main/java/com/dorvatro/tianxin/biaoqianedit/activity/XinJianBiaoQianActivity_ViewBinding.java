/*
 * Connects XinJianBiaoQianActivity's @BindView fields to views in its layout and releases them
 * again. The one-argument constructor searches the activity's decor view, and the two-argument one
 * assigns each field from source by ID, checking the view type. unbind nulls every field and
 * clears target, so a second call throws. Any change to a layout ID or view type has to match the
 * lookups here.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvatro.tianxin.biaoqianedit.R;

public class XinJianBiaoQianActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; null marks the bindings as cleared.
   */
  private XinJianBiaoQianActivity target;

  public XinJianBiaoQianActivity_ViewBinding(XinJianBiaoQianActivity target) {
    // Searches the whole window's decor view, so setContentView must have run first, as onCreate
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public XinJianBiaoQianActivity_ViewBinding(XinJianBiaoQianActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field if the ID is missing or
    // the view is of another type, so each ID here must exist in the layout.
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.imageBack, "field 'imageBack'", ImageView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewRight = Utils.findRequiredViewAsType(source, R.id.textViewRight, "field 'textViewRight'", TextView.class);
    target.viewBar = Utils.findRequiredViewAsType(source, R.id.viewBar, "field 'viewBar'", LinearLayout.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
    target.viewName = Utils.findRequiredViewAsType(source, R.id.viewName, "field 'viewName'", LinearLayout.class);
    target.editKuanDu = Utils.findRequiredViewAsType(source, R.id.editKuanDu, "field 'editKuanDu'", EditText.class);
    target.viewKuanDu = Utils.findRequiredViewAsType(source, R.id.viewKuanDu, "field 'viewKuanDu'", LinearLayout.class);
    target.editGaoDu = Utils.findRequiredViewAsType(source, R.id.editGaoDu, "field 'editGaoDu'", EditText.class);
    target.viewGaoDu = Utils.findRequiredViewAsType(source, R.id.viewGaoDu, "field 'viewGaoDu'", LinearLayout.class);
    target.textDaYinFangXiang01 = Utils.findRequiredViewAsType(source, R.id.textDaYinFangXiang01, "field 'textDaYinFangXiang01'", TextView.class);
    target.textDaYinFangXiang02 = Utils.findRequiredViewAsType(source, R.id.textDaYinFangXiang02, "field 'textDaYinFangXiang02'", TextView.class);
    target.textDaYinFangXiang03 = Utils.findRequiredViewAsType(source, R.id.textDaYinFangXiang03, "field 'textDaYinFangXiang03'", TextView.class);
    target.textDaYinFangXiang04 = Utils.findRequiredViewAsType(source, R.id.textDaYinFangXiang04, "field 'textDaYinFangXiang04'", TextView.class);
    target.textZhiZhangJianGe01 = Utils.findRequiredViewAsType(source, R.id.textZhiZhangJianGe01, "field 'textZhiZhangJianGe01'", TextView.class);
    target.textZhiZhangJianGe02 = Utils.findRequiredViewAsType(source, R.id.textZhiZhangJianGe02, "field 'textZhiZhangJianGe02'", TextView.class);
    target.textZhiZhangJianGe03 = Utils.findRequiredViewAsType(source, R.id.textZhiZhangJianGe03, "field 'textZhiZhangJianGe03'", TextView.class);
    target.textZhiZhangJianGe04 = Utils.findRequiredViewAsType(source, R.id.textZhiZhangJianGe04, "field 'textZhiZhangJianGe04'", TextView.class);
    target.switchImg = Utils.findRequiredViewAsType(source, R.id.switchImg, "field 'switchImg'", Switch.class);
    target.viewChoosePic = Utils.findRequiredViewAsType(source, R.id.viewChoosePic, "field 'viewChoosePic'", LinearLayout.class);
    target.imageBg = Utils.findRequiredViewAsType(source, R.id.imageBg, "field 'imageBg'", ImageView.class);
    target.btnQueDing = Utils.findRequiredViewAsType(source, R.id.btnQueDing, "field 'btnQueDing'", Button.class);
    target.viewBg = Utils.findRequiredViewAsType(source, R.id.viewBg, "field 'viewBg'", RelativeLayout.class);
    // textChoose is bound last although it is declared earlier in the activity; each lookup is
    // independent, so the order here does not matter.
    target.textChoose = Utils.findRequiredViewAsType(source, R.id.textChoose, "field 'textChoose'", TextView.class);
  }

  @Override
  public void unbind() {
    XinJianBiaoQianActivity target = this.target;
    // Guards against a second unbind, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The textDaYinFangXiang and textZhiZhangJianGe arrays hold the same views and are not cleared
    // here.
    target.imageBack = null;
    target.textViewTitle = null;
    target.textViewRight = null;
    target.viewBar = null;
    target.editName = null;
    target.viewName = null;
    target.editKuanDu = null;
    target.viewKuanDu = null;
    target.editGaoDu = null;
    target.viewGaoDu = null;
    target.textDaYinFangXiang01 = null;
    target.textDaYinFangXiang02 = null;
    target.textDaYinFangXiang03 = null;
    target.textDaYinFangXiang04 = null;
    target.textZhiZhangJianGe01 = null;
    target.textZhiZhangJianGe02 = null;
    target.textZhiZhangJianGe03 = null;
    target.textZhiZhangJianGe04 = null;
    target.switchImg = null;
    target.viewChoosePic = null;
    target.imageBg = null;
    target.btnQueDing = null;
    target.viewBg = null;
    target.textChoose = null;
  }
}
