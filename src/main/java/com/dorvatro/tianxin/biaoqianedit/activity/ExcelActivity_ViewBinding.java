/*
 * Fills ExcelActivity's title text, bar and list fields from a root view, and gives the back image
 * and the right-hand title text a shared debounced click handler. The constructor must run after
 * the content view exists. unbind may be called only once, and it clears both the fields and the
 * two listeners.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.dorvatro.tianxin.biaoqianedit.R;

/**
 * Binds ExcelActivity's views and routes the back and right-text clicks to onViewClicked,
 * which switches on the view id.
 */
public class ExcelActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; a null value marks the binding as already released.
   */
  private ExcelActivity target;

  /**
   * Held only for unbind, because each listener captures the activity and would keep it reachable
   * from the view.
   */
  private View imageBackView;

  private View textViewRightView;

  public ExcelActivity_ViewBinding(ExcelActivity target) {
    // Searches the whole window through the decor view, which is only populated after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ExcelActivity_ViewBinding(final ExcelActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, worded with this field and method, if the layout lacks
    // imageBack or it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.imageBack, "field 'imageBack'", ImageView.class);
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textViewRight, "field 'textViewRight' and method 'onViewClicked'");
    target.textViewRight = Utils.castView(view, R.id.textViewRight, "field 'textViewRight'", TextView.class);
    textViewRightView = view;
    // Same handler as the back image. onViewClicked receives the tapped view rather than a
    // per-view method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // viewBar and recyclerView are type-checked lookups with no listener.
    target.viewBar = Utils.findRequiredViewAsType(source, R.id.viewBar, "field 'viewBar'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    ExcelActivity target = this.target;
    // Repeated unbind fails here instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBack = null;
    target.textViewTitle = null;
    target.textViewRight = null;
    target.viewBar = null;
    target.recyclerView = null;

    // The listeners are detached through the saved views, because the activity's fields were just
    // nulled.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    textViewRightView.setOnClickListener(null);
    textViewRightView = null;
  }
}
