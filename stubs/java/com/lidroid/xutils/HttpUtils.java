// Stand-in for xUtils 2 (com.lidroid.xutils): file download over HTTP, done by OkHttp; written from
// this app's callers; not the library's code.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Pattern DISPOSITION_NAME = Pattern.compile("filename=\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE);

    private final Handler main = new Handler(Looper.getMainLooper());

    public HttpUtils() {
    }

    /**
     * Downloads url into the file target on a background thread and reports on the main thread:
     * onStart, then onLoading as bytes arrive, then onSuccess with the written file or onFailure.
     * autoResume continues an existing partial file with a byte range; autoRename saves under the
     * file name the server gives in Content-Disposition (in the same folder), if it gives one.
     * params: none are sent (this app passes null).
     */
    public void download(String url, final String target, RequestParams params, final boolean autoResume,
                         final boolean autoRename, final RequestCallBack<File> callBack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        final Request.Builder builder;
        try {
            builder = new Request.Builder().url(url);
        } catch (IllegalArgumentException e) {
            fail(callBack, new HttpException(e.getMessage(), e));
            return;
        }
        final File file = new File(target);
        final long existing = autoResume && file.isFile() ? file.length() : 0;
        if (existing > 0) {
            builder.header("Range", "bytes=" + existing + "-");
        }
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, new HttpException(e.getMessage(), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(callBack, new HttpException(response.code() + " " + response.message()));
                        return;
                    }
                    File out = file;
                    if (autoRename) {
                        String name = nameFromDisposition(response.header("Content-Disposition"));
                        if (name != null) {
                            out = new File(file.getParentFile(), name);
                        }
                    }
                    boolean append = existing > 0 && response.code() == 206 && out.equals(file);
                    write(response.body(), out, append ? existing : 0, callBack);
                    final File done = out;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<File>(done));
                        }
                    });
                } catch (IOException e) {
                    fail(callBack, new HttpException(e.getMessage(), e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private void write(ResponseBody body, File out, long start, final RequestCallBack<File> callBack) throws IOException {
        File parent = out.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        long length = body.contentLength();
        final long total = length < 0 ? -1 : start + length;
        long current = start;
        long lastReport = 0;
        long reported = -1;
        byte[] buffer = new byte[8192];
        InputStream in = body.byteStream();
        OutputStream os = new FileOutputStream(out, start > 0);
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
                current += n;
                long now = SystemClock.uptimeMillis();
                if (now - lastReport >= 100) {
                    lastReport = now;
                    reported = current;
                    progress(callBack, total, current);
                }
            }
        } finally {
            os.close();
            in.close();
        }
        if (reported != current) {
            progress(callBack, total, current);
        }
    }

    private void progress(final RequestCallBack<File> callBack, final long total, final long current) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, false);
            }
        });
    }

    private void fail(final RequestCallBack<File> callBack, final HttpException e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(e, e.getMessage());
            }
        });
    }

    private static String nameFromDisposition(String disposition) {
        if (disposition == null) {
            return null;
        }
        Matcher m = DISPOSITION_NAME.matcher(disposition);
        if (!m.find()) {
            return null;
        }
        String name = new File(m.group(1).trim()).getName();
        return name.isEmpty() || name.equals("..") || name.equals(".") ? null : name;
    }
}
