package net.valmevik.app.utils.imagepicker.bean;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import net.valmevik.app.utils.ImagePicker;

/**
 * Loads picker images (a file path or a URL) with Glide at the requested size.
 */
public class GlideImageLoader implements ImagePicker.ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(path).apply(new RequestOptions().override(width, height)).into(imageView);
    }
}
