/*
 * Emoticon display modes in mixed text-and-image content: text (1) or picture (2).
 */
package net.valmevik.app.model;

public class Constants {


    /*
     * EMOTICON_CLICK_TEXT 显示在图文混排的表情为文本类型
     */
    public static int EMOTICON_CLICK_TEXT = 1;
    /*
     * EMOTICON_CLICK_BIGIMAGE 显示在图文混排的表情为图片类型
     */
    public static int EMOTICON_CLICK_BIGIMAGE = 2;

}
