/*
 * Binds ten clickable views in the fragment's layout to a single target.onViewClicked handler, and
 * detaches them again later. The constructor looks up each id in the source view, keeps that view
 * in its own field and installs a DebouncingOnClickListener on it. The listener forwards the
 * clicked view, so the target tells the buttons apart by that view. unbind may run only once: it
 * first clears the target, then removes every listener and drops every view reference.
 */
package com.dorvatro.tianxin.biaoqianedit.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvatro.tianxin.biaoqianedit.R;

/**
 * Wires the ten palette buttons of fragment_menu01 to Menu01Fragment.onViewClicked. unbind removes
 * the listeners again.
 */
public class Menu01Fragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value marks the binding as already cleared.
   */
  private Menu01Fragment target;
  /**
   * Each view field is kept only so that unbind can remove its listener afterwards.
   */
  private View viewWenBen;
  private View viewYiWeiMa;
  private View viewErWeiMa;
  private View viewJuXing;
  private View viewBiaoGe;
  private View viewXianTiao;
  private View viewTuPian;
  private View viewRiQi;
  private View viewLogo;
  private View viewBaoCun;

  public Menu01Fragment_ViewBinding(final Menu01Fragment target, View source) {
    this.target = target;

    // Reused for each lookup. The per-button field holds the lasting reference.
    View view;
    // Throws if an id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.viewWenBen, "method 'onViewClicked'");
    viewWenBen = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes on the clicked view, whose id tells onViewClicked which of the ten buttons fired.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewYiWeiMa, "method 'onViewClicked'");
    viewYiWeiMa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewErWeiMa, "method 'onViewClicked'");
    viewErWeiMa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewJuXing, "method 'onViewClicked'");
    viewJuXing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewBiaoGe, "method 'onViewClicked'");
    viewBiaoGe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewXianTiao, "method 'onViewClicked'");
    viewXianTiao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewTuPian, "method 'onViewClicked'");
    viewTuPian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewRiQi, "method 'onViewClicked'");
    viewRiQi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewLogo, "method 'onViewClicked'");
    viewLogo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The save view goes to the same handler as the palette buttons, so the target must branch on
    // its id.
    view = Utils.findRequiredView(source, R.id.viewBaoCun, "method 'onViewClicked'");
    viewBaoCun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws here instead of reaching the view fields, which are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any repeated call is caught by the check above.
    target = null;

    // The anonymous listeners capture the target fragment, so removing them stops the views from
    // keeping the fragment reachable.
    viewWenBen.setOnClickListener(null);
    viewWenBen = null;
    viewYiWeiMa.setOnClickListener(null);
    viewYiWeiMa = null;
    viewErWeiMa.setOnClickListener(null);
    viewErWeiMa = null;
    viewJuXing.setOnClickListener(null);
    viewJuXing = null;
    viewBiaoGe.setOnClickListener(null);
    viewBiaoGe = null;
    viewXianTiao.setOnClickListener(null);
    viewXianTiao = null;
    viewTuPian.setOnClickListener(null);
    viewTuPian = null;
    viewRiQi.setOnClickListener(null);
    viewRiQi = null;
    viewLogo.setOnClickListener(null);
    viewLogo = null;
    viewBaoCun.setOnClickListener(null);
    viewBaoCun = null;
  }
}
