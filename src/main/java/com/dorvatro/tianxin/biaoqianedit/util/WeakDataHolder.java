/*
 * Keeps a process-wide singleton map from a name to a weak reference, so an object can be handed
 * to another screen without serializing it. A save overwrites any entry with the same key, and
 * both methods synchronize on the instance.
 */
package com.dorvatro.tianxin.biaoqianedit.util;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 界面间传递对象(按名称，弱引用)。调用方自己持有对象，直到接收方取走。
 */
public class WeakDataHolder {

    private static final WeakDataHolder INSTANCE = new WeakDataHolder();

    private final Map<String, WeakReference<Object>> map = new HashMap<>();

    public static WeakDataHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void saveData(String key, Object value) {
        map.put(key, new WeakReference<>(value));
    }

    /**
     * 没有保存过或已被回收时返回 null
     */
    public synchronized Object getData(String key) {
        WeakReference<Object> reference = map.get(key);
        return reference == null ? null : reference.get();
    }
}
