/*
 * Runs an app-update download as a bound service: a client binds, gets the service through
 * LocalBinder and calls startDownload with a URL and a DownloadCallback. The download is handed to
 * FileDownloader, whose progress, success and error events go both to the stored callback and to
 * one system notification under id 10, which each stage replaces or cancels. On success the
 * downloaded file is opened with the package installer, turning a file URI into a FileProvider
 * content URI on Android N and later. The service stops itself after success, after an error, or
 * at once on an empty URL.
 */
package com.galravel.insurance.module.main.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.minofen.anlanbao.R;

import app.download.AbstractDownloadCallback;
import app.download.FileDownloader;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

public class DownloadService extends Service {
    /**
     * Gives back the running service instance, so a client in the same process can call
     * startDownload on it directly.
     */
    private LocalBinder binder = new LocalBinder();
    /**
     * Builder and manager are set up in showStartNotification and cleared by unbindService; the
     * download callbacks test the manager for null to skip notification work once it is gone.
     */
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    /**
     * Read by the download callbacks when each event arrives, so a later startDownload call
     * replaces the listener for any download still running.
     */
    private DownloadCallback callback;
    public class LocalBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        notificationManager = null;
        super.onDestroy();
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
        // Cancels every notification posted through this manager, then drops both references so
        // later progress events return early instead of posting.
        notificationManager.cancelAll();
        notificationManager = null;
        notificationBuilder = null;
    }

    /**
     * Does nothing if the file is missing; otherwise asks the system to open it as an APK archive.
     */
    private void installApk(String apkPath) {
        File file = new File(apkPath);
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(file);
        // Apps on Android N and later cannot pass file: URIs to other apps, so the URI is
        // converted before it goes into the intent.
        uri = toContentUri(uri);
        // NEW_TASK is needed because this starts an activity from a Service context; the read
        // grant lets the installer open the content URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    private void showStartNotification() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // A fresh builder on each start, so titles and progress from an earlier download do not
        // carry over.
        notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setContentTitle("开始下载");
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        notificationBuilder.setOngoing(true);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setWhen(System.currentTimeMillis());
        // Id 10 is shared with the progress and error paths, so each later notify replaces this
        // notification.
        notificationManager.notify(10, notificationBuilder.build());
    }
    private void showErrorNotification(String message) {
        // If no start notification has built the builder yet, as with an empty URL before any
        // download, nothing is posted; the service stops either way.
        if (notificationBuilder != null) {
            notificationBuilder.setContentTitle("新版本");
            notificationBuilder.setContentText(message);
            Notification notification = notificationBuilder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(10, notification);
        }
        stopSelf();
    }
    public void startDownload(String url, DownloadCallback callback) {
        this.callback = callback;
        // A null or empty URL fails at once: the error notification and onFailure get the same
        // message, and no download starts.
        if (TextUtils.isEmpty(url)) {
            showErrorNotification("下载路径错误");
            if (callback != null) {
                callback.onFailure("下载路径错误");
            }
            return;
        }
        showStartNotification();
        FileDownloader.getInstance().downloadToCache(url, new AbstractDownloadCallback() {
            @Override
            public void onProgress(int percent) {
                super.onProgress(percent);
                if (DownloadService.this.callback != null) {
                    DownloadService.this.callback.onProgress(percent);
                }
                // Null after unbindService or onDestroy; the client callback above has still
                // received the percent.
                if (notificationManager == null) {
                    return;
                }
                notificationBuilder.setContentTitle("正在下载...");
                // For example, a percent of 42 gives the text 42% and a determinate bar at 42 out
                // of 100.
                notificationBuilder.setContentText(String.format(Locale.CHINESE, "%d%%", percent));
                notificationBuilder.setProgress(100, percent, false);
                notificationBuilder.setWhen(System.currentTimeMillis());
                Notification notification = notificationBuilder.build();
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notificationManager.notify(10, notification);
            }

            @Override
            public void onSuccess(String filePath) {
                // Removes the progress notification before handing the file to the client and to
                // the installer; the service then stops.
                if (notificationManager != null) {
                    notificationManager.cancel(10);
                }
                if (DownloadService.this.callback != null) {
                    DownloadService.this.callback.onSuccess(new File(filePath));
                }
                installApk(filePath);
                stopSelf();
            }

            @Override
            public void onError(Exception e) {
                if (notificationManager != null) {
                    notificationManager.cancel(10);
                }
                if (DownloadService.this.callback != null) {
                    DownloadService.this.callback.onFailure(e.getMessage());
                }
                stopSelf();
            }
        });
    }
    /**
     * Returns the URI unchanged unless it is a file: URI on Android N or later. Then it maps it
     * through FileProvider with the authority package name plus .fileprovider, so a package
     * com.example.app gives com.example.app.fileprovider. A URISyntaxException leaves the original
     * file URI in place.
     */
    private Uri toContentUri(Uri uri) {
        String scheme = uri.toString();
        if (scheme.startsWith("file:")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    File file = new File(new URI(uri.toString()));
                    uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".fileprovider", file);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
        return uri;
    }

    /**
     * Client events: onProgress may fire many times, then onSuccess with the downloaded file or
     * onFailure with a message. On an exception that message is its getMessage(), which may be
     * null.
     */
    public interface DownloadCallback {
        void onProgress(int percent);

        void onSuccess(File file);

        void onFailure(String error);
    }
}
