/*
 * Builder-style downloader: set the url, save path and listener, then start() runs download() on a
 * new thread that streams the response body to savePath and posts each listener call to the main
 * looper. install() is separate and static: it opens an ACTION_VIEW intent for an APK and reports
 * the outcome to a DownloadCallback.
 */
package app.update.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Downloads a file on a worker thread (progress from Content-Length, callbacks on the main thread) and installs an APK. */
public final class FinalHttp {

    public interface DownloadListener {
        void onStart();

        void onComplete(String path);

        void onProgress(long total, long curLen);

        void onError(Exception e);

        void onCancel();
    }

    public interface DownloadCallback {
        void onSuccess();

        void onError(Exception e);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String url;
    private String savePath;
    private DownloadListener listener;

    /**
     * The context is not used; each call returns a fresh instance with no url, path or listener
     * set.
     */
    public static FinalHttp ApiShort(Context context) {
        return new FinalHttp();
    }

    public FinalHttp setUrl(String url) {
        this.url = url;
        return this;
    }

    public FinalHttp setSavePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public FinalHttp setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        new Thread(this::download, "apk-download").start();
    }

    private void download() {
        main.post(listener::onStart);
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            // A non-2xx answer or a missing body is thrown into the catch below, so the listener
            // gets onError with the HTTP code in the message.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            long total = body.contentLength();
            File file = new File(savePath);
            // getParentFile() is null for a bare file name, so savePath needs a directory part.
            file.getParentFile().mkdirs();
            long cur = 0;
            int lastPercent = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    cur += n;
                    // without a Content-Length no progress can be told
                    int percent = total > 0 ? (int) (cur * 100 / total) : -1;
                    // Progress is posted only when the whole percent changes. For example, with
                    // total 1,000,000, a first chunk of 8,192 gives 0, which is posted because
                    // lastPercent starts at -1, and the next post comes once cur passes 10,000.
                    // Without a length, percent stays at -1, the starting value, so no progress is
                    // ever posted.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        // Copied into a final local because cur keeps changing while the lambda
                        // waits in the main queue.
                        final long curLen = cur;
                        main.post(() -> listener.onProgress(total, curLen));
                    }
                }
            }
            main.post(() -> listener.onComplete(file.getAbsolutePath()));
        } catch (Exception e) {
            main.post(() -> listener.onError(e));
        }
    }

    /** Hands the APK to the system installer. */
    public static void install(Context context, String path, DownloadCallback callback) {
        try {
            File file = new File(path);
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
                    : Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            // Success means only that the installer activity was started, not that the APK was
            // installed.
            callback.onSuccess();
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
