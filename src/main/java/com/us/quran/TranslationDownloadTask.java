/*
 * onPreExecute builds the activity's shared progress dialog with a Cancel button, and
 * doInBackground streams the URL into a zip file. onProgressUpdate moves the bar, and
 * onPostExecute closes the dialog and reports. An empty result string means success and starts the
 * unzip task with the savePath and fileName set during the download. Any other string is the
 * message shown to the user.
 */
package com.us.quran;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.us.model.Constants;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads one zip from sUrl[0] into the app directory, showing percent progress, then hands the
 * file to TranslationUnzipTask on success.
 */
class TranslationDownloadTask extends AsyncTask<String, String, String> {
    final SettingActivity activity;

    /**
     * Set on the UI thread by TranslationDownloadCancelListener and read by the background read
     * loop.
     */
    boolean cancelled = false;

    String savePath = "", fileName = "";

    TranslationDownloadTask(SettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns an empty string on success, a cancel message when stopped, and the connection
     * message for any exception, write errors included.
     */
    protected String downloadFile(String... sUrl) {
        try {
            activity.progressDialog.setProgress(0);
            URL url = new URL(sUrl[0]);
            // This connection is used only for the content length; the bytes come from a second
            // stream opened by url.openStream.
            URLConnection connection = url.openConnection();

            connection.connect();
            // Can be -1 when the server sends no length; progress is then not published.
            int length = connection.getContentLength();
            InputStream inputStream = new BufferedInputStream(url.openStream(), 8192);

            savePath = Constants.appDirectory(activity) + Constants.translationAudioId + File.separator;
            new File(savePath).mkdirs();
            fileName = Constants.translationAudioId + ".zip";

            // The zip is saved in the directory it is later extracted into
            OutputStream outputStream = new FileOutputStream(savePath + fileName);

            byte data[] = new byte[1024];
            long total = 0;
            int count;

            while ((count = inputStream.read(data)) != -1) {
                // The check sits between the read and the write, so the chunk just read is not
                // written after a cancel.
                if(cancelled) break;
                total += count;
                // Publishing the progress...
                if (length > 0) publishProgress(((int) (total * 100 / length)) + "");
                outputStream.write(data, 0, count);
            }
            // On cancel the streams are closed and the partial zip is deleted.
            if(cancelled) {
                outputStream.close();
                inputStream.close();
                new File(savePath + fileName).delete();
                return "Download Cancled by User";
            } else {
                outputStream.flush();
                outputStream.close();
                inputStream.close();
                return "";
            }
        } catch (Exception e) {
            Log.e("Error: ", String.valueOf(e.getMessage()));
            return "Unable to Connect to Server";
        }
    }

    /**
     * Runs on the UI thread; only the empty success result goes on to TranslationUnzipTask.
     */
    protected void showDownloadResult(String result) {
        activity.progressDialog.dismiss();
        if(result.equals("")) {
            Toast.makeText(activity, "Download Completed..", Toast.LENGTH_SHORT).show();
            TranslationUnzipTask task = new TranslationUnzipTask(activity);
            task.setZipLocation(savePath, fileName);
            task.execute();
        } else {
            Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
        }
    }

    protected void updateProgress(String... progress) {
        activity.progressDialog.setProgress(Integer.parseInt(progress[0]));
    }

    @Override
    protected String doInBackground(String... sUrl) {
        return downloadFile(sUrl);
    }

    @Override
    protected void onPostExecute(String result) {
        showDownloadResult(result);
    }

    /**
     * Replaces the activity's progressDialog on each run. Back and outside touches do not cancel
     * it, so the Cancel button is the only way to stop the download.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setTitle("Downloading Files");
        activity.progressDialog.setMessage("Please wait...");
        activity.progressDialog.setIndeterminate(false);
        activity.progressDialog.setMax(100);
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel", new TranslationDownloadCancelListener(this));
        activity.progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(String... progress) { updateProgress(progress); }
}
