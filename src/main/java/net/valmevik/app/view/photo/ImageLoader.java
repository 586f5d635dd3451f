package net.valmevik.app.view.photo;

import com.bumptech.glide.Glide;

import net.valmevik.app.application.XCWApplication;

/**
 * Sets up the image loader once at start-up: Glide, which the screens load their pictures with.
 */
public class ImageLoader {

    public static void init(XCWApplication application) {
        Glide.get(application);
    }
}
