/*
 * Butter Knife binding for DrawView. The constructor finds four child views by id under source and
 * stores them in the target's fields, and it throws if any view is missing or has the wrong type.
 * unbind nulls those fields and drops the target, and it can succeed only once.
 */
package com.dorvatro.tianxin.biaoqianedit.customview;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvatro.tianxin.biaoqianedit.R;

public class DrawView_ViewBinding implements Unbinder {
  private DrawView target;

  public DrawView_ViewBinding(DrawView target) {
    // Uses the view itself as the root that the ids are searched under.
    this(target, target);
  }

  public DrawView_ViewBinding(DrawView target, View source) {
    this.target = target;

    target.viewDraw = Utils.findRequiredViewAsType(source, R.id.viewDraw, "field 'viewDraw'", RelativeLayout.class);
    target.viewShow = Utils.findRequiredViewAsType(source, R.id.viewShow, "field 'viewShow'", CardView.class);
    target.btnTransform = Utils.findRequiredViewAsType(source, R.id.btnTransform, "field 'btnTransform'", Button.class);
    target.editTranform = Utils.findRequiredViewAsType(source, R.id.editTranform, "field 'editTranform'", EditText.class);
  }

  @Override
  public void unbind() {
    DrawView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind hits the check above.
    this.target = null;

    target.viewDraw = null;
    target.viewShow = null;
    target.btnTransform = null;
    target.editTranform = null;
  }
}
