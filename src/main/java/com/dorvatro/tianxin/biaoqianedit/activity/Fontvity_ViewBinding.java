/*
 * Stores Fontvity's title text, right-hand text, bar and list in the activity's fields, and gives
 * only the back image a debounced click listener. Binding needs the layout to be in place, and any
 * missing id or wrong type throws. unbind runs once and clears the fields and the single listener.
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
import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * 绑定 Fontvity 的标题栏和字体列表，返回键点击交给 onViewClicked(View)
 */
public class Fontvity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; null here means the binding is released.
   */
  private Fontvity target;

  /**
   * The only view with a listener, kept so unbind can detach it and drop the captured activity.
   */
  private View imageBackView;

  public Fontvity_ViewBinding(Fontvity target) {
    // Binds against the decor view, so setContentView must precede this.
    this(target, target.getWindow().getDecorView());
  }

  public Fontvity_ViewBinding(final Fontvity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.imageBack, "field 'imageBack'", ImageView.class);
    imageBackView = view;
    // Repeated quick taps are dropped; the tapped view is forwarded to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    // textViewRight is bound as a plain field with no listener, unlike the Excel screens where it
    // is clickable.
    target.textViewRight = Utils.findRequiredViewAsType(source, R.id.textViewRight, "field 'textViewRight'", TextView.class);
    target.viewBar = Utils.findRequiredViewAsType(source, R.id.viewBar, "field 'viewBar'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    Fontvity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBack = null;
    target.textViewTitle = null;
    target.textViewRight = null;
    target.viewBar = null;
    target.recyclerView = null;

    // Removing the listener breaks the view's link to the activity.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
  }
}
