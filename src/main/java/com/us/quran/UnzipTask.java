/*
 * Extracts a downloaded zip into its own folder on a background thread while a progress dialog
 * counts the files written. setPaths must be called before execute, since unzipFiles opens folder
 * + fileName; DownloadTask does this after a successful download. entryFile checks every entry
 * name against the folder, and ".mp3" in names becomes ".dat". On success the zip is deleted and a
 * toast confirms; on any failure the zip is kept and "Unable to Extract Files" is shown.
 */
package com.us.quran;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

class UnzipTask extends AsyncTask<String, String, String> {

    final ReadActivity activity;
    String folder = "";
    String fileName = " ";
    InputStream input;
    ZipInputStream zipInput;

    UnzipTask(ReadActivity readActivity) {
        activity = readActivity;
    }

    protected void onUnzipResult(String result) {
        activity.progressDialog.dismiss();
        if(result.equals(""))
        {
            (new File(folder+fileName)).delete();
            Toast.makeText(activity, "Unziped Successfully", Toast.LENGTH_SHORT).show();
        }
        else
        {
            Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);
    }

    public void setPaths(String folderPath, String fileName) {
        folder = folderPath;
        this.fileName = fileName;
    }

    /**
     * Rejects entries whose canonical path leaves folder. With folder "/x/7/", an entry "../a.dat"
     * resolves to "/x/a.dat" and throws, which unzipFiles turns into its error message.
     */
    private File entryFile(String path) throws IOException {
        String basePath = new File(folder).getCanonicalPath();
        File target = new File(folder + path);
        String targetPath = target.getCanonicalPath();
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("Zip entry outside of target folder: " + path);
        }
        return target;
    }

    protected void updateUnzipProgress(String... progress)
    {
        activity.progressDialog.setProgress(Integer.parseInt(progress[0]));

        super.onProgressUpdate(progress);
    }

    protected String unzipFiles(String... params) {
        try {
            input = new FileInputStream(folder+fileName);
            zipInput = new ZipInputStream(new BufferedInputStream(input));
            ZipEntry ze;
            int size;
            byte[] buffer = new byte[1024];
            int count = 0;
            // A second open, as ZipFile, only reads the entry count for the dialog's max.
            // Directory entries count toward that max but never advance the bar.
            ZipFile zipFile = new ZipFile(folder+fileName);
            activity.progressDialog.setMax(zipFile.size());
            zipFile.close();
            while ((ze = zipInput.getNextEntry()) != null) {
                // String.replace changes every ".mp3" in the name, so "12.mp3" is written as
                // "12.dat".
                String path = ze.getName().replace(".mp3", ".dat");

                if (ze.isDirectory()) {
                    File unzipFile = entryFile(path);
                    unzipFile.mkdirs();
                } else {

                    // The pre-increment makes the first file report 1.
                    publishProgress(""+(++count));
                    FileOutputStream fout = new FileOutputStream(entryFile(path));

                    // reading and writing
                    while ((size = zipInput.read(buffer)) != -1) {
                        fout.write(buffer, 0, size);
                    }

                    fout.close();
                    zipInput.closeEntry();
                }

            }
            zipInput.close();
        } catch (Exception e) {
            e.printStackTrace();
            return "Unable to Extract Files";
        }
        return "";
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setTitle("Unzipping files.. \n");
        activity.progressDialog.setMessage("Please wait...");
        activity.progressDialog.setIndeterminate(false);
        // This max of 100 holds only until unzipFiles sets it to the entry count.
        activity.progressDialog.setMax(100);
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        return unzipFiles(params);
    }

    @Override
    protected void onProgressUpdate(String... progress)
    {
        updateUnzipProgress(progress);
    }

    @Override
    protected void onPostExecute(String result) {
        onUnzipResult(result);
    }
}
