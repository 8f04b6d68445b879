/*
 * Looks up each view of DaYinDialog.ViewHolder by id inside a root view, stores it in the matching
 * holder field, and sets every field back to null on unbind. findRequiredViewAsType throws if an
 * id is absent or its view has a different class, so the layout must contain all nineteen views
 * with the listed types.
 */
package com.dorvatro.tianxin.biaoqianedit.customview.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvatro.tianxin.biaoqianedit.R;

/**
 * Keeps the holder it filled so that unbind can clear the same fields later.
 */
public class DaYinDialog$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, and unbind uses null here to tell that the
   * bindings are gone.
   */
  private DaYinDialog.ViewHolder target;

  /**
   * source is the inflated dialog root, and each lookup casts to the type the holder field
   * declares, for example textYeShu as EditText.
   */
  public DaYinDialog$ViewHolder_ViewBinding(DaYinDialog.ViewHolder target, View source) {
    this.target = target;

    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", TextView.class);
    target.viewName = Utils.findRequiredViewAsType(source, R.id.viewName, "field 'viewName'", LinearLayout.class);
    target.textNongDu = Utils.findRequiredViewAsType(source, R.id.textNongDu, "field 'textNongDu'", TextView.class);
    target.imageDelNongDu = Utils.findRequiredViewAsType(source, R.id.imageDelNongDu, "field 'imageDelNongDu'", ImageView.class);
    target.imageAddNongDu = Utils.findRequiredViewAsType(source, R.id.imageAddNongDu, "field 'imageAddNongDu'", ImageView.class);
    target.textYeShu = Utils.findRequiredViewAsType(source, R.id.textYeShu, "field 'textYeShu'", EditText.class);
    target.imageDelYeShu = Utils.findRequiredViewAsType(source, R.id.imageDelYeShu, "field 'imageDelYeShu'", ImageView.class);
    target.imageAddYeShu = Utils.findRequiredViewAsType(source, R.id.imageAddYeShu, "field 'imageAddYeShu'", ImageView.class);
    target.textFenShu = Utils.findRequiredViewAsType(source, R.id.textFenShu, "field 'textFenShu'", EditText.class);
    target.textNongDuX = Utils.findRequiredViewAsType(source, R.id.textNongDuX, "field 'textNongDuX'", TextView.class);
    target.textFenYe = Utils.findRequiredViewAsType(source, R.id.textFenYe, "field 'textFenYe'", TextView.class);
    target.textYanSeMoShi01 = Utils.findRequiredViewAsType(source, R.id.textYanSeMoShi01, "field 'textYanSeMoShi01'", TextView.class);
    target.textYanSeMoShi02 = Utils.findRequiredViewAsType(source, R.id.textYanSeMoShi02, "field 'textYanSeMoShi02'", TextView.class);
    target.imageDelFenShu = Utils.findRequiredViewAsType(source, R.id.imageDelFenShu, "field 'imageDelFenShu'", ImageView.class);
    target.imageAddFenShu = Utils.findRequiredViewAsType(source, R.id.imageAddFenShu, "field 'imageAddFenShu'", ImageView.class);
    target.btnQuXiao = Utils.findRequiredViewAsType(source, R.id.btnQuXiao, "field 'btnQuXiao'", Button.class);
    target.btnDaYin = Utils.findRequiredViewAsType(source, R.id.btnDaYin, "field 'btnDaYin'", Button.class);
    target.viewYeShu = Utils.findRequiredViewAsType(source, R.id.viewYeShu, "field 'viewYeShu'", LinearLayout.class);
    target.switchFenYe = Utils.findRequiredViewAsType(source, R.id.switchFenYe, "field 'switchFenYe'", Switch.class);
  }

  @Override
  public void unbind() {
    // Copies and nulls this.target before clearing the fields, so a second unbind call reaches the
    // null check and throws IllegalStateException instead of silently repeating.
    DaYinDialog.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editName = null;
    target.viewName = null;
    target.textNongDu = null;
    target.imageDelNongDu = null;
    target.imageAddNongDu = null;
    target.textYeShu = null;
    target.imageDelYeShu = null;
    target.imageAddYeShu = null;
    target.textFenShu = null;
    target.textNongDuX = null;
    target.textFenYe = null;
    target.textYanSeMoShi01 = null;
    target.textYanSeMoShi02 = null;
    target.imageDelFenShu = null;
    target.imageAddFenShu = null;
    target.btnQuXiao = null;
    target.btnDaYin = null;
    target.viewYeShu = null;
    target.switchFenYe = null;
  }
}
