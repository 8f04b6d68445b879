/*
 * A full-width dialog pinned to the top of the screen that edits one cell of a table-style label.
 * The passed TextView holds the current text, and its Integer tag is the cell's index. Every edit
 * is trimmed and then written to three places: biaoQianView's text list at that index, the
 * TextView itself, and the change listener. The keyboard is requested 300 ms after setup. It is
 * hidden by the Done action and by the overridden dismiss, which the confirm view also goes
 * through.
 */
package com.dorvatro.tianxin.biaoqianedit.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.vellarex.rn.printet.util.LogUtil;
import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.customview.BiaoGeView;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQianView;

public class EditTopBiaoGeDialog extends Dialog {

    private Context activity;
    private String hint;
    private TextView textTip, textIntro; //代表组件的控件
    private EditText editIntro;
    BiaoQianView biaoQianView;
    private BiaoGeView.OnTextChangeListener onTextChangeListener;


    /**
     * textIntro must carry an Integer tag before the first edit, because the tag is unboxed as a
     * list index in afterTextChanged. The listener is called on every change, so it must not be
     * null.
     */
    public EditTopBiaoGeDialog(Context context, String hint, TextView textIntro, BiaoQianView biaoQianView, final BiaoGeView.OnTextChangeListener onTextChangeListener) {
        super(context, R.style.dialog);
        activity = context;
        this.hint = hint;
        this.textIntro = textIntro;
        this.biaoQianView = biaoQianView;
        this.onTextChangeListener = onTextChangeListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * 初始化界面控件
     */
    public void init() {
        // The layout is shared with EditTopDialog. Because init runs from onCreate, none of these
        // views exist until the dialog is first shown.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_top, null);
        setContentView(view);

        textTip = view.findViewById(R.id.textTip);
        textTip.setText(hint + ":");
        editIntro = view.findViewById(R.id.editIntro);
        editIntro.setHint(activity.getString(R.string.qingShuRu) + hint);

        // The field starts with the cell's current text, and the cursor is placed at its end. If
        // the cell text is empty, the field stays blank and only the hint shows.
        String str = textIntro.getText().toString();
        if (!TextUtils.isEmpty(str)) {
            editIntro.setText(str);
            editIntro.setSelection(str.length());
        }

        // Focus and the soft keyboard are requested on a 300 ms delay rather than right away, once
        // the dialog window has been set up.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (editIntro != null) {
                    editIntro.setFocusable(true);
                    editIntro.setFocusableInTouchMode(true);
                    editIntro.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(editIntro, 0);
                }
            }
        }, 300);

        editIntro.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done hides the keyboard and then closes the dialog. Any other action returns
                // false, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        view.findViewById(R.id.textSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        editIntro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The value is trimmed before it is stored. For example, typing " 12 " stores "12"
                // in the list, the TextView and the listener, while the edit field keeps the
                // spaces.
                String biaoQianValue = s.toString().trim();
                LogUtil.LogShitou("EditTopBiaoGeDialog-afterTextChanged" ,biaoQianView.getBiaoGeTextList().size()+" "+textIntro.getTag());
                // The tag picks the list slot. A tag of 2 replaces element 2, and a tag at or
                // beyond the list size throws IndexOutOfBoundsException. Writing back to textIntro
                // does not re-enter this watcher, because the watcher is attached to editIntro
                // only.
                biaoQianView.getBiaoGeTextList().set((Integer) textIntro.getTag(), biaoQianValue);
                textIntro.setText(biaoQianValue);
                // The listener gets the same trimmed value and index that were just stored.
                onTextChangeListener.text(biaoQianValue, (Integer) textIntro.getTag());
            }
        });

        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.TOP);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = activity.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // The window spans the whole screen width, and the activity behind it is dimmed to 30 %.
        lp.width = d.widthPixels; // 宽度设置为屏幕的1.0
        lp.dimAmount = 0.3f;
        dialogWindow.setAttributes(lp);
    }


    @Override
    public void dismiss() {
        // The keyboard is hidden only when the focused view is a TextView, which includes the
        // EditText. Any path that reaches dismiss therefore closes the keyboard first.
        View view = this.getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
        }
        super.dismiss();
    }

}
