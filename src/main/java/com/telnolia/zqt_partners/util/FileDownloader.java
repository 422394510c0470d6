/*
 * The constructor does all the work. It builds a system download request for the address from
 * ApiClient.route and saves the file as partners.apk in the public Downloads folder. It shows a
 * notification while the download runs and after it completes, and enqueues the request, so the
 * download then runs in the system service apart from this object.
 */
package com.telnolia.zqt_partners.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * @classname: FileDownloader
 * @classnote: 交给系统下载器，把后台的文件下载到公共下载目录
 */
public class FileDownloader {
    private static final String FILE_URL = "https://api.partner-service.example/download/partners.apk";
    private static final String FILE_NAME = "partners.apk";

    public FileDownloader(Activity activity) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(ApiClient.route(FILE_URL)));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, FILE_NAME);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }
}
