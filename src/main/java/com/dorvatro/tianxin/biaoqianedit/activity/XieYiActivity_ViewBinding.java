/*
 * Connects XieYiActivity's annotated view fields to the views in its layout by id. Only imageBack
 * is clickable, and its click calls the activity's no-argument onClick. The one-argument
 * constructor searches the activity's decor view, and unbind clears the fields and the click
 * listener.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvatro.tianxin.biaoqianedit.R;

public class XieYiActivity_ViewBinding implements Unbinder {
  private XieYiActivity target;

  /**
   * Kept so that unbind can remove the back button's listener after the target's fields are
   * cleared.
   */
  private View imageBackView;

  public XieYiActivity_ViewBinding(XieYiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public XieYiActivity_ViewBinding(final XieYiActivity target, View source) {
    this.target = target;

    View view;
    // Missing ids cause an exception that names the field. The click is debounced and passes no
    // view to onClick.
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imageBack' and method 'onClick'");
    target.imageBack = Utils.castView(view, R.id.imageBack, "field 'imageBack'", ImageView.class);
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.viewBar = Utils.findRequiredViewAsType(source, R.id.viewBar, "field 'viewBar'", LinearLayout.class);
    target.textXieYi = Utils.findRequiredViewAsType(source, R.id.textXieYi, "field 'textXieYi'", TextView.class);
  }

  @Override
  public void unbind() {
    XieYiActivity target = this.target;
    // Clearing the target makes unbind a single-use call; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBack = null;
    target.textViewTitle = null;
    target.viewBar = null;
    target.textXieYi = null;

    imageBackView.setOnClickListener(null);
    imageBackView = null;
  }
}
