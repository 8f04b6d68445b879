/*
 * Declares four callbacks, each given a Message, for finishing an activity at launch, resume,
 * pause or stop.
 */
package com.dorvatro.tianxin.biaoqianedit.util.crashCatch.compat;

import android.os.Message;

/**
 * 对Activity的生命周期 进行管理的接口
 */
public interface IActivityKiller {
    void finishLaunchActivity(Message msg);

    void finishResumeActivity(Message msg);

    void finishPauseActivity(Message msg);

    void finishStopActivity(Message msg);
}
