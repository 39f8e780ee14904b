package com.us.quran;

import android.content.DialogInterface;

import com.us.model.Constants;

/**
 * Yes button of the download prompt, which starts DownloadTask2 for the translation data.
 */
class DownloadConfirmListener2 implements DialogInterface.OnClickListener {
    final TranslationCheckedListener dialogListener;

    DownloadConfirmListener2(TranslationCheckedListener downloadDialog) {
        dialogListener = downloadDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The URL is Constants.audioUrl followed by Constants.defaultStatus.
        String url = Constants.audioUrl+Constants.defaultStatus;
        DownloadTask2 task = new DownloadTask2(dialogListener.activity);
        task.execute(new String[]{url});
    }
}
