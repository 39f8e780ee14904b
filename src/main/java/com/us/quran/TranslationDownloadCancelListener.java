/*
 * Cancel button of the download progress dialog; it sets the task's cancelled flag, which the
 * download loop checks after each read.
 */
package com.us.quran;

import android.content.DialogInterface;

class TranslationDownloadCancelListener implements DialogInterface.OnClickListener {
    final TranslationDownloadTask downloadTask;

    TranslationDownloadCancelListener(TranslationDownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        downloadTask.cancelled = true;
    }
}
