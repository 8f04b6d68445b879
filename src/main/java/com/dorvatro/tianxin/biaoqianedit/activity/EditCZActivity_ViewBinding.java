/*
 * Binds the editor screen's views of EditCZActivity with ButterKnife. The constructor finds each
 * view by resource id under a source view and writes it into the target's field, and unbind() sets
 * each of those fields back to null. Besides plain layouts and images, it binds this app's
 * EllipsisTextView and LineIndicatorShakeView, a support ViewPager and a CardView. One unbind() is
 * allowed per binding, and a second one throws.
 */
package com.dorvatro.tianxin.biaoqianedit.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.customview.EllipsisTextView;
import com.dorvatro.tianxin.biaoqianedit.customview.LineIndicatorShakeView;

public class EditCZActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind(); null afterwards, which is how a repeated unbind() is
   * detected.
   */
  private EditCZActivity target;

  /**
   * Uses the window's decor view as the root, so the views are searched across the whole activity
   * once its content view is set.
   */
  public EditCZActivity_ViewBinding(EditCZActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of another class makes
   * Utils.findRequiredViewAsType throw with the field name in the message. The class passed must
   * match the layout. For example, textViewTitle must be an EllipsisTextView and imageYuLan a
   * LinearLayout for this to succeed.
   */
  public EditCZActivity_ViewBinding(EditCZActivity target, View source) {
    this.target = target;

    target.imageBack = Utils.findRequiredViewAsType(source, R.id.imageBack, "field 'imageBack'", ImageView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", EllipsisTextView.class);
    target.viewBar = Utils.findRequiredViewAsType(source, R.id.viewBar, "field 'viewBar'", LinearLayout.class);
    target.viewDraw = Utils.findRequiredViewAsType(source, R.id.viewDraw, "field 'viewDraw'", RelativeLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.imageYuLan = Utils.findRequiredViewAsType(source, R.id.imageYuLan, "field 'imageYuLan'", LinearLayout.class);
    target.imageDaYinSheZhi = Utils.findRequiredViewAsType(source, R.id.imageDaYinSheZhi, "field 'imageDaYinSheZhi'", ImageView.class);
    target.viewDel = Utils.findRequiredViewAsType(source, R.id.viewDel, "field 'viewDel'", LinearLayout.class);
    target.viewSuoXiao = Utils.findRequiredViewAsType(source, R.id.viewSuoXiao, "field 'viewSuoXiao'", LinearLayout.class);
    target.viewFangDa = Utils.findRequiredViewAsType(source, R.id.viewFangDa, "field 'viewFangDa'", LinearLayout.class);
    target.viewRoate = Utils.findRequiredViewAsType(source, R.id.viewRoate, "field 'viewRoate'", LinearLayout.class);
    target.viewSheZhi = Utils.findRequiredViewAsType(source, R.id.viewSheZhi, "field 'viewSheZhi'", LinearLayout.class);
    target.viewSheZhiBiaoQian = Utils.findRequiredViewAsType(source, R.id.viewSheZhiBiaoQian, "field 'viewSheZhiBiaoQian'", LinearLayout.class);
    target.viewZhiDing = Utils.findRequiredViewAsType(source, R.id.viewZhiDing, "field 'viewZhiDing'", LinearLayout.class);
    target.viewZhiDi = Utils.findRequiredViewAsType(source, R.id.viewZhiDi, "field 'viewZhiDi'", LinearLayout.class);
    target.viewDaYin = Utils.findRequiredViewAsType(source, R.id.viewDaYin, "field 'viewDaYin'", LinearLayout.class);
    target.viewShuiPing = Utils.findRequiredViewAsType(source, R.id.viewShuiPing, "field 'viewShuiPing'", LinearLayout.class);
    target.viewChuiZhi = Utils.findRequiredViewAsType(source, R.id.viewChuiZhi, "field 'viewChuiZhi'", LinearLayout.class);
    target.viewTuBao = Utils.findRequiredViewAsType(source, R.id.viewTuBao, "field 'viewTuBao'", LinearLayout.class);
    target.viewShow = Utils.findRequiredViewAsType(source, R.id.viewShow, "field 'viewShow'", CardView.class);
    target.textLanYa = Utils.findRequiredViewAsType(source, R.id.textLanYa, "field 'textLanYa'", TextView.class);
    target.viewLanYa = Utils.findRequiredViewAsType(source, R.id.viewLanYa, "field 'viewLanYa'", LinearLayout.class);
    target.editTranform = Utils.findRequiredViewAsType(source, R.id.editTranform, "field 'editTranform'", EditText.class);
    // lineIndicatorView must be the app's LineIndicatorShakeView in the layout. Only the lookup
    // happens here, and nothing in this binding connects it to viewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.lineIndicatorView = Utils.findRequiredViewAsType(source, R.id.lineIndicatorView, "field 'lineIndicatorView'", LineIndicatorShakeView.class);
  }

  @Override
  public void unbind() {
    EditCZActivity target = this.target;
    // Fails fast on a second call, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first, so the binding stops holding the activity whatever happens while the fields
    // are cleared.
    this.target = null;

    // Clears the same fields the constructor set. Adding a binding above without a matching null
    // here would keep that view referenced after unbind().
    target.imageBack = null;
    target.textViewTitle = null;
    target.viewBar = null;
    target.viewDraw = null;
    target.layout = null;
    target.imageYuLan = null;
    target.imageDaYinSheZhi = null;
    target.viewDel = null;
    target.viewSuoXiao = null;
    target.viewFangDa = null;
    target.viewRoate = null;
    target.viewSheZhi = null;
    target.viewSheZhiBiaoQian = null;
    target.viewZhiDing = null;
    target.viewZhiDi = null;
    target.viewDaYin = null;
    target.viewShuiPing = null;
    target.viewChuiZhi = null;
    target.viewTuBao = null;
    target.viewShow = null;
    target.textLanYa = null;
    target.viewLanYa = null;
    target.editTranform = null;
    target.viewPager = null;
    target.lineIndicatorView = null;
  }
}
