/*
 * Connects WebActivity's annotated view fields to the views in its layout by id, and sends clicks
 * on imageBack, viewDaYin and viewLanYa to onViewClicked. The one-argument constructor searches
 * the activity's decor view. unbind clears the fields and the listeners, and it may run only once.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.dorvatro.tianxin.biaoqianedit.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  /**
   * The three clickable views are kept here so that unbind can remove their listeners after the
   * target's fields are cleared.
   */
  private View imageBackView;

  private View viewDaYinView;

  private View viewLanYaView;

  /**
   * Uses the window's decor view as the root, so the activity's content view has to be set before
   * this runs.
   */
  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception naming the field if the layout lacks that id, so the
   * layout must contain all nine views.
   */
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.imageBack, "field 'imageBack'", ImageView.class);
    imageBackView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewBar = Utils.findRequiredViewAsType(source, R.id.viewBar, "field 'viewBar'", LinearLayout.class);
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar2'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.imageDaYinSheZhi = Utils.findRequiredViewAsType(source, R.id.imageDaYinSheZhi, "field 'imageDaYinSheZhi'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.viewDaYin, "field 'viewDaYin' and method 'onViewClicked'");
    target.viewDaYin = Utils.castView(view, R.id.viewDaYin, "field 'viewDaYin'", LinearLayout.class);
    viewDaYinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageLanYa = Utils.findRequiredViewAsType(source, R.id.imageLanYa, "field 'imageLanYa'", ImageView.class);
    target.textLanYa = Utils.findRequiredViewAsType(source, R.id.textLanYa, "field 'textLanYa'", TextView.class);
    view = Utils.findRequiredView(source, R.id.viewLanYa, "field 'viewLanYa' and method 'onViewClicked'");
    target.viewLanYa = Utils.castView(view, R.id.viewLanYa, "field 'viewLanYa'", LinearLayout.class);
    viewLanYaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // A second unbind call throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBack = null;
    target.viewBar = null;
    target.progressBar2 = null;
    target.webView = null;
    target.imageDaYinSheZhi = null;
    target.viewDaYin = null;
    target.imageLanYa = null;
    target.textLanYa = null;
    target.viewLanYa = null;

    imageBackView.setOnClickListener(null);
    imageBackView = null;
    viewDaYinView.setOnClickListener(null);
    viewDaYinView = null;
    viewLanYaView.setOnClickListener(null);
    viewLanYaView = null;
  }
}
