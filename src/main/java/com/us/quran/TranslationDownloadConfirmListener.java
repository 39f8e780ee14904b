package com.us.quran;

import android.content.DialogInterface;

import com.us.model.Constants;

/**
 * Yes button of the download prompt, which starts TranslationDownloadTask for the translation data.
 */
class TranslationDownloadConfirmListener implements DialogInterface.OnClickListener {
    final TranslationCheckedListener dialogListener;

    TranslationDownloadConfirmListener(TranslationCheckedListener downloadDialog) {
        dialogListener = downloadDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The URL is Constants.audioUrl followed by Constants.translationAudioId.
        String url = Constants.audioUrl+Constants.translationAudioId;
        TranslationDownloadTask task = new TranslationDownloadTask(dialogListener.activity);
        task.execute(new String[]{url});
    }
}
