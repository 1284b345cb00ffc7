/*
 * The constructor shows the dialog right away, and its click starts download. download hands the
 * fixed address to Download and posts progressRunnable on the caller's Handler. That runnable
 * polls the system DownloadManager and reposts itself until the load callback removes it on
 * success or failure. On success the dialog is set to 100 and dismissed, and the file goes to
 * installApk.
 */
package com.example.strangedust.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.FileProvider;

import com.example.strangedust.http.Download;
import com.example.strangedust.weiget.UpdateDialog;

import java.io.File;

/**
 * 版本更新：弹出 UpdateDialog，点更新后用 Download 下载 APK，
 * 下载中在弹窗上显示进度（百分比），下载完成打开安装界面
 */
public class DownloadTask {

    // 蒲公英：下载应用最新版本的安装包
    private static final String APK_URL = "https://www.pgyer.com/apiv2/app/install?_api_key=YOUR_PGYER_API_KEY&appKey=YOUR_PGYER_APP_KEY";
    /**
     * The saved package is named update.apk.
     */
    private static final String APK_NAME = "update.apk";
    // 进度刷新间隔
    private static final long PROGRESS_INTERVAL = 500L;

    private Context mContext;
    private Handler handler;
    private UpdateDialog updateDialog;

    public DownloadTask(Context context, boolean isUpload, String version, Handler handler) {
        this.mContext = context;
        this.handler = handler;
        // isUpload and version are passed to UpdateDialog unchanged.
        updateDialog = new UpdateDialog(context, isUpload, version);
        updateDialog.setOnClickedListener(new UpdateDialog.OnClickedListener() {
            @Override
            public void onClicked() {
                download();
            }
        });
        updateDialog.showDialog();
    }

    private void download() {
        Download.from(mContext).loading(APK_URL, APK_NAME, PackageUtils.getAppName(mContext), new Download.LoadCallBack() {
            @Override
            public void onLoaded(String url) {
                // Polling stops before the final value is set, so a late tick cannot overwrite the
                // 100.
                handler.removeCallbacks(progressRunnable);
                updateDialog.setValues(100);
                updateDialog.dismiss();
                // The returned url is treated as a local file path.
                installApk(new File(url));
            }

            @Override
            public void onLoading(int status, long downloadId) {
                // Only a failed status is handled here. The toast appears and polling stops, but
                // the dialog stays open.
                if (status == Download.STATUS_FAILED) {
                    handler.removeCallbacks(progressRunnable);
                    ToastUtils.makeText(mContext, "下载失败");
                }
            }
        });
        // The first poll runs as soon as the Handler gets to it, then every PROGRESS_INTERVAL.
        handler.post(progressRunnable);
    }

    /**
     * 查询正在下载的任务，按已下载/总大小刷新进度条
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            DownloadManager manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            // The first running download found is the one shown.
            Cursor c = manager.query(new DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_RUNNING));
            if (c != null) {
                if (c.moveToFirst()) {
                    long current = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    long total = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    // total can be unknown before the download starts, and the guard avoids
                    // dividing by zero. For example, 3145728 of 12582912 bytes gives 25.
                    if (total > 0) {
                        updateDialog.setValues(current * 100 / total);
                    }
                }
                c.close();
            }
            // The runnable reposts even when no running row was found, so polling continues until
            // a callback removes it.
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    /**
     * 打开安装界面，文件经 FileProvider 给出（7.0 起不能直接给 file:// 地址）
     */
    private void installApk(File file) {
        // The authority must match a FileProvider declared under the package name plus
        // .fileprovider, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content uri. NEW_TASK allows starting from a
        // context that is not an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
