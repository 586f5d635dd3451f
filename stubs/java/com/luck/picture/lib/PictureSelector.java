// Stand-in for PictureSelector 2.x (not served for support-library apps): the picked image, copied into the app's cache.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static Context context;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        context = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }

    /**
     * Unlike the library, which reads the selection list from the intent's extras, this reads the
     * single URI in data, copies it into the cache, and needs create() to have run first for its
     * static context.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        Uri uri = data.getData();
        String path;
        if (uri != null && uri.getScheme() == null) {
            uri = Uri.fromFile(new File(uri.getPath()));
        }
        if (uri != null) {
            path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
        } else {
            return result;
        }
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            File copy = File.createTempFile("picture_", ".jpg", context.getCacheDir());
            OutputStream out = new FileOutputStream(copy);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            media.setCutPath(copy.getAbsolutePath());
            media.setCompressPath(copy.getAbsolutePath());
            result.add(media);
        } catch (IOException e) {
            // The picked image could not be read: nothing was picked.
        }
        return result;
    }
}
