package net.valmevik.app.pickerimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.valmevik.app.application.XCWApplication;

public class BitmapUtil {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * Writes a JPEG copy of the image, halved until its longer side is at most 1280 px, to a new
     * file in the app's cache dir and returns its path. The source path is returned when the
     * image cannot be read or the copy cannot be written.
     */
    public static String compressImage(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (longer / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return srcPath;
        }
        File dir = XCWApplication.context != null
                ? XCWApplication.context.getCacheDir() : new File(srcPath).getParentFile();
        try {
            File out = File.createTempFile("compress_", ".jpg", dir);
            FileOutputStream fos = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
            } finally {
                fos.close();
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            return srcPath;
        } finally {
            bitmap.recycle();
        }
    }
}
