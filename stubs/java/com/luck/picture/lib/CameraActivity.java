// Stand-in for PictureSelector 2.x's camera screen: the phone's camera takes a photo into the app's cache, and the screen that asked gets it back as a picked image.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;

public class CameraActivity extends Activity {
    private Uri output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        output = Uri.fromFile(new File(getCacheDir(), "camera.jpg"));
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output), 1);
        }
    }

    /** A camera given an output answers with no data: the photo is in the output file. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        setResult(resultCode, resultCode == RESULT_OK ? new Intent().setData(output) : null);
        finish();
    }
}
