/*
 * Custom-styled input dialog with a title, a text field prefilled with optional text, and two
 * buttons. The constructor only stores the strings; onCreate builds the views and binds the
 * listener. Confirming with empty input shows the hint as a toast and keeps the dialog open.
 * Otherwise the trimmed text goes to doConfirm without closing the dialog, so the caller must
 * dismiss it. Cancel closes the dialog and then calls doCancel.
 */
package com.dorvatro.tianxin.biaoqianedit.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatro.tianxin.biaoqianedit.R;

/**
 * 输入框对话框。确定时把输入交给调用方，由调用方决定是否关闭；取消直接关闭。
 */
public class EditDialog extends Dialog {

    private Context context;
    private String title;
    private String hint;
    private String text;
    private String confirmText;
    private String cancelText;
    /**
     * Read only when a button is clicked, so it can be set before or after show().
     */
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doConfirm(String intro);

        void doCancel();
    }

    public EditDialog(Context context, String title, String hint, String text, String confirmText, String cancelText) {
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
        this.hint = hint;
        this.text = text;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.textTitle)).setText(title);
        final EditText editContent = view.findViewById(R.id.editContent);
        editContent.setHint(hint);
        if (text != null) {
            editContent.setText(text);
            // Puts the cursor after the prefilled text so typing appends to it.
            editContent.setSelection(text.length());
        }
        TextView textQueDing = view.findViewById(R.id.textQueDing);
        TextView textQuXiao = view.findViewById(R.id.textQuXiao);
        textQueDing.setText(confirmText);
        textQuXiao.setText(cancelText);
        textQueDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input made only of spaces count as empty.
                String intro = editContent.getText().toString().trim();
                if (TextUtils.isEmpty(intro)) {
                    // The hint doubles as the error message shown in the toast.
                    Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (clickListenerInterface != null) {
                    // The dialog is not dismissed here, so the caller can validate the input and
                    // keep the dialog open.
                    clickListenerInterface.doConfirm(intro);
                }
            }
        });
        textQuXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so doCancel runs with the dialog already closed.
                dismiss();
                if (clickListenerInterface != null) {
                    clickListenerInterface.doCancel();
                }
            }
        });
        // Sets the width to 80% of the screen; the window exists by the time onCreate runs.
        SingleBtnDialog.setWidth(this, context, 0.8f);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
