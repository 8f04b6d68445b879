/*
 * Runs HTTP requests on a shared cached thread pool and posts each outcome to the main thread, so
 * CallBack methods run on the UI thread. Every request goes through open, which applies the
 * timeouts and the stored session cookie. Text responses go through read, which rejects any code
 * other than 200 and captures a new Set-Cookie. Callers build an OkObject and pick get, post,
 * getAcache, upFile or downLoadFile. Each of these ends by posting onSuccess or onError, and
 * upFile posts progress before that. The static cookie is the only state shared between requests.
 */
package com.dorvatro.tianxin.biaoqianedit.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.dorvatro.tianxin.biaoqianedit.model.OkObject;
import com.vellarex.rn.printet.util.ACacheX;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求：后台线程里用 HttpURLConnection，回调回到主线程。
 * 登录后服务器用 Cookie 记住会话，所有请求带上同一个 Cookie。
 */
public class ApiClient {

    /**
     * A cached pool starts a new thread when none is idle, so concurrent calls run in parallel
     * instead of waiting in a queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper; every callback is posted through it.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Used both in the Content-Type header and to frame each part in upFile, so it must not appear
     * inside any uploaded content.
     */
    private static final String BOUNDARY = "----ApiClientBoundary";
    /** 服务器会话 */
    private static String cookie;

    /**
     * onSuccess receives the raw response text, or the saved path for downLoadFile. onError
     * carries no detail, because every exception is collapsed into it.
     */
    public interface CallBack {
        void onSuccess(String s);

        void onError();
    }

    /**
     * Adds upload progress as a fraction from 0 to 1, posted once per written chunk before the
     * final onSuccess.
     */
    public interface UpLoadCallBack extends CallBack {
        void uploadProgress(float progress);
    }

    /**
     * GET，参数拼在地址后面
     */
    public static void get(Context context, final OkObject okObject, final CallBack callBack) {
        // open throws on a malformed URL and read throws on any code other than 200; both end in
        // onError.
        EXECUTOR.execute(() -> {
            try {
                // withQuery builds the full URL, so url "api/list" with params {id=5} becomes
                // "api/list?id=5".
                String result = read(open(withQuery(okObject), "GET"));
                // Posted to the main thread so onSuccess can touch views.
                HANDLER.post(() -> callBack.onSuccess(result));
            } catch (Exception e) {
                HANDLER.post(callBack::onError);
            }
        });
    }

    /**
     * POST 表单
     */
    public static void post(Context context, final OkObject okObject, final CallBack callBack) {
        EXECUTOR.execute(() -> {
            try {
                HttpURLConnection connection = open(okObject.getUrl(), "POST");
                // The body is the same encoded a=1&b=2 string that GET appends to the URL.
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // Works because open enabled doOutput for POST.
                OutputStream out = connection.getOutputStream();
                out.write(query(okObject.getParams()).getBytes("UTF-8"));
                out.close();
                // Called after the body stream is closed. Reading the response code then completes
                // the exchange.
                String result = read(connection);
                HANDLER.post(() -> callBack.onSuccess(result));
            } catch (Exception e) {
                HANDLER.post(callBack::onError);
            }
        });
    }

    /**
     * GET，成功的结果存入缓存；请求失败时有缓存就返回缓存
     */
    public static void getAcache(final Context context, final OkObject okObject, final CallBack callBack) {
        // The cache key is the full URL with its query, so each distinct set of parameters gets
        // its own entry. It is built before the request starts.
        final String key = withQuery(okObject);
        get(context, okObject, new CallBack() {
            @Override
            public void onSuccess(String s) {
                // Stored under the "ApiClient" name with the full-URL key before the caller sees
                // the result.
                ACacheX.putAsString(context, "ApiClient", key, s);
                callBack.onSuccess(s);
            }

            @Override
            public void onError() {
                // Any failure, from no network to a non-200 code, falls back to the last good
                // response for the same URL.
                String cache = ACacheX.getAsString(context, "ApiClient", key);
                if (cache == null) {
                    callBack.onError();
                } else {
                    // Cached text is reported through onSuccess, so callers cannot tell it apart
                    // from a fresh result.
                    callBack.onSuccess(cache);
                }
            }
        });
    }

