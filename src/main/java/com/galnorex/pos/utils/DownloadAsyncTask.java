/*
 * Copies the content behind a content Uri into the app's external Downloads folder under its
 * display name, showing a spinner meanwhile. onPreExecute shows the progress HUD, and
 * doInBackground does the copy off the main thread, returning the file's absolute path or null.
 * onPostExecute then dismisses the HUD and passes that result to callback, so callback must be
 * assigned before the task finishes.
 */
package com.galnorex.pos.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.util.Log;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DownloadAsyncTask extends AsyncTask<Uri, Void, String> {

    /**
     * Receives the path or null in onPostExecute; if left unset, that call throws.
     */
    public CallBackTask callback;

    private AlertDialog mdialog;
    private Uri mUri;
    Context mContext;
    private KProgressHUD hud;

    public DownloadAsyncTask (Uri uri, Context context) {
        this.mUri = uri;
        this.mContext = context;

    }

    @Override
    protected void onPreExecute() {
        hud = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setDetailsLabel("Downloading data")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();

    }

    /**
     * Reads mUri from the constructor; the Uris passed to execute are ignored.
     */
    @Override
    protected String doInBackground(Uri... uris) {

        File mfile = null;

        try {
            File directory =  mContext.getExternalFilesDir(
                    Environment.DIRECTORY_DOWNLOADS);

            Cursor returnCursor =
                    mContext.getContentResolver().query(mUri, null, null, null, null);
            /*
             * Get the column index of the display name in the Cursor,
             * move to the first row in the Cursor and read the file name.
             */
            int fileNameColumn = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            returnCursor.moveToFirst();
            String fileName = returnCursor.getString(fileNameColumn);

            returnCursor.close();


            InputStream inputStream = null;
            try {
                inputStream = mContext.getContentResolver().openInputStream(mUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // FileNotFoundException is an IOException, so rethrowing sends it to the outer
                // catch and the task returns null.
                throw e;
            }

            // getName strips any directory part, so "a/b.pdf" becomes "b.pdf". A null display name
            // becomes the file name "null" through String.valueOf.
            String baseName = new File(String.valueOf(fileName)).getName();
            if (baseName.isEmpty() || baseName.equals(".") || baseName.equals("..")) {
                throw new IOException("Invalid file name: " + fileName);
            }

            mfile = new File(directory + "/" + baseName);
            BufferedInputStream bi = new BufferedInputStream(inputStream);   //inputstream is the content of the source uri

            // Creates the file, or truncates an existing one with the same name.
            FileOutputStream outStream = new FileOutputStream(mfile);
            byte buff[] = new byte[1024];
            int byteRead = 0;
            // Each read fills up to 1024 bytes and only byteRead bytes are written; read returns
            // -1 at the end of the stream.
            while(-1 != (byteRead = bi.read(buff))){
                outStream.write(buff,0,byteRead);
            }
            //flush the buffer
            outStream.flush();
            //now close the stream
            outStream.close();

        } catch (IOException e) {
            Log.e("IOException = ",String.valueOf(e));
            // No file was copied: the callback gets a null path.
            return null;
        }

        // Reached only when the copy finished, so mfile is set here.
        return mfile.getAbsolutePath();
    }

    @Override
    protected void onPostExecute(String result) {

        hud.dismiss();
        callback.getResultFromAsynTask(result);
    }
}
