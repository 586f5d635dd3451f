/*
 * A single process-wide object holds the image picker's options. These are the loader that draws
 * images, the camera, crop and rectangle switches, the selection limit, the crop frame shape, and
 * the focus and output sizes. Each option is written through its own setter.
 */
package net.valmevik.app.utils;

import android.app.Activity;
import android.widget.ImageView;

import net.valmevik.app.utils.pikerimage.view.CropImageView;

/**
 * Holds the image picker settings chosen at start-up.
 */
public class ImagePicker {

    /**
     * Shows a picked image in a view.
     */
    public interface ImageLoader {
        void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares these values.
     */
    private static final ImagePicker instance = new ImagePicker();

    /**
     * Null until setImageLoader is called. GlideImageLoader is one implementation.
     */
    private ImageLoader imageLoader;
    private boolean showCamera;
    private boolean crop;
    private boolean saveRectangle;
    /**
     * Like the other int fields, this stays 0 until its setter runs, and the boolean fields stay
     * false.
     */
    private int selectLimit;
    /**
     * Null until set. RECTANGLE and CIRCLE are the shapes CropImageView defines.
     */
    private CropImageView.Style style;
    private int focusWidth;
    private int focusHeight;
    private int outPutX;
    private int outPutY;

    public static ImagePicker getInstance() {
        return instance;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }
}
