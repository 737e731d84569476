/*
 * Stand-in for xUtils3's org.xutils.x (not served on Maven Central): x.http().get(params, callback)
 * does a real HTTP GET (HttpURLConnection, so the JVM's http.proxyHost/http.proxyPort apply) on a
 * worker thread and calls back on the main thread. Without a save path the body is handed over as
 * a String; with one it is written to that file, with onLoading progress, and the File is handed
 * over. An answer that is not 2xx, or any other failure, goes to onError; onFinished comes last.
 */
package org.xutils;

import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class x {

    public static Http http() {
        return new Http();
    }

    /** Runs GET requests. */
    public static class Http {

        public <T> Callback.Cancelable get(final RequestParams params, final Callback.CommonCallback<T> callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Object result = null;
                    Throwable error = null;
                    try {
                        result = fetch(params, callback, main);
                    } catch (Throwable e) {
                        error = e;
                    }
                    final Object answer = result;
                    final Throwable failure = error;
                    main.post(new Runnable() {
                        @Override
                        @SuppressWarnings("unchecked")
                        public void run() {
                            if (failure == null) {
                                callback.onSuccess((T) answer);
                            } else {
                                callback.onError(failure, false);
                            }
                            callback.onFinished();
                        }
                    });
                }
            }).start();
            return new Callback.Cancelable() {
            };
        }

        private Object fetch(RequestParams params, Callback.CommonCallback<?> callback, Handler main) throws IOException {
            HttpURLConnection conn = (HttpURLConnection) new URL(params.getUri()).openConnection();
            try {
                int code = conn.getResponseCode();
                if (code < 200 || code > 299) {
                    InputStream err = conn.getErrorStream();
                    throw new HttpException(code, err == null ? "" : new String(copy(err, new ByteArrayOutputStream(), -1, null, main).toByteArray(), "UTF-8"));
                }
                InputStream in = conn.getInputStream();
                if (params.getSaveFilePath() == null) {
                    return new String(copy(in, new ByteArrayOutputStream(), -1, null, main).toByteArray(), "UTF-8");
                }
                File file = new File(params.getSaveFilePath());
                Callback.ProgressCallback<?> progress = callback instanceof Callback.ProgressCallback ? (Callback.ProgressCallback<?>) callback : null;
                copy(in, new FileOutputStream(file), conn.getContentLengthLong(), progress, main);
                return file;
            } finally {
                conn.disconnect();
            }
        }

        /** Copies in to out and closes both; after each chunk, tells progress (if any) on the main thread. */
        private static <O extends OutputStream> O copy(InputStream in, O out, final long total, final Callback.ProgressCallback<?> progress, Handler main) throws IOException {
            byte[] buffer = new byte[8192];
            long done = 0;
            try {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (progress != null) {
                        final long current = done;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                progress.onLoading(total, current, true);
                            }
                        });
                    }
                }
            } finally {
                in.close();
                out.close();
            }
            return out;
        }
    }
}
