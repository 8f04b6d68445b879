/*
 * Connects SheZhiActivity's view fields to its layout and sends clicks to it. The constructor
 * finds each required view by id under the decor view, or a given root, and assigns it to the
 * matching activity field. For the eleven clickable rows it also attaches a debouncing listener
 * that passes the clicked view to onViewClicked. Those clickable views are kept here as well, so
 * unbind can detach their listeners. unbind clears every field and can succeed only once per
 * binding.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvatro.tianxin.biaoqianedit.R;

public class SheZhiActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, which is how a second unbind is
   * detected.
   */
  private SheZhiActivity target;

  /**
   * Clickable views are kept apart from the activity fields, so unbind can still remove their
   * listeners after those fields are cleared.
   */
  private View imageBackView;
  private View viewDeviceConnectView;
  private View viewLocalDemoView;
  private View viewCurretVersionView;
  private View viewClearAcacheView;
  private View viewExcelView;
  private View viewLanaguesView;
  private View viewFontView;
  private View viewSnView;
  private View viewQQView;
  private View viewYinSiZHengCeView;

  /**
   * Binds against the window's decor view, so the content view must already be set, as onCreate
   * does before binding.
   */
  public SheZhiActivity_ViewBinding(SheZhiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each find call throws if the id is missing from the layout or the view has the wrong type. The
   * description string names the field in that error.
   */
  public SheZhiActivity_ViewBinding(final SheZhiActivity target, View source) {
    this.target = target;

    // A temporary reused for each clickable row: it is found, cast into the activity field, stored
    // here, and then given a listener.
    View view;
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textVersion = Utils.findRequiredViewAsType(source, R.id.textVersion, "field 'textVersion'", TextView.class);
    target.textAcache = Utils.findRequiredViewAsType(source, R.id.textAcache, "field 'textAcache'", TextView.class);
    // The description names both the field and onViewClicked, so a missing view reports which
    // click handler depends on it.
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.imageBack, "field 'imageBack'", ImageView.class);
    imageBackView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not, for
    // example, launch the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the clicked view through so onViewClicked can switch on its id.
        target.onViewClicked(clickedView);
      }
    });
    target.textViewRight = Utils.findRequiredViewAsType(source, R.id.textViewRight, "field 'textViewRight'", TextView.class);
    target.viewBar = Utils.findRequiredViewAsType(source, R.id.viewBar, "field 'viewBar'", LinearLayout.class);
    target.textDeviceName = Utils.findRequiredViewAsType(source, R.id.textDeviceName, "field 'textDeviceName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.viewDeviceConnect, "field 'viewDeviceConnect' and method 'onViewClicked'");
    target.viewDeviceConnect = Utils.castView(view, R.id.viewDeviceConnect, "field 'viewDeviceConnect'", LinearLayout.class);
    viewDeviceConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewLocalDemo, "field 'viewLocalDemo' and method 'onViewClicked'");
    target.viewLocalDemo = Utils.castView(view, R.id.viewLocalDemo, "field 'viewLocalDemo'", LinearLayout.class);
    viewLocalDemoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewCurretVersion, "field 'viewCurretVersion' and method 'onViewClicked'");
    target.viewCurretVersion = Utils.castView(view, R.id.viewCurretVersion, "field 'viewCurretVersion'", LinearLayout.class);
    viewCurretVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewClearAcache, "field 'viewClearAcache' and method 'onViewClicked'");
    target.viewClearAcache = Utils.castView(view, R.id.viewClearAcache, "field 'viewClearAcache'", LinearLayout.class);
    viewClearAcacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Switches are bound without listeners. SheZhiActivity.initViews attaches their change
    // listeners itself.
    target.switchCloud = Utils.findRequiredViewAsType(source, R.id.switchCloud, "field 'switchCloud'", Switch.class);
    target.textLanagues = Utils.findRequiredViewAsType(source, R.id.textLanagues, "field 'textLanagues'", TextView.class);
    target.textFont = Utils.findRequiredViewAsType(source, R.id.textFont, "field 'textFont'", TextView.class);
    target.textSn = Utils.findRequiredViewAsType(source, R.id.textSn, "field 'textSn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.viewExcel, "field 'viewExcel' and method 'onViewClicked'");
    target.viewExcel = Utils.castView(view, R.id.viewExcel, "field 'viewExcel'", LinearLayout.class);
    viewExcelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewLanagues, "field 'viewLanagues' and method 'onViewClicked'");
    target.viewLanagues = Utils.castView(view, R.id.viewLanagues, "field 'viewLanagues'", LinearLayout.class);
    viewLanaguesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewFont, "field 'viewFont' and method 'onViewClicked'");
    target.viewFont = Utils.castView(view, R.id.viewFont, "field 'viewFont'", LinearLayout.class);
    viewFontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewSn, "field 'viewSn' and method 'onViewClicked'");
    target.viewSn = Utils.castView(view, R.id.viewSn, "field 'viewSn'", LinearLayout.class);
    viewSnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound and wired like the other rows even though initViews hides it.
    view = Utils.findRequiredView(source, R.id.viewQQ, "field 'viewQQ' and method 'onViewClicked'");
    target.viewQQ = Utils.castView(view, R.id.viewQQ, "field 'viewQQ'", LinearLayout.class);
    viewQQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewYinSiZHengCe, "field 'viewYinSiZHengCe' and method 'onViewClicked'");
    target.viewYinSiZHengCe = Utils.castView(view, R.id.viewYinSiZHengCe, "field 'viewYinSiZHengCe'", LinearLayout.class);
    viewYinSiZHengCeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.textMode = Utils.findRequiredViewAsType(source, R.id.textMode, "field 'textMode'", TextView.class);
    // The last required lookup. Any of these throwing leaves the activity only partly bound.
    target.switchPrint = Utils.findRequiredViewAsType(source, R.id.switchPrint, "field 'switchPrint'", Switch.class);
  }

  @Override
  public void unbind() {
    // Copies the target before clearing the field, so the nulling below can still reach the
    // activity.
    SheZhiActivity target = this.target;
    // A second unbind call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound view field so the activity no longer holds references into the view tree.
    target.textViewTitle = null;
    target.textVersion = null;
    target.textAcache = null;
    target.imageBack = null;
    target.textViewRight = null;
    target.viewBar = null;
    target.textDeviceName = null;
    target.viewDeviceConnect = null;
    target.viewLocalDemo = null;
    target.viewCurretVersion = null;
    target.viewClearAcache = null;
    target.switchCloud = null;
    target.textLanagues = null;
    target.textFont = null;
    target.textSn = null;
    target.viewExcel = null;
    target.viewLanagues = null;
    target.viewFont = null;
    target.viewSn = null;
    target.viewQQ = null;
    target.viewYinSiZHengCe = null;
    target.textMode = null;
    target.switchPrint = null;

    // Removes the listeners through the views stored here, because the activity fields were
    // cleared above. This also drops the listeners' hold on the activity.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    viewDeviceConnectView.setOnClickListener(null);
    viewDeviceConnectView = null;
    viewLocalDemoView.setOnClickListener(null);
    viewLocalDemoView = null;
    viewCurretVersionView.setOnClickListener(null);
    viewCurretVersionView = null;
    viewClearAcacheView.setOnClickListener(null);
    viewClearAcacheView = null;
    viewExcelView.setOnClickListener(null);
    viewExcelView = null;
    viewLanaguesView.setOnClickListener(null);
    viewLanaguesView = null;
    viewFontView.setOnClickListener(null);
    viewFontView = null;
    viewSnView.setOnClickListener(null);
    viewSnView = null;
    viewQQView.setOnClickListener(null);
    viewQQView = null;
    viewYinSiZHengCeView.setOnClickListener(null);
    viewYinSiZHengCeView = null;
  }
}
