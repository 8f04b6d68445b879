/*
 * Turns a picked Uri into a file path by trying three routes in order: the file Uri's own path, a
 * primary external-storage document id, and the _data column of a content query. Any Uri that is
 * not an external-storage document falls through to the next route. That second route returns null
 * at once for non-primary volumes.
 */
package com.dorvatro.tianxin.biaoqianedit.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.net.URISyntaxException;

/**
 * 选文件返回的 Uri 转成文件路径：文件 Uri、外部存储文档、带 _data 列的内容 Uri；找不到返回 null。
 */
public class ContentUriUtils {

    public static final ContentUriUtils INSTANCE = new ContentUriUtils();

    public String getFilePath(Context context, Uri uri) throws URISyntaxException {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String id = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Document ids look like "primary:DCIM/a.jpg", so split[0] is the volume and
                // split[1] the relative path, giving <external dir>/DCIM/a.jpg; an id with no path
                // part yields null.
                String[] split = id.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // try-with-resources closes the cursor, and query failures that surface as a
            // RuntimeException become null.
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }
}
