/*
 * Stores LogoActivity's title text and its left and right lists in the activity's fields. The back
 * image is used only as a click source, with no field. Its debounced listener calls the
 * no-argument onViewClicked. unbind runs once, nulls the three fields and removes that listener.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * LogoActivity 的字段没有注解，这里按 id 绑定；返回键点击交给 onViewClicked
 */
public class LogoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which rejects a later second call.
   */
  private LogoActivity target;

  /**
   * The only handle to the back image, since the activity has no field for it; unbind needs it to
   * detach the listener.
   */
  private View imageBackView;

  @UiThread
  public LogoActivity_ViewBinding(LogoActivity target) {
    // Uses the decor view, so the layout must be inflated first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogoActivity_ViewBinding(final LogoActivity target, View source) {
    this.target = target;

    View view;
    // Looked up only for its click; the description names just the method, and no cast or field
    // assignment follows.
    view = Utils.findRequiredView(source, R.id.imageBack, "method 'onViewClicked'");
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    // Both lists are required views and must be EasyRecyclerView, or construction throws.
    target.recyclerLeft = Utils.findRequiredViewAsType(source, R.id.recyclerLeft, "field 'recyclerLeft'", EasyRecyclerView.class);
    target.recyclerRight = Utils.findRequiredViewAsType(source, R.id.recyclerRight, "field 'recyclerRight'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only three fields are nulled, because the back image was never assigned to the activity.
    target.textViewTitle = null;
    target.recyclerLeft = null;
    target.recyclerRight = null;

    // Detaches the back listener through the saved view.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
  }
}
