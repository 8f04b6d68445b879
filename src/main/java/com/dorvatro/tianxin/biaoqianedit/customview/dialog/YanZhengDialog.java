/*
 * Asks for an account name and password in a dialog 80% of the screen wide, and checks them
 * against the server's login endpoint. Confirm rejects an empty name and then an empty password,
 * each with a toast, before login posts both values through ApiClient. Loading is shown through
 * OnOkListener before the request and hidden on success or error. Status 10000 reports ok(0) and
 * closes the dialog, status 3 opens the login screen, and any other status shows the server
 * message while the dialog stays open.
 */
package com.dorvatro.tianxin.biaoqianedit.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vellarex.rn.printet.constant.Constant;
import com.vellarex.rn.printet.util.LogUtil;
import com.vellarex.rn.printet.util.gson.GenericType;
import com.vellarex.rn.printet.util.gson.GsonUtils;
import com.vellarex.rn.printet.util.gson.HttpResult;
import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.base.ToLoginActivity;
import com.dorvatro.tianxin.biaoqianedit.interfacepage.OnOkListener;
import com.dorvatro.tianxin.biaoqianedit.model.OkObject;
import com.dorvatro.tianxin.biaoqianedit.util.ApiClient;

import java.util.HashMap;

public class YanZhengDialog extends Dialog {

    private Context context;

    private OnOkListener onOkListener;

    private EditText editName, editPsw;

    /**
     * login calls onOkListener without a null check, so callers must pass a non-null listener.
     */
    public YanZhengDialog(Context context, OnOkListener onOkListener) {
        super(context, R.style.dialog);
        this.context = context;
        this.onOkListener = onOkListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_yanzheng, null);
        setContentView(view);
        editName = view.findViewById(R.id.editName);
        editPsw = view.findViewById(R.id.editPsw);
        TextView tvConfirm = view.findViewById(R.id.textQueDing);
        TextView tvCancel = view.findViewById(R.id.textQuXiao);
        tvConfirm.setOnClickListener(new clickListener());
        tvCancel.setOnClickListener(new clickListener());
        // Sized after setContentView: the width is 80% of the display, for example a 1080 px
        // display gives (int)(1080 * 0.80) = 864 px; the height keeps its existing value.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.80);
        dialogWindow.setAttributes(lp);
    }

    /**
     * One class serves both buttons and dispatches by id. Input is trimmed before the checks, so
     * text made only of spaces counts as empty.
     */
    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.textQueDing:
                    if (TextUtils.isEmpty(editName.getText().toString().trim())) {
                        Toast.makeText(context, R.string.qingShuRuZhangH, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(editPsw.getText().toString().trim())) {
                        Toast.makeText(context, R.string.qingShuRuMiM, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    login();
                    break;
                case R.id.textQuXiao:
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the request from the same trimmed values that passed the empty checks.
     */
    private OkObject getOkObject() {
        String url = Constant.Url.LOGIN;
        // 账号和密码放在 POST 表单里，不出现在地址中
        HashMap<String, String> params = new HashMap<>();
        params.put("username", editName.getText().toString().trim());
        params.put("userpass", editPsw.getText().toString().trim());
        OkObject okObject = new OkObject(params, url);
        return okObject;
    }

    private void login() {
        onOkListener.showLoading();
        ApiClient.post(context, getOkObject(), new ApiClient.CallBack() {
            @Override
            public void onSuccess(String result) {
                LogUtil.LogShitou("YanZhengDialog--onSuccess", "登录" + result);
                onOkListener.hideLoading();
                HttpResult<Object> httpResult = GsonUtils.parseToGenericObject(result, new GenericType<HttpResult<Object>>() {
                });
                // Only 10000 counts as success; for any other status the dialog stays open, so the
                // user can try again.
                if (httpResult.getStatus() == 10000) {
                    onOkListener.ok(0);
                    dismiss();
                } else if (httpResult.getStatus() == 3) {
                    ToLoginActivity.toLoginActivity(context);
                } else {
                    Toast.makeText(context, httpResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError() {
                // A failed request clears the loading state and shows a generic failure toast; the
                // dialog stays open.
                onOkListener.hideLoading();
                Toast.makeText(context, R.string.qingQiuShiBai, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
