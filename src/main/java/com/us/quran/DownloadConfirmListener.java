/*
 * Yes button of the download prompt. It starts a DownloadTask that fetches the selected reciter's
 * audio for the current surah.
 */
package com.us.quran;

import android.content.DialogInterface;

import com.us.model.Constants;

import java.io.File;

class DownloadConfirmListener implements DialogInterface.OnClickListener {

    final MusicEndReceiver receiver;

    DownloadConfirmListener(MusicEndReceiver receiver){
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Built from audioUrl, then the reciter id, then a separator, then surahNumber plus one,
        // so surahNumber "0" ends the URL with "/1". MusicEndReceiver sets surahNumber before it
        // shows the prompt.
        String audioUrl =  Constants.audioUrl + receiver.activity.reciterIds[Constants.reciterIndex] +File.separator+
                (Integer.parseInt(receiver.activity.surahNumber) + 1);


        new DownloadTask(receiver.activity).execute(audioUrl);
    }
}
