/*
 * A full-width dialog pinned to the top of the screen that edits one label element, found at
 * biaoQianPosition in dragScaleViewList. For ERWEIMA elements it prefills from the element's own
 * text; otherwise it uses the trimmed text of textIntro. Updating is left to a watcher:
 * StrTextWatcher for text, or NumTextWatcher plus MoneyInputFilter with the caller's input type
 * for numbers. When a parent dialog is passed, the two dialogs swap places: the parent is
 * dismissed once this one is built and shown again whenever this one is dismissed.
 */
package com.dorvatro.tianxin.biaoqianedit.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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

import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.customview.DragScaleRelativeLayout;
import com.dorvatro.tianxin.biaoqianedit.listener.NumTextWatcher;
import com.dorvatro.tianxin.biaoqianedit.listener.StrTextWatcher;
import com.dorvatro.tianxin.biaoqianedit.util.MoneyInputFilter;

import java.util.List;

public class EditTopDialog extends Dialog {

    private Context activity;
    private String hint;
    private TextView textTip, textIntro; // 代表组件的控件
    private EditText editIntro;
    /**
     * The bounds default to the full float range. Only the numeric constructor replaces them.
     */
    private float min = -Float.MAX_VALUE;
    private float max = Float.MAX_VALUE;
    Dialog dialog;
    private boolean isStr;
    /**
     * Together with dragScaleViewList, this index identifies the edited element. It must be a
     * valid index, since init reads the element at that position.
     */
    int biaoQianPosition; // 在viewList中的位置
    List<DragScaleRelativeLayout> dragScaleViewList; // 标记数据集
    private int type;
    TextView textTextDiBianZhi;

    /**
     * This numeric constructor leaves isStr false, so init always takes the NumTextWatcher path
     * with the given type, min and max.
     */
    public EditTopDialog(Context context, String hint, TextView textIntro, Dialog dialog, int type, float min, float max, List<DragScaleRelativeLayout> dragScaleViewList, int biaoQianPosition) {
        super(context, R.style.dialog);
        activity = context;
        this.hint = hint;
        this.textIntro = textIntro;
        this.dialog = dialog;
        this.type = type;
        this.min = min;
        this.max = max;
        this.dragScaleViewList = dragScaleViewList;
        this.biaoQianPosition = biaoQianPosition;
    }


    /**
     * The caller chooses text or number mode. textTextDiBianZhi reaches only StrTextWatcher. In
     * numeric mode type stays 0 and min/max keep their defaults.
     */
    public EditTopDialog(Context context, boolean isStr, TextView textTextDiBianZhi, String hint, TextView textIntro, Dialog dialog, List<DragScaleRelativeLayout> dragScaleViewList, int biaoQianPosition) {
        super(context, R.style.dialog);
        activity = context;
        this.hint = hint;
        this.textIntro = textIntro;
        this.dialog = dialog;
        this.isStr = isStr;
        this.dragScaleViewList = dragScaleViewList;
        this.biaoQianPosition = biaoQianPosition;
        this.textTextDiBianZhi = textTextDiBianZhi;
    }

    /**
     * No parent dialog is given, so nothing is hidden or reshown. textTextDiBianZhi stays null for
     * StrTextWatcher.
     */
    public EditTopDialog(Context context, boolean isStr, String hint, TextView textIntro, List<DragScaleRelativeLayout> dragScaleViewList, int biaoQianPosition) {
        super(context, R.style.dialog);
        activity = context;
        this.hint = hint;
        this.isStr = isStr;
        this.textIntro = textIntro;
        this.dragScaleViewList = dragScaleViewList;
        this.biaoQianPosition = biaoQianPosition;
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
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_top, null);
        setContentView(view);

        textTip = view.findViewById(R.id.textTip);
        textTip.setText(hint + ":");
        editIntro = view.findViewById(R.id.editIntro);
        editIntro.setHint(activity.getString(R.string.qingShuRu) + hint);

        // ERWEIMA elements read their value from the model's text; all other types read what is
        // shown in textIntro. In both cases the cursor ends up after the text.
        if (dragScaleViewList.get(biaoQianPosition).getBiaoQianView().getType() == DragScaleRelativeLayout.ERWEIMA) {
            if (!TextUtils.isEmpty(dragScaleViewList.get(biaoQianPosition).getBiaoQianView().getText())) {
                editIntro.setText(dragScaleViewList.get(biaoQianPosition).getBiaoQianView().getText());
                editIntro.setSelection(dragScaleViewList.get(biaoQianPosition).getBiaoQianView().getText().length());
            }
        } else {
            if (!TextUtils.isEmpty(textIntro.getText().toString().trim())) {
                editIntro.setText(textIntro.getText().toString().trim());
                editIntro.setSelection(textIntro.getText().toString().trim().length());
            }
        }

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

        // Done closes the dialog without hiding the keyboard itself. The dismiss override below
        // handles that.
        editIntro.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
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

        // The input type is copied from textIntro before the filter and watcher are attached.
        // NumTextWatcher also receives editIntro, so it can act on the field itself.
        if (isStr) {
            editIntro.addTextChangedListener(new StrTextWatcher(activity, dragScaleViewList, biaoQianPosition, textIntro, textTextDiBianZhi));
        } else {
            editIntro.setInputType(textIntro.getInputType());
            MoneyInputFilter.init(editIntro);
            editIntro.addTextChangedListener(new NumTextWatcher(activity, type, min, max, dragScaleViewList, biaoQianPosition, textIntro, editIntro));
        }

        // A dismiss listener fires however the dialog closes (confirm, Done, back or outside
        // touch). On every one of those paths the parent dialog comes back.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (dialog != null) {
                    dialog.show();
                }
            }
        });

        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.TOP);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = activity.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // Full screen width, with the screen behind dimmed to 30 %.
        lp.width = d.widthPixels; // 宽度设置为屏幕的1.0
        lp.dimAmount = 0.3f;
        dialogWindow.setAttributes(lp);

        // The parent is hidden only at the end of init, after this dialog's content and window are
        // set up.
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    @Override
    public void dismiss() {
        View view = this.getCurrentFocus();
        // The keyboard is hidden only when the focused view is a TextView, such as the EditText,
        // and this runs before the dialog and its window go away.
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
        }
        super.dismiss();
    }

}
