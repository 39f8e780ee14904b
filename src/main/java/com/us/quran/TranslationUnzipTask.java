/*
 * Extracts the downloaded zip into its own directory in the background, renames .mp3 entries to
 * .dat, and counts extracted files on a horizontal bar. setZipLocation must be called before
 * execute, as the download task does. Each entry path is checked to stay inside the zip directory.
 * On success the zip is deleted, the activity's translation switch is checked and the audio status
 * key is queued as true in pendingValues. On failure the error message is shown.
 */
package com.us.quran;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.us.model.Constants;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

class TranslationUnzipTask extends AsyncTask<String, String, String> {
    InputStream inputStream;
    ZipInputStream zipInputStream;
    final SettingActivity activity;
    String zipDirectory = "";
    String zipFileName = " ";

    TranslationUnzipTask(SettingActivity activity) {
        this.activity = activity;
    }

    /**
     * The zip is deleted only on success, so it stays on disk after a failed extraction.
     */
    protected void showUnzipResult(String result) {
        activity.progressDialog.dismiss();
        if(result.equals("")) {
            new File(zipDirectory + zipFileName).delete();
            activity.translationSwitch.setChecked(true);

            activity.pendingValues.put(Constants.audioStatusKey, "true");

            Toast.makeText(activity, "Unziped Successfully", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);
    }

    public void setZipLocation(String zipDirectory, String zipFileName) {
        this.zipDirectory = zipDirectory;
        this.zipFileName = zipFileName;
    }

    protected void updateProgress(String... progress) {
        activity.progressDialog.setProgress(Integer.parseInt(progress[0]));
        super.onProgressUpdate(progress);
    }

    /**
     * The bar's max is the entry count from ZipFile, but only file entries advance the count, so
     * directory entries leave the bar short of max.
     */
    protected String unzipFiles(String... progress) {
        try {
            int unzippedCount = 0;
            inputStream = new FileInputStream(zipDirectory + zipFileName);
            zipInputStream = new ZipInputStream(new BufferedInputStream(inputStream));
            ZipEntry zipEntry;
            byte data[] = new byte[1024];
            int count;
            ZipFile zipFile = new ZipFile(zipDirectory + zipFileName);
            activity.progressDialog.setMax(zipFile.size());
            zipFile.close();
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                // replace changes every .mp3 in the path, so a/001.mp3 becomes a/001.dat.
                String name = zipEntry.getName().replace(".mp3", ".dat");
                File entryFile = resolveEntry(name);
                if (zipEntry.isDirectory()) {
                    entryFile.mkdirs();
                } else {
                    unzippedCount++;
                    publishProgress(unzippedCount + "");
                    // No parent directories are created here, so a file entry relies on its
                    // directory entry coming earlier in the zip.
                    FileOutputStream fileOutputStream = new FileOutputStream(entryFile);
                    while ((count = zipInputStream.read(data)) != -1) {
                        fileOutputStream.write(data, 0, count);
                    }
                    fileOutputStream.close();
                    zipInputStream.closeEntry();
                }
            }
            zipInputStream.close();
            return "";
        } catch(Exception e) {
            e.printStackTrace();
            return "Unable to Extract Files";
        }
    }


    /**
     * Both paths are canonicalized, which resolves .. and links. The target must equal the base or
     * start with the base path plus a separator, and the separator keeps a sibling such as base2
     * from matching base. Otherwise it throws IOException, which unzipFiles turns into its failure
     * message.
     */
    private File resolveEntry(String name) throws IOException {
        File base = new File(zipDirectory).getCanonicalFile();
        File target = new File(zipDirectory + name).getCanonicalFile();
        if (!target.equals(base) && !target.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Zip entry is outside of the target directory: " + name);
        }
        return target;
    }

    @Override
    protected String doInBackground(String... finalFileDirectoryPath) {
        return unzipFiles(finalFileDirectoryPath);
    }

    @Override
    protected void onPostExecute(String result) {
        showUnzipResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Same shared dialog field as the download task, here without a Cancel button; the max of
        // 100 is replaced by the entry count once extraction starts.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setTitle("Unzipping files");
        activity.progressDialog.setMessage("Please wait...");
        activity.progressDialog.setIndeterminate(false);
        activity.progressDialog.setMax(100);
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        updateProgress(progress);
    }
}
