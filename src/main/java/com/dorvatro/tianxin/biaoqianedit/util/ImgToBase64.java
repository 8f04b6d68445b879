/*
 * Converts images to and from single-line Base64 text. A bitmap is PNG-compressed first, a file's
 * raw bytes are encoded as they are, and decoding goes through BitmapFactory. A null bitmap gives
 * "", while an unreadable file or bad text gives null.
 */
package com.dorvatro.tianxin.biaoqianedit.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片与 Base64 文本互转。文本是图片文件字节的 Base64(不带 "data:" 前缀，不换行)。
 */
public class ImgToBase64 {

    /**
     * 位图按 PNG 编码为 Base64；位图为 null 时返回 ""
     */
    public static String convertIconToString(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality 100 is ignored and transparency is kept.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 图片文件编码为 Base64；文件读不到时返回 null
     */
    public static String toBase64(String filePath) {
        File file = new File(filePath);
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            int len;
            // The file is read in 8 KB chunks until -1, and only len bytes of each read are copied
            // because the last chunk is usually short.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Base64 解码为位图；空串或无法解码时返回 null
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not an image, while malformed Base64
            // throws IllegalArgumentException and is caught below.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
