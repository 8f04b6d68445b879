/*
 * Captures T from an anonymous subclass's generic superclass when it is constructed.
 */
package com.vellarex.rn.printet.util.gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 泛型类型标记，以匿名子类使用：new GenericType&lt;List&lt;X&gt;&gt;() {}。
 */
public abstract class GenericType<T> {
    private final Type type;

    protected GenericType() {
        // A subclass that gives no type argument has no ParameterizedType superclass, so this cast
        // throws.
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
