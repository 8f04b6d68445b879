/*
 * Fills the @BindView fields of an ExcelShowActivity from a root view and wires the back image's
 * click to onViewClicked. unbind() reverses all of this. The single-argument constructor uses the
 * window's decor view as that root.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.customview.SuperFileView2;

public class ExcelShowActivity_ViewBinding implements Unbinder {
  private ExcelShowActivity target;

  /**
   * Keeps the clickable back view so unbind() can detach its listener after the target's fields
   * are nulled.
   */
  private View view2131230871;

  @UiThread
  public ExcelShowActivity_ViewBinding(ExcelShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExcelShowActivity_ViewBinding(final ExcelShowActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when no view with this
    // id exists in the source.
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.imageBack, "field 'imageBack'", ImageView.class);
    view2131230871 = view;
    // The debouncing listener drops extra clicks that arrive before the first one is handled, so
    // one tap triggers a single back press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewRight = Utils.findRequiredViewAsType(source, R.id.textViewRight, "field 'textViewRight'", TextView.class);
    target.viewBar = Utils.findRequiredViewAsType(source, R.id.viewBar, "field 'viewBar'", LinearLayout.class);
    target.superFileView = Utils.findRequiredViewAsType(source, R.id.superFileView, "field 'superFileView'", SuperFileView2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExcelShowActivity target = this.target;
    // A second unbind() fails here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBack = null;
    target.textViewTitle = null;
    target.textViewRight = null;
    target.viewBar = null;
    target.superFileView = null;

    // Removing the listener releases the anonymous class's hold on the activity through its
    // captured final target.
    view2131230871.setOnClickListener(null);
    view2131230871 = null;
  }
}
