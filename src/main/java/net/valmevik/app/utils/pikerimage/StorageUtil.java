package net.valmevik.app.utils.pikerimage;

import android.content.Context;

import java.io.File;

/**
 * The app's storage root: the given path, or else the app's external files dir (internal when none).
 */
public class StorageUtil {

    private static File root;

    public static void init(Context context, String rootPath) {
        if (rootPath != null) {
            root = new File(rootPath);
        } else {
            root = context.getExternalFilesDir(null);
            if (root == null) {
                root = context.getFilesDir();
            }
        }
        root.mkdirs();
    }
}
