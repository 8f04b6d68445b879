/*
 * Binds the name and in-use text views of a font row into a FontViewHolder on construction, and
 * clears them on unbind.
 */
package com.dorvatro.tianxin.biaoqianedit.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvatro.tianxin.biaoqianedit.R;

/**
 * 绑定字体条目 view_font 的名称和"使用中"标记
 */
public class FontViewHolder_ViewBinding implements Unbinder {
  private FontViewHolder target;

  public FontViewHolder_ViewBinding(FontViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view is not a
    // TextView.
    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    target.textUsed = Utils.findRequiredViewAsType(source, R.id.textUsed, "field 'textUsed'", TextView.class);
  }

  @Override
  public void unbind() {
    FontViewHolder target = this.target;
    // unbind may run only once, and a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textName = null;
    target.textUsed = null;
  }
}
