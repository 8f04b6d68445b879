/*
 * Deep-copies a list by writing it through Java serialization to a byte array and reading it back,
 * so nested objects become new instances. Any element that is not Serializable makes writeObject
 * throw an IOException.
 */
package com.dorvatro.tianxin.biaoqianedit.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * 列表深拷贝(序列化)，元素须实现 Serializable
 */
public class ListUtil {

    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(byteOut)) {
            out.writeObject(src);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(byteOut.toByteArray()))) {
            return (List<T>) in.readObject();
        }
    }
}
