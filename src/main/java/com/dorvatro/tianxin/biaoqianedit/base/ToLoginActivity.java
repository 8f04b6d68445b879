/*
 * Handles a "not logged in" reply from the server. It clears the shared Constant.isLogin flag,
 * shows a toast, and opens the settings screen, where the user can log in again.
 */
package com.dorvatro.tianxin.biaoqianedit.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.activity.SheZhiActivity;
import com.vellarex.rn.printet.constant.Constant;

/**
 * 服务器返回未登录（status 3）时：清除登录状态，到设置页重新打开云端登录。
 */
public class ToLoginActivity {

    public static void toLoginActivity(Context context) {
        Constant.isLogin = false;
        Toast.makeText(context, R.string.qingXianDengLu, Toast.LENGTH_SHORT).show();
        // The login dialog lives behind the settings screen's cloud switch.
        if (context instanceof SheZhiActivity) {
            // The user is already on the settings screen, so only the toast is shown and no second
            // copy is started.
            return;
        }
        Intent intent = new Intent(context, SheZhiActivity.class);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context, such as the application, needs its
            // own task, or startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
