/*
 * Shows a consent dialog that cannot be cancelled the usual way, with a tappable privacy-policy
 * link in its text, and reports the user's choice through OnAgreeListener. onCreate calls init,
 * which inflates the layout, binds the views and then builds the styled text. Agreeing, refusing
 * and pressing back each dismiss the dialog first, then tell the listener if one is set. The
 * listener is read only at click time, so it may be set before or after show.
 */
package com.dorvatro.tianxin.biaoqianedit.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.activity.WebXXActivity;

public class ServiceDialog extends Dialog {

    Button btnAgree;

    Button btnNot;
    TextView textDes;

    /**
     * Optional: every path that calls it checks for null first, so the dialog also works with no
     * listener.
     */
    OnAgreeListener onAgreeListener;

    public void setOnAgreeListener(OnAgreeListener onAgreeListener) {
        this.onAgreeListener = onAgreeListener;
    }

    /**
     * Dispatches by view id. Both branches dismiss before notifying, so a listener that opens
     * another screen runs with this dialog already gone.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAgree:
                dismiss();
                if (onAgreeListener != null) {
                    onAgreeListener.agree();
                }
                break;
            case R.id.btnNot:
                dismiss();
                if (onAgreeListener != null) {
                    onAgreeListener.not();
                }
                break;
        }
    }

    private Context context;

    /**
     * Keeps the Context for inflating the layout in init; R.style.dialog is the theme handed to
     * Dialog.
     */
    public ServiceDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_service, null);
        setContentView(view);
        // Must come after setContentView, so the views exist, and before textDes is used below,
        // because this call fills textDes and the button fields.
        ButterKnife.bind(this);
        // With cancel disabled, the key listener below is what turns the back key into a refusal.
        setCancelable(false);
        setOnKeyListener((dialog, keyCode, event) -> {
            // Only the back key's first press refuses; its release and other keys do nothing.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                dismiss();
                if (onAgreeListener != null) {
                    onAgreeListener.not();
                }
            }
            return false;
        });
        String str="请你务必审慎阅读、充分理解和“隐私政策”各条款，包括但不限于：为了向你提供即时通讯、内容分享等服务。应用中集成有腾讯TBS浏览器，是用来预览word文档和Excel表格，用来填充数据和打印的。为了向你提供打印图片等服务，我们需要你的设备的存储权限、相机权限，搜索蓝牙需要定位权限。你可阅读";
        String aa="《隐私政策》";
        String b="了解详细信息。如果你同意，请点击“同意”开始接受我们的服务。";
        // The span runs from str.length() to (str+aa).length(), so it covers exactly the six
        // characters of aa and neither neighbouring part is clickable.
        SpannableStringBuilder ssb = new SpannableStringBuilder(str+aa+b);
        ssb.setSpan(new MyClickText(getContext(), 1), str.length(), (str+aa).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textDes.setText(ssb);
        // LinkMovementMethod routes taps to the ClickableSpan; without it the link would be drawn
        // but would not respond.
        textDes.setMovementMethod(LinkMovementMethod.getInstance());
        // A highlight color of 0 is transparent, so tapping the link leaves no colored background
        // behind it.
        textDes.setHighlightColor(0);
    }

    /**
     * Link span drawn in a fixed blue with no underline. Type 1 is the only type handled on tap;
     * any other type value does nothing.
     */
    class MyClickText extends ClickableSpan {
        private Context context;
        private int type;

        public MyClickText(Context context, int type) {
            this.context = context;
            this.type = type;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#5AB4FC"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            if (type == 1) {
                Intent intent = new Intent();
                // WebXXActivity receives the page title and address as these two extras, and is
                // started from the tapped widget's Context.
                intent.putExtra("title", context.getString(R.string.yinShiZhengCe));
                intent.putExtra("url", "http://www.app-site.example/YSZC.html");
                intent.setClass(widget.getContext(), WebXXActivity.class);
                widget.getContext().startActivity(intent);
            }
        }
    }


    /**
     * 同意/拒绝回调
     */
    public interface OnAgreeListener {
        /**
         * 点击同意按钮
         */
        void agree();

        /**
         * 点击拒绝按钮或返回键
         */
        void not();
    }
}
