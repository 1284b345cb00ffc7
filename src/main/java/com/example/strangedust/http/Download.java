/*
 * Starts a download through the system DownloadManager into the public Downloads folder and
 * reports its outcome to a LoadCallBack. Callers get the shared instance from from(context), which
 * stores that context for the next loading call. loading enqueues the request and registers a
 * receiver built by initRegister for completion broadcasts. The receiver looks up the download's
 * status with checkDownloadStatus and maps it onto the callback, whose status values match the
 * public STATUS_ constants.
 */
package com.example.strangedust.http;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.example.strangedust.utils.StringUtils;

import java.io.File;

public class Download {
    private Context _context;
    public static int STATUS_FAILED = DownloadManager.STATUS_FAILED;
    public static int STATUS_PAUSED = DownloadManager.STATUS_PAUSED;
    public static int STATUS_PENDING = DownloadManager.STATUS_PENDING;
    public static int STATUS_RUNNING = DownloadManager.STATUS_RUNNING;
    public static int STATUS_SUCCESSFUL = DownloadManager.STATUS_SUCCESSFUL;

    /**
     * Returns this so from() can set the context and hand back the singleton in one expression;
     * each call replaces the context used by every later loading call.
     */
    private Download setContext(Context mContext) {
        _context = mContext;
        return this;
    }

    public interface LoadCallBack {
        void onLoaded(String url);

        void onLoading(int status, long downloadId);
    }

    /**
     * The single instance is created when Holder is first touched, which happens on the first
     * from() call.
     */
    private static class Holder {
        private static Download download = new Download();
    }

    public static Download from(Context context) {
        return Download.Holder.download.setContext(context);
    }

    private Download() {
    }
    /**
     * fileName is both the name under Downloads and the name checkDownloadStatus appends to build
     * the reported path, so the two stay in sync; when StringUtils.isEmpty reports the title
     * empty, the system default title is shown.
     */
    public void loading(String url,String fileName,String title,LoadCallBack loadCallBack) {
        final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedOverRoaming(false);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        if (!StringUtils.isEmpty(title)) {
            request.setTitle(title);
        }
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // 通知栏中可见，默认为VISIBILITY_VISIBLE
        request.setVisibleInDownloadsUi(true);
        final DownloadManager manager = (DownloadManager) _context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The returned id is what the receiver later queries and compares against broadcast ids.
        final long enqueue = manager.enqueue(request);
        final BroadcastReceiver receiver = initRegister(manager, enqueue, fileName, loadCallBack);
        _context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private BroadcastReceiver initRegister(DownloadManager manager, long enqueue, String fileName, LoadCallBack loadCallBack) {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Completion broadcasts arrive for every download, so this status check runs for
                // each of them and may report a pending or running status for this id.
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    checkDownloadStatus(manager, enqueue, fileName, loadCallBack);
                    // This download has ended, so its receiver is no longer needed.
                    if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == enqueue) {
                        context.unregisterReceiver(this);
                    }
                }
            }
        };
    }

    private void checkDownloadStatus(DownloadManager manager, long downloadId, String fileName, LoadCallBack loadCallBack) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = manager.query(query);
        // moveToFirst is false when no row has this id, for example after the download was
        // removed; the cursor is then closed and the callback is not called.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // Closing right after reading releases the cursor on every path, including statuses
            // the switch does not list, which report nothing.
            c.close();
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    if (loadCallBack != null) {
                        loadCallBack.onLoading(STATUS_PAUSED, downloadId);
                    }
                    return;
                case DownloadManager.STATUS_PENDING:
                    if (loadCallBack != null) {
                        loadCallBack.onLoading(STATUS_PENDING, downloadId);
                    }
                    return;
                case DownloadManager.STATUS_RUNNING:
                    if (loadCallBack != null) {
                        loadCallBack.onLoading(STATUS_RUNNING, downloadId);
                    }
                    return;
                case DownloadManager.STATUS_SUCCESSFUL:
                    // The path is rebuilt from the public Downloads directory plus fileName, e.g.
                    // Downloads + "/" + "app.apk", not read from the download's row; onLoading
                    // runs before onLoaded.
                    String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) .getAbsolutePath() + File.separator + fileName;
                    if (loadCallBack != null) {
                        loadCallBack.onLoading(STATUS_SUCCESSFUL, downloadId);
                        loadCallBack.onLoaded(path);
                    }
                    return;
                case DownloadManager.STATUS_FAILED:
                    if (loadCallBack != null) {
                        loadCallBack.onLoading(STATUS_FAILED, downloadId);
                    }
                    return;
            }
        } else {
            c.close();
        }
    }
}
