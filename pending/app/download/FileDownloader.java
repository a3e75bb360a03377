package app.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.security.SslHelper;
import app.storage.StorageDirs;

import j.b0;
import j.d0;
import j.e_2;
import j.f_2;
import j.z;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class FileDownloader {
    private Handler mainHandler;
    private z httpClient;

    private static class InstanceHolder {
        private static FileDownloader instance = new FileDownloader();
    }

    private FileDownloader() {
        mainHandler = new Handler(Looper.getMainLooper());

        z.a httpClientBuilder = new z.a();
        httpClientBuilder.a(10000L, TimeUnit.MILLISECONDS);
        httpClientBuilder.b(10000L, TimeUnit.MILLISECONDS);
        httpClientBuilder.c(10000L, TimeUnit.MILLISECONDS);

        SslHelper.SslParams sslParms = SslHelper.getSslParams();
        httpClientBuilder.a(sslParms.sslSocketFactory, sslParms.trustManager);
        httpClientBuilder.a(SslHelper.hostnameVerifier);
        httpClient = httpClientBuilder.a();
    }

    public static FileDownloader getInstance() {
        return InstanceHolder.instance;
    }

    public void downloadToCache(String url, AbstractDownloadCallback callback) {
        enqueue(-1, url, StorageDirs.getCacheDir(), callback);
    }

    public void downloadToDocuments(String url, AbstractDownloadCallback callback) {
        enqueue(-1, url, StorageDirs.getDocumentsDir(), callback);
    }

    public void downloadToDownloads(String url, AbstractDownloadCallback callback) {
        enqueue(-1, url, StorageDirs.getDownloadDir(), callback);
    }

    private void enqueue(final int id, final String url, final String destinationDir, final AbstractDownloadCallback callback) {
        if (null == callback || TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onError(new Exception());
            }
            return;
        }

        b0.a requestBuilder = new b0.a();
        requestBuilder.b(url);
        requestBuilder.a("Accept-Encoding", "identity");
        b0 request = requestBuilder.a();

        e_2 call = httpClient.a(request);
        call.a(new f_2() {
            @Override
            public void a(e_2 call, IOException e) {
                notifyError(e, callback);
            }

            @Override
            public void a(e_2 call, d0 response) throws IOException {
                InputStream is = null;
                byte buf[] = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;

                String saveDir = ensureDirectory(destinationDir);

                try {
                    is = response.a().a();
                    long total = response.a().c();
                    int percent = 0;
                    long sum = 0;

                    File file = new File(saveDir, fileNameFrom(url));
                    if (response.i()) {
                        fos = new FileOutputStream(file);
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            int tempPercent = (int) (sum * 1.0f / total * 100);
                            if (tempPercent != percent) {
                                percent = tempPercent;

                                notifyProgress(percent, callback);
                            }
                        }
                        fos.flush();

                        notifySuccess(id, file.getAbsolutePath(), callback);
                    } else {
                        throw new IOException("Unexpected code " + response);
                    }
                } catch (Exception e) {
                    notifyError(e, callback);
                } finally {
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

    private String fileNameFrom(String fileUrl) {
        String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
        return fileName.replaceAll("\\?", "").replaceAll("=", "");
    }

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
