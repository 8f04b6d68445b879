/*
 * Looks up OnlineActivity's back image, title and right text, two lists and bar layout under a
 * root view, stores them in the activity's fields, and sends clicks on the back image to
 * onViewClicked. The one-argument constructor uses the window's decor view as that root, so it
 * needs the activity's content to be set first. unbind undoes both the fields and the click
 * listener and works once per binding, since a second call finds target already null and throws.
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
import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * 绑定 OnlineActivity 的控件，返回键点击交给 onViewClicked
 */
public class OnlineActivity_ViewBinding implements Unbinder {
  private OnlineActivity target;

  /**
   * Held only so unbind can take off the click listener set in the constructor.
   */
  private View topLeftView;

  @UiThread
  public OnlineActivity_ViewBinding(OnlineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineActivity_ViewBinding(final OnlineActivity target, View source) {
    this.target = target;

    View view;
    // If the id is not found, findRequiredView throws, and the message names the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.top_left, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.top_left, "field 'imageBack'", ImageView.class);
    topLeftView = view;
    // DebouncingOnClickListener drops further clicks until ButterKnife turns it back on with a
    // runnable on the main looper, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.top_center, "field 'textViewTitle'", TextView.class);
    target.textViewRight = Utils.findRequiredViewAsType(source, R.id.top_right, "field 'textViewRight'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", EasyRecyclerView.class);
    target.recyclerLeft = Utils.findRequiredViewAsType(source, R.id.recyclerview_left, "field 'recyclerLeft'", EasyRecyclerView.class);
    target.viewBar = Utils.findRequiredViewAsType(source, R.id.view_bar, "field 'viewBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind throws at the null check instead of
    // running again.
    this.target = null;

    target.imageBack = null;
    target.textViewTitle = null;
    target.textViewRight = null;
    target.recyclerView = null;
    target.recyclerLeft = null;
    target.viewBar = null;

    // Without this the back image would keep a listener that calls into the activity after unbind.
    topLeftView.setOnClickListener(null);
    topLeftView = null;
  }
}
