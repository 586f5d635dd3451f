/*
 * Codes that tell activity results apart for video capture, local video, file and image picking,
 * preview, and photo or video capture; all values are distinct.
 */
package net.valmevik.app.pickerimage.utils;

public class RequestCode {
    //相机 从相机按视频
    public final static int CAPTURE_VIDEO = 0x01;
    public final static int GET_LOCAL_VIDEO = 0x02;
    public final static int GET_LOCAL_FILE = 0x03;
    public final static int PICK_IMAGE = 0x04;
    public final static int PICKER_IMAGE_PREVIEW = 0x05;
    public final static int PREVIEW_IMAGE_FROM_CAMERA = 0x06;
    public final static int GET_LOCAL_IMAGE = 0x07;//选取本地图片  大图雨 小图区别
    public final static int TAKE_PHOTO=99;//照相

    public static final int TAKE_VIDEO=88;//拍视频

}
