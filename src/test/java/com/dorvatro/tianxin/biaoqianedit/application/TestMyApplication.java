package com.dorvatro.tianxin.biaoqianedit.application;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The app under the tests (robolectric.properties names it). ButterKnife turns its click guard back on with a
 * runnable on the main looper; a test that ends before that runs would leave every later click dropped.
 */
public class TestMyApplication extends MyApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
