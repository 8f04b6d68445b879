/*
 * A full-width sheet at the bottom of the screen, shown with the scanned content in its title. It
 * offers three choices (text, one-dimensional code and QR code), and each one calls the matching
 * listener method and then closes the dialog. Its views come from ViewHolder through ButterKnife,
 * and the dialog itself handles clicks on the three rows.
 */
package com.dorvatro.tianxin.biaoqianedit.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvatro.tianxin.biaoqianedit.R;

public class ScanResultDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ViewHolder viewHolder;
    private ClickListenerInterface clickListenerInterface;
    private String des;

    public interface ClickListenerInterface {
        void text();// 按钮1

        void oneCode();// 按钮2

        void qrCode(); // 按钮3
    }

    public ScanResultDialog(Context context, String des, ClickListenerInterface clickListenerInterface) {
        super(context, R.style.dialog);
        this.context = context;
        this.des = des;
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_scan_result, null);
        setContentView(view);
        // The binding needs the inflated view, so ViewHolder is built only after setContentView.
        viewHolder = new ViewHolder(view);

        viewHolder.viewWenBen.setOnClickListener(this);
        viewHolder.viewYiWeiMa.setOnClickListener(this);
        viewHolder.viewErWeiMa.setOnClickListener(this);

        // The title is the resource prefix, a full-width colon, and then the scanned text des.
        viewHolder.textTitle.setText(context.getResources().getString(R.string.saoMaNeiRong) + "\uff1a" + des);


        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // The window is anchored to the bottom with its own animation style and spans the full
        // screen width.
        dialogWindow.setWindowAnimations(R.style.dialogFenXiang); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = d.widthPixels; // 宽度设置为屏幕的1.0
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // The listener always runs before dismiss. Ids other than the three rows fall through with
        // no effect.
        switch (v.getId()) {
            case R.id.viewWenBen:
                clickListenerInterface.text();
                dismiss();
                break;
            case R.id.viewYiWeiMa:
                clickListenerInterface.oneCode();
                dismiss();
                break;
            case R.id.viewErWeiMa:
                clickListenerInterface.qrCode();
                dismiss();
                break;
        }
    }


    /**
     * The fields are package-private so the generated binding can assign and clear them.
     */
    static class ViewHolder {
        TextView textTitle, textDes;
        LinearLayout viewWenBen;
        LinearLayout viewYiWeiMa;
        LinearLayout viewErWeiMa;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
