/*
 * Connects MainActivity's home screen to its layout: sixteen views are stored in activity fields,
 * and ten views get a debounced click listener that forwards the tapped view to
 * onViewClicked(View). The two sets overlap only partly. Seven clickable views are also fields.
 * Three clickable views (viewSheZhi, viewDaYin, viewWeb) are held only here. Nine fields get no
 * listener. The constructor does all lookups in one pass. unbind undoes them once, first nulling
 * the fields and then detaching every listener through the views saved below.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvatro.tianxin.biaoqianedit.R;

/**
 * Binds MainActivity's views and wires its ten buttons to onViewClicked(View).
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check at the start of unbind relies on it.
   */
  private MainActivity target;

  /**
   * One saved view per click listener, ten in all, so unbind can detach each one even for views
   * with no activity field.
   */
  private View viewSheZhiView;

  private View viewAddView;

  private View viewDaYinView;

  private View viewLanYaView;

  private View imageImgView;

  private View viewTuBaoView;

  private View viewBgView;

  private View viewBenDiView;

  private View viewOnLineView;

  private View viewWebView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With the decor view as root, every id below is searched across the whole window, so the
    // content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view makes construction throw, so the layout must contain every
    // id looked up here.
    target.textLanYa = Utils.findRequiredViewAsType(source, R.id.textLanYa, "field 'textLanYa'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageImg, "field 'imageImg' and method 'onViewClicked'");
    target.imageImg = Utils.castView(view, R.id.imageImg, "field 'imageImg'", ImageView.class);
    imageImgView = view;
    // Every listener in this class forwards the tapped view, so onViewClicked must tell the ten
    // sources apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageNone = Utils.findRequiredViewAsType(source, R.id.imageNone, "field 'imageNone'", ImageView.class);
    // imageSheZhi and imageAdd get no listener; clicks are bound to viewSheZhi and viewAdd
    // instead.
    target.imageSheZhi = Utils.findRequiredViewAsType(source, R.id.imageSheZhi, "field 'imageSheZhi'", ImageView.class);
    target.imageAdd = Utils.findRequiredViewAsType(source, R.id.imageAdd, "field 'imageAdd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.viewAdd, "field 'viewAdd' and method 'onViewClicked'");
    target.viewAdd = Utils.castView(view, R.id.viewAdd, "field 'viewAdd'", LinearLayout.class);
    viewAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // imageDaYinSheZhi and imageLanYa are likewise stored without a listener.
    target.imageDaYinSheZhi = Utils.findRequiredViewAsType(source, R.id.imageDaYinSheZhi, "field 'imageDaYinSheZhi'", ImageView.class);
    target.imageLanYa = Utils.findRequiredViewAsType(source, R.id.imageLanYa, "field 'imageLanYa'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.viewLanYa, "field 'viewLanYa' and method 'onViewClicked'");
    target.viewLanYa = Utils.castView(view, R.id.viewLanYa, "field 'viewLanYa'", LinearLayout.class);
    viewLanYaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewTuBao, "field 'viewTuBao' and method 'onViewClicked'");
    target.viewTuBao = Utils.castView(view, R.id.viewTuBao, "field 'viewTuBao'", LinearLayout.class);
    viewTuBaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // viewXinJian is looked up but not made clickable.
    target.viewXinJian = Utils.findRequiredViewAsType(source, R.id.viewXinJian, "field 'viewXinJian'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.viewBg, "field 'viewBg' and method 'onViewClicked'");
    // viewBg is cast to RelativeLayout, unlike the LinearLayout click targets, so a different view
    // type in the layout makes this throw.
    target.viewBg = Utils.castView(view, R.id.viewBg, "field 'viewBg'", RelativeLayout.class);
    viewBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewBenDi, "field 'viewBenDi' and method 'onViewClicked'");
    target.viewBenDi = Utils.castView(view, R.id.viewBenDi, "field 'viewBenDi'", LinearLayout.class);
    viewBenDiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewOnLine, "field 'viewOnLine' and method 'onViewClicked'");
    target.viewOnLine = Utils.castView(view, R.id.viewOnLine, "field 'viewOnLine'", LinearLayout.class);
    viewOnLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // viewBar and textViewTitle are plain fields.
    target.viewBar = Utils.findRequiredViewAsType(source, R.id.viewBar, "field 'viewBar'", LinearLayout.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    // This view and the next two are bound for clicks only: the activity has no field for them, so
    // this class holds the only reference.
    view = Utils.findRequiredView(source, R.id.viewSheZhi, "method 'onViewClicked'");
    viewSheZhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewDaYin, "method 'onViewClicked'");
    viewDaYinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewWeb, "method 'onViewClicked'");
    viewWebView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All sixteen fields set in the constructor are cleared, in the order they were bound.
    target.textLanYa = null;
    target.imageImg = null;
    target.imageNone = null;
    target.imageSheZhi = null;
    target.imageAdd = null;
    target.viewAdd = null;
    target.imageDaYinSheZhi = null;
    target.imageLanYa = null;
    target.viewLanYa = null;
    target.viewTuBao = null;
    target.viewXinJian = null;
    target.viewBg = null;
    target.viewBenDi = null;
    target.viewOnLine = null;
    target.viewBar = null;
    target.textViewTitle = null;

    // Each of the ten listeners is removed through its saved view; the order does not matter
    // because each call is independent.
    viewSheZhiView.setOnClickListener(null);
    viewSheZhiView = null;
    viewAddView.setOnClickListener(null);
    viewAddView = null;
    viewDaYinView.setOnClickListener(null);
    viewDaYinView = null;
    viewLanYaView.setOnClickListener(null);
    viewLanYaView = null;
    imageImgView.setOnClickListener(null);
    imageImgView = null;
    viewTuBaoView.setOnClickListener(null);
    viewTuBaoView = null;
    viewBgView.setOnClickListener(null);
    viewBgView = null;
    viewBenDiView.setOnClickListener(null);
    viewBenDiView = null;
    viewOnLineView.setOnClickListener(null);
    viewOnLineView = null;
    viewWebView.setOnClickListener(null);
    viewWebView = null;
  }
}
