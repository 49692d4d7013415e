/*
 * Resolves an activity result to a file in the app's external files directory. For a camera
 * request it rebuilds the path the camera was told to write. For a gallery pick it copies the
 * chosen content into a new UUID-named .jpg in that directory. The listener is called only for
 * those two request codes, and for a pick only when the copy succeeds.
 */
package com.gartavo.fupin.util;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a camera or gallery result into a local file path. A gallery image is copied, so the
 * caller may delete the file it gets.
 */
public class ImageResultHandler {

    public interface ImageResultListener {
        void onResult(String path);
    }

    public static void handleResult(Activity activity, int requestCode, String cameraFileName, Intent data,
                                    ImageResultListener listener) {
        File dir = activity.getExternalFilesDir(null);
        if (requestCode == ViewUtils.REQUEST_CAMERA) {
            // cameraFileName must be the name passed to ViewUtils.startCamera, whose output Uri
            // points at this same file.
            listener.onResult(new File(dir, cameraFileName).getPath());
        } else if (requestCode == ViewUtils.REQUEST_PICK) {
            File copy = new File(dir, ViewUtils.randomUuid() + ".jpg");
            try {
                // try-with-resources closes both streams before the listener runs, so the copy is
                // complete when its path is handed out.
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(copy)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // Copying ends at end of stream, when read returns -1.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                listener.onResult(copy.getPath());
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including a null result intent, removes the partial copy and skips
                // the listener.
                copy.delete();
            }
        }
    }
}
