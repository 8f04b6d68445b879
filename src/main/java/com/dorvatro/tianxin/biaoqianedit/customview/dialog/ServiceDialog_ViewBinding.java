/*
 * ButterKnife binding for ServiceDialog. The constructor looks up two buttons and a text view
 * under the dialog's decor view and stores them in the dialog's fields, sending both button clicks
 * to the dialog's onClick(View). unbind clears those fields and the click listeners, and may run
 * only once.
 */
package com.dorvatro.tianxin.biaoqianedit.customview.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvatro.tianxin.biaoqianedit.R;

/**
 * Binds ServiceDialog's two buttons and its text, and wires both buttons to onClick(View).
 */
public class ServiceDialog_ViewBinding implements Unbinder {
  private ServiceDialog target;

  private View btnAgreeView;

  private View btnNotView;

  @UiThread
  public ServiceDialog_ViewBinding(ServiceDialog target) {
    // Uses the dialog window's decor view as the search root, so the dialog's content must already
    // be set when binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceDialog_ViewBinding(final ServiceDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id; the string only names the
    // field in that error.
    view = Utils.findRequiredView(source, R.id.btnAgree, "field 'btnAgree' and method 'onClick'");
    target.btnAgree = Utils.castView(view, R.id.btnAgree, "field 'btnAgree'", Button.class);
    btnAgreeView = view;
    // The debouncing listener drops a second click that arrives before the first one is handled.
    // Both buttons call the same onClick, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNot, "field 'btnNot' and method 'onClick'");
    target.btnNot = Utils.castView(view, R.id.btnNot, "field 'btnNot'", Button.class);
    btnNotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textDes = Utils.findRequiredViewAsType(source, R.id.textDes, "field 'textDes'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceDialog target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAgree = null;
    target.btnNot = null;
    target.textDes = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the dialog alive.
    btnAgreeView.setOnClickListener(null);
    btnAgreeView = null;
    btnNotView.setOnClickListener(null);
    btnNotView = null;
  }
}
