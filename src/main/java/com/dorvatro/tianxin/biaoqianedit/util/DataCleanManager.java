/*
 * Measures and empties the app's internal and external cache directories. The size and the clear
 * both walk each tree recursively, and the byte total is printed with two decimals and a binary
 * unit.
 */
package com.dorvatro.tianxin.biaoqianedit.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存(内部和外部缓存目录)的大小与清除
 */
public class DataCleanManager {

    /**
     * 缓存总大小，如 "0.0Byte"、"12.34KB"、"1.5MB"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // getExternalCacheDir may return null when external storage is unavailable, and
        // getFolderSize counts that as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    /**
     * 删除两个缓存目录里的全部内容，目录本身保留
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children are emptied before the delete because File.delete fails on a non-empty
            // directory.
            deleteContents(file);
            file.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] files = file.listFiles();
        if (files == null) {
            // listFiles returns null for a plain file, so its length is the leaf size.
            return file.length();
        }
        long size = 0;
        for (File f : files) {
            size += getFolderSize(f);
        }
        return size;
    }

    private static String getFormatSize(double size) {
        // For example, 1,572,864 bytes gives kb = 1536, and one division makes it 1.5 with unit
        // MB, printed "1.50MB". Under 1 KB the double prints as, for example, "512.0Byte".
        double kb = size / 1024;
        if (kb < 1) {
            return size + "Byte";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int i = 0;
        while (kb >= 1024 && i < units.length - 1) {
            kb /= 1024;
            i++;
        }
        return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }
}
