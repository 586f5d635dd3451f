package net.valmevik.app.view.photo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import net.valmevik.app.R;
import net.valmevik.app.application.XCWApplication;

/**
 * Facade over an ImageFactory and the ImageHandler it creates; set up once at start-up with a
 * Glide-backed implementation.
 */
public class ImageLoader {

    private static ImageFactory<GlideImage> factory;
    private static ImageHandler handler;

    public static void init(XCWApplication application) {
        factory = new GlideImage();
        GlideImage created = factory.create();
        factory.init(application, created);
        handler = created;
    }

    private static class GlideImage implements ImageFactory<GlideImage>, ImageHandler {

        @Override
        public void init(XCWApplication application, GlideImage handler) {
            Glide.get(application);
        }

        @Override
        public void clear(Context context) {
            Glide.get(context).clearMemory();
        }

        @Override
        public GlideImage create() {
            return this;
        }

        @Override
        public Drawable getErrorPic(Context context) {
            return ContextCompat.getDrawable(context, R.mipmap.appicon);
        }

        @Override
        public Drawable getLoadingPic(Context context) {
            return new ColorDrawable(Color.LTGRAY);
        }

        @Override
        public void loadImage(Object src, ImageView imageView, String url) {
            load(imageView, url, new RequestOptions());
        }

        @Override
        public void loadImage(Object src, ImageView imageView, int rId) {
            load(imageView, rId, new RequestOptions());
        }

        @Override
        public void loadRoundImage(Object src, ImageView imageView, String url, float dp) {
            load(imageView, url, round(imageView, dp));
        }

        @Override
        public void loadRoundImage(Object src, ImageView imageView, int rId, float dp) {
            load(imageView, rId, round(imageView, dp));
        }

        @Override
        public void loadCircleImage(Object src, ImageView imageView, String url) {
            load(imageView, url, RequestOptions.circleCropTransform());
        }

        @Override
        public void loadCircleImage(Object src, ImageView imageView, int rId) {
            load(imageView, rId, RequestOptions.circleCropTransform());
        }

        private RequestOptions round(ImageView imageView, float dp) {
            int px = Math.round(dp * imageView.getResources().getDisplayMetrics().density);
            return RequestOptions.bitmapTransform(new RoundedCorners(px));
        }

        private void load(ImageView imageView, Object model, RequestOptions options) {
            Context context = imageView.getContext();
            Glide.with(imageView).load(model)
                    .apply(options.placeholder(getLoadingPic(context)).error(getErrorPic(context)))
                    .into(imageView);
        }
    }
}
