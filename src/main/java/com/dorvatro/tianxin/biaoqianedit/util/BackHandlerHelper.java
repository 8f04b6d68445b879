/*
 * Decides whether a back press is consumed. It offers the event to the fragments of the activity's
 * top-level fragment manager, newest first. Only if none of them takes it does it pop the back
 * stack.
 */
package com.dorvatro.tianxin.biaoqianedit.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.dorvatro.tianxin.biaoqianedit.interfacepage.FragmentBackHandler;

import java.util.List;

/**
 * 返回键分发：先交给可见的、实现了 FragmentBackHandler 的 Fragment，再弹出回退栈
 */
public class BackHandlerHelper {

    /**
     * @return 返回事件是否已被处理
     */
    public static boolean handleBackPress(FragmentActivity activity) {
        return handleBackPress(activity.getSupportFragmentManager());
    }

    private static boolean handleBackPress(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        // Walks from the end of the list, so the most recently added fragment is asked first. The
        // first one that returns true stops the walk.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            // Skips fragments that are hidden or have their user-visible hint off, such as
            // off-screen pager pages, even if they implement the handler.
            if (fragment != null && fragment.isVisible() && fragment.getUserVisibleHint()
                    && fragment instanceof FragmentBackHandler
                    && ((FragmentBackHandler) fragment).onBackPressed()) {
                return true;
            }
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        // Returned when no fragment consumed the press and the back stack was empty.
        return false;
    }
}
