/*
 * Binds the fields of XinJianDialog.ViewHolder to the views of an inflated layout, and later
 * clears them. The constructor looks up each field's view by resource id in the given source view
 * and checks its class. unbind releases the holder and sets every bound field back to null. A
 * binding object has to be constructed before unbind is called, and unbind works only once per
 * object.
 */
package com.dorvatro.tianxin.biaoqianedit.customview.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvatro.tianxin.biaoqianedit.R;

/**
 * Implements ButterKnife's Unbinder, so the caller can undo every assignment made here with a
 * single unbind call.
 */
public class XinJianDialog$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value means the bindings have already
   * been released.
   */
  private XinJianDialog.ViewHolder target;

  /**
   * Each lookup uses findRequiredViewAsType, which throws when the id is absent from source or the
   * view is not of the stated class. The quoted field name goes into that error message. The four
   * print-direction and four paper-gap TextViews bound here are the same views that XinJianDialog
   * also collects into arrays.
   */
  public XinJianDialog$ViewHolder_ViewBinding(XinJianDialog.ViewHolder target, View source) {
    this.target = target;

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
    target.textChoose = Utils.findRequiredViewAsType(source, R.id.textChoose, "field 'textChoose'", TextView.class);
    target.viewBg = Utils.findRequiredViewAsType(source, R.id.viewBg, "field 'viewBg'", LinearLayout.class);
    target.btnQueDing = Utils.findRequiredViewAsType(source, R.id.btnQueDing, "field 'btnQueDing'", Button.class);
    target.viewAddPic = Utils.findRequiredViewAsType(source, R.id.viewAddPic, "field 'viewAddPic'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    XinJianDialog.ViewHolder target = this.target;
    // target is read and then cleared before the fields are touched, so a second unbind fails at
    // once with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the views, so the holder no longer keeps
    // them reachable.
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
    target.textChoose = null;
    target.viewBg = null;
    target.btnQueDing = null;
    target.viewAddPic = null;
  }
}
