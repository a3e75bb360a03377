/*
 * Downloads a URL into the cache, documents or downloads directory on a background OkHttp call and
 * reports back on the main thread. The three public entry points pass id -1 and a StorageDirs
 * directory to enqueue. enqueue builds the request, streams the body into a file named after the
 * URL's last path segment, and posts progress, success and errors through mainHandler. The class
 * is a lazily created singleton, so one client and one handler serve every download.
 */
package app.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.net.ssl.SslHelper;
import app.storage.StorageDirs;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

public class FileDownloader {
    /**
     * Main-looper handler, so the notify methods deliver callbacks on the main thread rather than
     * on OkHttp's worker thread.
     */
    private Handler mainHandler;
    private OkHttpClient httpClient;

    /**
     * Holder idiom: the JVM creates the instance only when getInstance first touches this class,
     * and class initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static FileDownloader instance = new FileDownloader();
    }

    private FileDownloader() {
        mainHandler = new Handler(Looper.getMainLooper());

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // Ten-second connect, read and write timeouts; the read timeout bounds each wait for data,
        // not the whole download.
        httpClientBuilder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
        httpClientBuilder.readTimeout(10000L, TimeUnit.MILLISECONDS);
        httpClientBuilder.writeTimeout(10000L, TimeUnit.MILLISECONDS);

        // The TLS socket factory and trust manager come from SslHelper, and hostnames go through
        // the platform's default verifier.
        SslHelper.SslConfig sslParms = SslHelper.createSslConfig();
        httpClientBuilder.sslSocketFactory(sslParms.socketFactory, sslParms.trustManager);
        httpClientBuilder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        httpClient = httpClientBuilder.build();
    }

    public static FileDownloader getInstance() {
        return InstanceHolder.instance;
    }

    public void downloadToCache(String url, AbstractDownloadCallback callback) {
        // Downloads started from these public methods use id -1, which is the id onComplete later
        // receives.
        enqueue(-1, url, StorageDirs.getCacheDir(), callback);
    }

    public void downloadToDocuments(String url, AbstractDownloadCallback callback) {
        enqueue(-1, url, StorageDirs.getDocumentsDir(), callback);
    }

    public void downloadToDownloads(String url, AbstractDownloadCallback callback) {
        enqueue(-1, url, StorageDirs.getDownloadDir(), callback);
    }

    private void enqueue(final int id, final String url, final String destinationDir, final AbstractDownloadCallback callback) {
        // A missing callback or an empty URL stops here. A bare Exception is reported only when a
        // callback exists, and it runs synchronously on the calling thread, not through
        // mainHandler.
        if (null == callback || TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onError(new Exception());
            }
            return;
        }

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        // Asks for an uncompressed body, so the bytes counted in the loop are measured against the
        // same length that contentLength reports.
        requestBuilder.addHeader("Accept-Encoding", "identity");
        Request request = requestBuilder.build();

        Call call = httpClient.newCall(request);
        // Asynchronous: enqueue returns at once, and the methods below run later on an OkHttp
        // thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection, timeout and cancellation failures go straight to onError.
                notifyError(e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte buf[] = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;

                // Turns destinationDir into an absolute path after trying to create it.
                String saveDir = ensureDirectory(destinationDir);

                try {
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    int percent = 0;
                    long sum = 0;

                    // An existing file with the same name is overwritten, because FileOutputStream
                    // opens it without append.
                    File file = new File(saveDir, fileNameFrom(url));
                    // A non-2xx status writes nothing; it lands in the catch block as an
                    // IOException that names the response.
                    if (response.isSuccessful()) {
                        fos = new FileOutputStream(file);
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // Whole percent of total; for example, 1024 of 4096 bytes gives 25. A
                            // post is made only when this whole number changes, so there is at
                            // most about one per percent.
                            int tempPercent = (int) (sum * 1.0f / total * 100);
                            if (tempPercent != percent) {
                                percent = tempPercent;

                                notifyProgress(percent, callback);
                            }
                        }
                        fos.flush();

                        // Success is posted only after the whole body is written and flushed.
                        notifySuccess(id, file.getAbsolutePath(), callback);
                    } else {
                        throw new IOException("Unexpected code " + response);
                    }
                } catch (Exception e) {
                    notifyError(e, callback);
                } finally {
                    // Both streams are closed whatever happened, and failures while closing are
                    // ignored.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });
    }

    private String ensureDirectory(String directory) throws IOException {
        File file = new File(directory);
        if (!file.mkdirs()) {
            file.createNewFile();
        }
        return file.getAbsolutePath();
    }

    /**
     * Keeps the text after the last slash and strips every '?' and '='. A URL ending in
     * /report.pdf?v=2 yields report.pdfv2, and a URL with no slash is used whole.
     */
    private String fileNameFrom(String fileUrl) {
        String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
        return fileName.replaceAll("\\?", "").replaceAll("=", "");
    }

    /**
     * One main-thread post delivers onSuccess and then onComplete, both with the same absolute
     * path.
     */
    private void notifySuccess(final int id, final String path, final AbstractDownloadCallback callback) {
        mainHandler.post(new Runnable() {
            public void run() {
                if (null != callback) {
                    callback.onSuccess(path);
                    callback.onComplete(id, path);
                }
            }
        });
    }

    private void notifyError(final Exception exception, final AbstractDownloadCallback callback) {
        mainHandler.post(new Runnable() {
            public void run() {
                if (callback != null) {
                    callback.onError(exception);
                }
            }
        });
    }

    /**
     * All posts go to the same handler in call order, so progress events arrive before the success
     * or error that follows them.
     */
    private <T> void notifyProgress(final int progress, final AbstractDownloadCallback callback) {
        mainHandler.post(new Runnable() {
            public void run() {
                if (callback != null) {
                    callback.onProgress(progress);
                }
            }
        });
    }
}
