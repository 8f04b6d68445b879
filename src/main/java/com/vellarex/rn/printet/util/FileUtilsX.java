/*
 * Static file helpers for the app's private storage and Uris from other apps. Byte copying goes
 * through one private buffered loop, text is read and written as UTF-8, and most failures are
 * logged through LogUtil and reported as false, null, an empty string or a fallback file instead
 * of being thrown. Uri handling either copies a content stream into the cache or maps a
 * FileProvider Uri back to a path by reading the provider's paths XML.
 */
package com.vellarex.rn.printet.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文件工具：应用目录、复制、删除、读写文本、Uri 转文件。
 */
public class FileUtilsX {

    /** 应用的工作目录(外部私有目录，没有时用内部目录)，保证存在 */
    public static String getSystemFilePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** 删除文件或整个目录 */
    public static void RecursionDeleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles returns null for a plain file, so files go straight to delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                RecursionDeleteFile(child);
            }
        }
        // Children go first because a directory is only deleted when empty; a failed delete is
        // ignored.
        file.delete();
    }

    public static boolean deleteFile(File file) {
        return file != null && file.delete();
    }

    /** 创建目录(含上级)并返回它 */
    public static File createFileHold(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** 文件名去掉扩展名 */
    public static String getFileName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps hidden names whole: ".nomedia" stays as it is, and "a.b.png" gives "a.b".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static boolean copyFile(String oldPath, String newPath) {
        File src = new File(oldPath);
        if (!src.isFile()) {
            return false;
        }
        File dst = new File(newPath);
        // A bare file name has no parent, so mkdirs is skipped then.
        if (dst.getParentFile() != null) {
            dst.getParentFile().mkdirs();
        }
        // FileOutputStream truncates an existing target; both streams close even if copy throws.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            LogUtil.LogShitou("FileUtilsX--copyFile", "" + e);
            return false;
        }
    }

    /** 以 UTF-8 写入文本，自动创建上级目录 */
    public static void saveString(File file, String content) {
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            LogUtil.LogShitou("FileUtilsX--saveString", "" + e);
        }
    }

    /** 读取以 suffix("slp" 或 ".slp")结尾的文本文件；不匹配或读取失败返回 null */
    public static String getFileContent(File file, String suffix) {
        // endsWith is case sensitive, so "A.SLP" does not match "slp".
        if (file == null || !file.isFile() || !file.getName().endsWith(suffix)) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.LogShitou("FileUtilsX--getFileContent", "" + e);
            return null;
        }
    }

    /** 目录下的 .xls/.xlsx 文件，按名称排序 */
    public static List<File> getFoldExcelFiles(String dir) {
        List<File> list = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files != null) {
            // Sorted before filtering, so the returned list keeps File's path-name order.
            Arrays.sort(files);
            for (File f : files) {
                // Lowercased so names such as .XLS and .Xlsx match too.
                String name = f.getName().toLowerCase();
                if (f.isFile() && (name.endsWith(".xls") || name.endsWith(".xlsx"))) {
                    list.add(f);
                }
            }
        }
        return list;
    }

    /**
     * Uri 转文件。file Uri 直接取路径；content Uri 以其显示名复制到缓存目录。
     * 复制失败时返回 uri 路径对应的(可能不存在的)文件，不返回 null。
     */
    public static File getFileFromUri(Uri uri, Context context) {
        // A Uri with no scheme is treated as a plain path.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String name = null;
        // Only the display name column is requested; a provider that throws is logged and the name
        // falls back below.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            LogUtil.LogShitou("FileUtilsX--getFileFromUri", "" + e);
        }
        if (TextUtils.isEmpty(name)) {
            // Wrapping in File and taking getName drops anything before the last slash; a null
            // segment becomes the text "null".
            name = new File(String.valueOf(uri.getLastPathSegment())).getName();
        }
        // All copies share one uri folder in the cache, so two Uris with the same display name
        // write the same file.
        File file = new File(new File(context.getCacheDir(), "uri"), name);
        file.getParentFile().mkdirs();
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            // openInputStream may return null; turning that into IOException sends it through the
            // same cleanup.
            if (in == null) {
                throw new IOException("no stream " + uri);
            }
            copy(in, out);
            return file;
        } catch (IOException | RuntimeException e) {
            LogUtil.LogShitou("FileUtilsX--getFileFromUri", "" + e);
            // Removes the partial or empty copy left by the failed stream.
            file.delete();
            return new File(uri.getPath());
        }
    }

    /** FileProvider 的 content Uri 按其 paths 配置还原为文件路径；无法还原返回 "" */
    public static String getFPUriToPathX(Context context, Uri uri) {
        try {
            List<String> segments = uri.getPathSegments();
            ProviderInfo info = context.getPackageManager().resolveContentProvider(uri.getAuthority(), PackageManager.GET_META_DATA);
            // The path must hold the name segment and at least one more, as in /my_images/a.png.
            if (info == null || segments.size() < 2) {
                return "";
            }
            // Reads the paths XML that FileProvider declares under this meta-data key; without it
            // there is nothing to map.
            XmlResourceParser parser = info.loadXmlMetaData(context.getPackageManager(), "android.support.FILE_PROVIDER_PATHS");
            if (parser == null) {
                return "";
            }
            // Strips the leading slash and first segment: /my_images/sub/a.png leaves /sub/a.png.
            String rest = uri.getPath().substring(segments.get(0).length() + 1);
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                // Matches elements whose name attribute equals the first segment; the first one
                // with a tag getRoot knows wins.
                if (type != XmlPullParser.START_TAG || !segments.get(0).equals(parser.getAttributeValue(null, "name"))) {
                    continue;
                }
                File root = getRoot(context, parser.getName());
                if (root != null) {
                    String path = parser.getAttributeValue(null, "path");
                    // A files-path entry with path "images/" and rest /sub/a.png resolves to
                    // filesDir/images/sub/a.png.
                    File file = new File(TextUtils.isEmpty(path) ? root : new File(root, path), rest);
                    return file.getAbsolutePath();
                }
            }
        } catch (Exception e) {
            LogUtil.LogShitou("FileUtilsX--getFPUriToPathX", "" + e);
        }
        return "";
    }

    private static File getRoot(Context context, String tag) {
        // Tags outside this list, such as external-media-path, return null and the element is
        // skipped; external directories can also be null, which skips it too.
        switch (tag) {
            case "root-path":
                return new File("/");
            case "files-path":
                return context.getFilesDir();
            case "cache-path":
                return context.getCacheDir();
            case "external-path":
                return Environment.getExternalStorageDirectory();
            case "external-files-path":
                return context.getExternalFilesDir(null);
            case "external-cache-path":
                return context.getExternalCacheDir();
            default:
                return null;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        // read returns -1 only at end of stream; any other count is written and the loop reads
        // again.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
