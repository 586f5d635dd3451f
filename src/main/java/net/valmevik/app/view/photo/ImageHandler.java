/*
 * Loads images into an ImageView from a URL or a drawable resource id, in plain, rounded-corner or
 * circular form, with each call also taking a source object.
 */
package net.valmevik.app.view.photo;

import android.support.annotation.DrawableRes;
import android.widget.ImageView;

public interface ImageHandler {

    /**
     * 加载图片
     */
    void loadImage(Object src, ImageView imageView, String url);

    /**
     * 加载图片
     */
    void loadImage(Object src, ImageView imageView, @DrawableRes int rId);

    /**
     * 加载圆角图片
     */
    void loadRoundImage(Object src, ImageView imageView, String url, float dp);
    /**
     * The resource-id form of the rounded loader, with the corner radius given in dp.
     */
    void loadRoundImage(Object src, ImageView imageView, @DrawableRes  int rId, float dp);

    /**
     * 加载圆形图片
     */
    void loadCircleImage(Object src, ImageView imageView, String url);
    /**
     * The resource-id form of the circular loader.
     */
    void loadCircleImage(Object src, ImageView imageView, @DrawableRes  int rId);

}
