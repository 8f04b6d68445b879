/*
 * Custom-styled dialog with a message and a single button. It reuses the shared tip layout, hiding
 * that layout's other two buttons. Its setWidth helper, which sizes a dialog as a fraction of the
 * screen width, is also used by the other dialogs in this package.
 */
package com.dorvatro.tianxin.biaoqianedit.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorvatro.tianxin.biaoqianedit.R;

/**
 * 单按钮提示框，消息可在显示后更换。
 */
public class SingleBtnDialog extends Dialog {

    private Context context;
    private String msg;
    private String btnText;
    /**
     * Set in onCreate; before that it is null, which setMsg checks for.
     */
    private TextView textDes;
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doWhat();
    }

    public SingleBtnDialog(Context context, String msg, String btnText) {
        super(context, R.style.dialog);
        this.context = context;
        this.msg = msg;
        this.btnText = btnText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
        setContentView(view);
        textDes = view.findViewById(R.id.textDes);
        TextView textQueDing = view.findViewById(R.id.textQueDing);
        textDes.setText(msg);
        textQueDing.setText(btnText);
        // Without a listener the button just closes the dialog.
        textQueDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a listener is set, it takes over the button and must dismiss the dialog
                // itself.
                if (clickListenerInterface != null) {
                    clickListenerInterface.doWhat();
                } else {
                    dismiss();
                }
            }
        });
        // Hides the two other buttons in the shared layout so only the confirm button remains.
        view.findViewById(R.id.textBuBaoCun).setVisibility(View.GONE);
        view.findViewById(R.id.textQuXiao).setVisibility(View.GONE);
        setWidth(this, context, 0.8f);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public void setMsg(String msg) {
        // Before onCreate, only the stored msg changes, and onCreate then displays it. Afterwards
        // the visible text is updated too.
        this.msg = msg;
        if (textDes != null) {
            textDes.setText(msg);
        }
    }

    /**
     * 对话框宽度为屏幕宽度的 scale 倍
     */
    static void setWidth(Dialog dialog, Context context, float scale) {
        // Needs a dialog that has a window, which is why the callers run it in onCreate or just
        // before show().
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // The cast truncates. Example: a 1080 px wide screen with scale 0.8 gives 864 px.
        lp.width = (int) (d.widthPixels * scale);
        dialogWindow.setAttributes(lp);
    }
}
