package com.dorvatro.tianxin.biaoqianedit.util.crashCatch;

/**
 * Subclasses supply the two callbacks. The final wrappers catch anything a callback throws and
 * print it, so a failing handler never propagates to the caller.
 */
public abstract class ExceptionHandler {

    /**
     * UncaughtException 事件
     *
     * @param e 异常信息
     */
    final void uncaughtExceptionHappened(Throwable e) {
        // Throwable is caught, not only Exception, so errors from the callback are stopped here
        // too.
        try {
            onThreadExceptionHappened(e);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Choreographer 的异常, 一般和主线程有关
     *
     * @param e 异常信息
     */
    final void mayBeChoreographerException(Throwable e) {
        try {
            onChoreographerExceptionHappened(e);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 收到异常时候的回调
     *
     * @param e 异常
     */
    protected abstract void onThreadExceptionHappened(Throwable e);

    /**
     * 收到绘制时异常
     *
     * @param e 异常
     */
    protected abstract void onChoreographerExceptionHappened(Throwable e);
}
