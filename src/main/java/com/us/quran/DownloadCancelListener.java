/*
 * Sets the download task's cancelled flag when the dialog's Cancel button is pressed, and the
 * download loop checks that flag before each write.
 */
package com.us.quran;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnClickListener {
    final DownloadTask task;

    DownloadCancelListener(DownloadTask downloadTask) {
        task = downloadTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.cancelled = true;
    }
}
