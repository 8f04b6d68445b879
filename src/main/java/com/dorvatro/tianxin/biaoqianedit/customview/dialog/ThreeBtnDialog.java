/*
 * Shows a three-choice prompt (save, don't save, cancel) built from the shared dialog_tip layout
 * and the dialog style. The caller supplies the message and a listener at construction. onCreate
 * inflates the layout, fills in the message, relabels the confirm button as save and wires all
 * three buttons. Each button dismisses the dialog before calling its listener method. The window
 * width is then set by passing 0.8f to SingleBtnDialog.setWidth.
 */
package com.dorvatro.tianxin.biaoqianedit.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorvatro.tianxin.biaoqianedit.R;

/**
 * 保存 / 不保存 / 取消，点任一按钮后关闭。
 */
public class ThreeBtnDialog extends Dialog {

    private Context context;
    private String msg;
    /**
     * Must not be null: every click handler calls it without a check.
     */
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doConfirm();

        void notSave();

        void doCancel();
    }

    public ThreeBtnDialog(Context context, String msg, ClickListenerInterface clickListenerInterface) {
        super(context, R.style.dialog);
        this.context = context;
        this.msg = msg;
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dialog_tip is shared with TwoBtnDialog. Here all three buttons stay visible, while
        // TwoBtnDialog hides textBuBaoCun.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.textDes)).setText(msg);
        TextView textQueDing = view.findViewById(R.id.textQueDing);
        // The layout's confirm button is reused as the save button by replacing its text with the
        // baoCun string resource.
        textQueDing.setText(R.string.baoCun);
        textQueDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the listener runs with this dialog already
                // closed, so it can open another dialog right away.
                dismiss();
                clickListenerInterface.doConfirm();
            }
        });
        view.findViewById(R.id.textBuBaoCun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                clickListenerInterface.notSave();
            }
        });
        view.findViewById(R.id.textQuXiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                clickListenerInterface.doCancel();
            }
        });
        // Runs after setContentView so the dialog's window already holds the content it resizes.
        SingleBtnDialog.setWidth(this, context, 0.8f);
    }
}
