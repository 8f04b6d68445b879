/*
 * Shows a confirm/cancel prompt on the same dialog_tip layout that ThreeBtnDialog uses, with a
 * caller-supplied title, message and both button labels. onCreate fills in the four texts and
 * hides the middle textBuBaoCun button so only two choices remain. Each remaining button dismisses
 * the dialog and then calls doConfirm or doCancel. The width comes from SingleBtnDialog.setWidth
 * with 0.8f, the same as in the three-button variant.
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
 * 双按钮确认框，点任一按钮后关闭。
 */
public class TwoBtnDialog extends Dialog {

    private Context context;
    private String title;
    private String msg;
    private String confirmText;
    private String cancelText;
    /**
     * Must not be null, because both click handlers call it without a check.
     */
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();
    }

    public TwoBtnDialog(Context context, String title, String msg, String confirmText, String cancelText, ClickListenerInterface clickListenerInterface) {
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
        this.msg = msg;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.textTitle)).setText(title);
        ((TextView) view.findViewById(R.id.textDes)).setText(msg);
        TextView textQueDing = view.findViewById(R.id.textQueDing);
        TextView textQuXiao = view.findViewById(R.id.textQuXiao);
        // The labels arrive as Strings, so no string resource id is involved, unlike the baoCun
        // label in ThreeBtnDialog.
        textQueDing.setText(confirmText);
        textQuXiao.setText(cancelText);
        // GONE rather than INVISIBLE, so the hidden button takes up no space in the layout.
        view.findViewById(R.id.textBuBaoCun).setVisibility(View.GONE);
        textQueDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and then notifies, in the same order as ThreeBtnDialog.
                dismiss();
                clickListenerInterface.doConfirm();
            }
        });
        textQuXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                clickListenerInterface.doCancel();
            }
        });
        SingleBtnDialog.setWidth(this, context, 0.8f);
    }
}
