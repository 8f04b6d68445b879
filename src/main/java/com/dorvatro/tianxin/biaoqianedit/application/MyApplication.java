/*
 * Application entry point. It stores itself in a static instance, starts the X5 web engine once
 * the privacy policy has been accepted, and tracks opened activities so exit can finish them all.
 * init is static and reads instance, so it works only after onCreate has run. Its callback sets a
 * shared flag when the engine finishes loading. addActivity prunes stale entries on every add, and
 * exit finishes whatever is still open and empties the list.
 */
package com.dorvatro.tianxin.biaoqianedit.application;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.tencent.smtt.sdk.QbSdk;
import com.vellarex.rn.printet.constant.Constant;
import com.vellarex.rn.printet.util.ACacheX;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存单例，记录打开的 Activity，退出时统一关闭。
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    /**
     * Weak references, so a closed activity that nobody removed is not kept alive.
     */
    private final List<WeakReference<Activity>> activityList = new ArrayList<>();

    /**
     * Null until onCreate has run.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the init call below, because init reads this static field.
        instance = this;
        // 以前已同意隐私政策(启动页不会再调用 init)
        if (!TextUtils.isEmpty(ACacheX.getAsString(this, "FRIST_SERVICE", "FRIST_SERVICE"))) {
            init();
        }
    }

    /**
     * 同意隐私政策后的初始化
     */
    public static void init() {
        // 腾讯 X5 内核：加载成功才能预览 Excel
        QbSdk.initX5Environment(instance, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                // Set asynchronously when the view init finishes. Until then the flag keeps
                // whatever value it had.
                Constant.isExcelCanShow = isX5;
            }
        });
    }

    /**
     * 添加Activity到容器中
     */
    public void addActivity(Activity activity) {
        // Walks backwards so removing index i does not shift the entries still to be checked.
        for (int i = activityList.size() - 1; i >= 0; i--) {
            Activity a = activityList.get(i).get();
            // Drops references that were collected and activities already finishing, so the list
            // does not grow with dead entries.
            if (a == null || a.isFinishing()) {
                activityList.remove(i);
            }
        }
        activityList.add(new WeakReference<>(activity));
    }

    /**
     * 关闭所有记录的Activity
     */
    public void exit() {
        for (WeakReference<Activity> reference : activityList) {
            Activity activity = reference.get();
            // Skips collected or already-finishing activities so finish is called at most once per
            // live activity here.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared after finishing, so a later addActivity starts from an empty list.
        activityList.clear();
    }
}
