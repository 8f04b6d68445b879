/*
 * ButterKnife binding for HuanYingActivity. The constructors look up each bound view by id under a
 * root view and store it in the activity's field, and unbind sets those fields back to null.
 * findRequiredViewAsType throws, naming the field, if a view is missing or has the wrong type.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvatro.tianxin.biaoqianedit.R;

public class HuanYingActivity_ViewBinding implements Unbinder {
  private HuanYingActivity target;

  @UiThread
  public HuanYingActivity_ViewBinding(HuanYingActivity target) {
    // Uses the window's decor view as the search root, so this only finds views after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuanYingActivity_ViewBinding(HuanYingActivity target, View source) {
    this.target = target;

    target.imageBg = Utils.findRequiredViewAsType(source, R.id.imageBg, "field 'imageBg'", ImageView.class);
    target.imageLogo = Utils.findRequiredViewAsType(source, R.id.imageLogo, "field 'imageLogo'", ImageView.class);
    target.textDaoJiShi = Utils.findRequiredViewAsType(source, R.id.textDaoJiShi, "field 'textDaoJiShi'", TextView.class);
    target.btnGouMai = Utils.findRequiredViewAsType(source, R.id.btnGouMai, "field 'btnGouMai'", TextView.class);
    target.textVersion = Utils.findRequiredViewAsType(source, R.id.textVersion, "field 'textVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    HuanYingActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBg = null;
    target.imageLogo = null;
    target.textDaoJiShi = null;
    target.btnGouMai = null;
    target.textVersion = null;
  }
}
