package com.baishi.zxlibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for com.baishi.zxlibrary's camera scanner (no registry serves it, and the camera is a
 * device): the code's content is typed in instead of read by the camera. Confirm returns what the
 * scanner returns: extras result_type 1 (decoded) with result_string and result_code_type
 * "QR_CODE", or result_type 2 (failed) when nothing was entered.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText editText = new EditText(this);
        editText.setHint("扫码内容");
        Button button = new Button(this);
        button.setText("确定");
        layout.addView(editText);
        layout.addView(button);
        setContentView(layout);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String result = editText.getText().toString();
                Bundle bundle = new Bundle();
                bundle.putInt("result_type", TextUtils.isEmpty(result) ? 2 : 1);
                bundle.putString("result_string", result);
                bundle.putString("result_code_type", "QR_CODE");
                setResult(RESULT_OK, new Intent().putExtras(bundle));
                finish();
            }
        });
    }
}
