/*
 * Negative button of the download prompt built by MusicEndReceiver. It only cancels the dialog and
 * starts no download.
 */
package com.us.quran;

import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnClickListener {

    final MusicEndReceiver receiver;

    CancelDownloadListener(MusicEndReceiver receiver){
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
