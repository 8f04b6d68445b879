/*
 * Looks up BenDiMuBanActivity's title bar, search box, clear button and list by resource id and
 * stores them in the activity's fields. Clicks on the back image, the right-hand title text and
 * the clear image all go to the activity's onViewClicked(View). All binding happens in one
 * constructor pass against a root view. unbind reverses it exactly once: it nulls every field the
 * constructor filled, then detaches the three listeners through the views saved here.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class BenDiMuBanActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that is how a second unbind is detected.
   */
  private BenDiMuBanActivity target;

  /**
   * Views that got a listener are kept so unbind can remove those listeners. Each anonymous
   * listener captures target, so an attached listener keeps the activity reachable from its view.
   */
  private View viewImageBack;

  private View viewTextViewRight;

  private View viewImageClear;

  @UiThread
  public BenDiMuBanActivity_ViewBinding(BenDiMuBanActivity target) {
    // The root is the window's decor view, so setContentView must already have run or the required
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BenDiMuBanActivity_ViewBinding(final BenDiMuBanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the description string only
    // feeds that error message. castView then fails if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.imageBack, "field 'imageBack'", ImageView.class);
    viewImageBack = view;
    // A rapid second tap is dropped by the debouncing listener. The tapped view itself is passed
    // on, so one handler serves all three clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain field lookup with a type check; the title gets no listener.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textViewRight, "field 'textViewRight' and method 'onViewClicked'");
    target.textViewRight = Utils.castView(view, R.id.textViewRight, "field 'textViewRight'", TextView.class);
    viewTextViewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewBar = Utils.findRequiredViewAsType(source, R.id.viewBar, "field 'viewBar'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    // The search box is only stored. The clear image's handler, below, is a separate click target.
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.editSearch, "field 'editSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imageClear, "field 'imageClear' and method 'onViewClicked'");
    target.imageClear = Utils.castView(view, R.id.imageClear, "field 'imageClear'", ImageView.class);
    viewImageClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BenDiMuBanActivity target = this.target;
    // A second call fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBack = null;
    target.textViewTitle = null;
    target.textViewRight = null;
    target.viewBar = null;
    target.recyclerView = null;
    target.editSearch = null;
    target.imageClear = null;

    // Removing each listener drops the view's reference to the activity held through the captured
    // target.
    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
    viewTextViewRight.setOnClickListener(null);
    viewTextViewRight = null;
    viewImageClear.setOnClickListener(null);
    viewImageClear = null;
  }
}