    /**
     * 上传一个文件(multipart 的 file 字段)，参数作为表单字段
     */
    public static void upFile(Context context, final OkObject okObject, final File file, final UpLoadCallBack callBack) {
        EXECUTOR.execute(() -> {
            try {
                HttpURLConnection connection = open(okObject.getUrl(), "POST");
                // The boundary in this header must match the one written between the parts below.
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                StringBuilder head = new StringBuilder();
                // Each parameter becomes its own text part. For example, key uid with value 7
                // writes --BOUNDARY, a Content-Disposition line naming uid, a blank line, then 7.
                for (Map.Entry<String, String> entry : okObject.getParams().entrySet()) {
                    head.append("--").append(BOUNDARY).append("\r\nContent-Disposition: form-data; name=\"")
                            .append(entry.getKey()).append("\"\r\n\r\n").append(entry.getValue()).append("\r\n");
                }
                // The file part comes last under the name "file", and its raw bytes follow the
                // blank line.
                head.append("--").append(BOUNDARY).append("\r\nContent-Disposition: form-data; name=\"file\"; filename=\"")
                        .append(file.getName()).append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                OutputStream out = connection.getOutputStream();
                out.write(head.toString().getBytes("UTF-8"));
                InputStream in = new FileInputStream(file);
                byte[] buffer = new byte[8192];
                long done = 0;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    // Progress counts bytes written against the file length. A 20000-byte file
                    // sent in chunks of up to 8192 bytes reports about 0.41, 0.82 and then 1.0.
                    final float progress = file.length() == 0 ? 1 : (float) done / file.length();
                    // The value is copied into a final local so each posted runnable keeps its own
                    // value.
                    HANDLER.post(() -> callBack.uploadProgress(progress));
                }
                in.close();
                // The closing boundary ends with two dashes, which marks the end of the multipart
                // body.
                out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
                out.close();
                // The reply is read like any other text response, so a new session cookie is
                // captured here too.
                String result = read(connection);
                HANDLER.post(() -> callBack.onSuccess(result));
            } catch (Exception e) {
                HANDLER.post(callBack::onError);
            }
        });
    }

    /**
     * 下载文件保存为 dirPath+fileName，成功时返回保存的路径
     */
    public static void downLoadFile(Context context, final String url, final String dirPath, final String fileName, final CallBack callBack) {
        EXECUTOR.execute(() -> {
            try {
                HttpURLConnection connection = open(url, "GET");
                // Checked before any file is created, so a rejected download leaves no empty file
                // behind.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new Exception("HTTP " + connection.getResponseCode());
                }
                // The result of mkdirs is ignored, since it is false when the folder already
                // exists. A real failure surfaces when the file is opened.
                new File(dirPath).mkdirs();
                // Plain concatenation, so dirPath must end with a separator: "/x/img/" plus
                // "a.png" gives "/x/img/a.png".
                final File file = new File(dirPath + fileName);
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.close();
                in.close();
                // Does not go through read, so a Set-Cookie sent with a download is not stored.
                HANDLER.post(() -> callBack.onSuccess(file.getPath()));
            } catch (Exception e) {
                HANDLER.post(callBack::onError);
            }
        });
    }

    private static String withQuery(OkObject okObject) {
        String params = query(okObject.getParams());
        // An empty map leaves the URL untouched, with no trailing question mark.
        if (params.isEmpty()) {
            return okObject.getUrl();
        }
        // If the URL already has a query, the parameters are joined with &, so "list?p=1" plus
        // {q=2} gives "list?p=1&q=2".
        return okObject.getUrl() + (okObject.getUrl().contains("?") ? "&" : "?") + params;
    }

    private static String query(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        // The map's iteration order decides the parameter order; for a HashMap this need not match
        // insertion order.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            // String.valueOf turns a null value into the text "null" instead of failing, and both
            // key and value are percent-encoded.
            builder.append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(String.valueOf(entry.getValue())));
        }
        return builder.toString();
    }

    private static HttpURLConnection open(String url, String method) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        // Allows 10 s to connect and 20 s between reads. Exceeding either throws, which ends in
        // onError.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        // Only POST writes a body, so only POST enables output.
        connection.setDoOutput("POST".equals(method));
        if (cookie != null) {
            // The same cookie is sent on every request, including file downloads.
            connection.setRequestProperty("Cookie", cookie);
        }
        return connection;
    }

    /**
     * 读应答正文；保存服务器给的会话 Cookie；不是 200 时抛出
     */
    private static String read(HttpURLConnection connection) throws Exception {
        // Any code other than 200 counts as failure, including other 2xx codes such as 201, and
        // the body is then never read.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new Exception("HTTP " + connection.getResponseCode());
        }
        String setCookie = connection.getHeaderField("Set-Cookie");
        if (setCookie != null) {
            // Keeps only the name=value part, so "sid=abc; path=/" becomes "sid=abc". A later
            // Set-Cookie replaces it, and only one header value is read per response.
            cookie = setCookie.split(";")[0];
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        // The body is decoded as UTF-8 whatever charset the server declares.
        return out.toString("UTF-8");
    }
}
