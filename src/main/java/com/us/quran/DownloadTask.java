package com.us.quran;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import com.us.model.Constants;

/**
 * Downloads the current surah's zip into the reciter folder, then hands it to UnzipTask on
 * success.
 */
class DownloadTask extends AsyncTask<String, String, String> {

    final ReadActivity activity;
    /**
     * Set from the dialog's Cancel button; checked between reads, so cancelling stops after the
     * current chunk.
     */
    boolean cancelled = false;
    String zipDirectory = "";
    String zipFileName = "";

    DownloadTask(ReadActivity readActivity) {
        activity = readActivity;
    }
    /**
     * Downloads file from given url
     * @param url : Address of the file to download
     * @return : Result Message in String
     */
    protected String downloadFile(String... url) {
        try {
            int count = 0;
            // Touches the dialog from the worker thread, unlike the progress updates that go
            // through publishProgress.
            activity.progressDialog.setProgress(0);
            URL fileUrl = new URL(url[0]);
            URLConnection connection = fileUrl.openConnection();
            connection.connect();

            // this will be useful so that you can show a tipical 0-100% progress bar
            int fileLength = connection.getContentLength();

            // download the file
            InputStream input = new BufferedInputStream(fileUrl.openStream(), 8192);
            // Target is appDirectory/reciterId/, with the reciter chosen by Constants.reciterIndex.
            String filepath = Constants.appDirectory(activity)+ activity.reciterIds[Constants.reciterIndex] + File.separator;
            zipDirectory = filepath;
            (new File(filepath)).mkdirs();
            // The zip is named after the surah number, e.g. "12.zip".
            String filename = activity.surahNumber+".zip";
            zipFileName = filename;

            // Output stream
            OutputStream output = new FileOutputStream(filepath+filename);

            byte data[] = new byte[1024];

            long total = 0;

            while ((count = input.read(data)) != -1 && !cancelled) {
                total += count;
                // publishing the progress, when the server gave a length....
                if (fileLength > 0) publishProgress(""+(int)((total*100)/fileLength));
                output.write(data, 0, count);
            }
            // On cancel the streams are closed and the partial zip is deleted.
            if(cancelled) {
                output.close();
                input.close();
                new File(filepath+filename).delete();
                return "Download Cancled by User";
            }
            // flushing output
            output.flush();
            // closing streams
            output.close();
            input.close();
        } catch (Exception e) {
            // Log.e needs a non-null message, so an exception without one logs "null".
            Log.e("Error: ", String.valueOf(e.getMessage()));
            return "Unable to Connect to Server";
        }
        // Empty string means success; onDownloadResult relies on that.
        return "";
    }

    /**
     * Show the Result of downloading as Toast
     * @param result : Empty on success, otherwise the error message
     */
    protected void onDownloadResult(String result) {
        activity.progressDialog.dismiss();
        // Only success chains the unzip, reusing the paths recorded during download.
        if(result.equals(""))
        {
            Toast.makeText(activity, "Download Completed..", Toast.LENGTH_SHORT).show();
            UnzipTask unzipTask = new UnzipTask(activity);
            unzipTask.setPaths(zipDirectory, zipFileName);
            unzipTask.execute();
        }
        else
            Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
    }

    protected void updateDownloadProgress(String... progress) {
        activity.progressDialog.setProgress(Integer.parseInt(progress[0]));
    }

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
        // The dialog is not cancelable, so this button is the only way to stop the download.
        activity.progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel", new DownloadCancelListener(this));
        activity.progressDialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        return downloadFile(params);
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        updateDownloadProgress(progress);
    }

    @Override
    protected void onPostExecute(String result) {
        onDownloadResult(result);
    }
}
