// Stand-in for PictureSelector 2.x (not served for support-library apps): the media kinds a picker can open.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}
