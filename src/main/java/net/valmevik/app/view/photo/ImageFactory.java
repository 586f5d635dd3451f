/*
 * Creates and configures an ImageHandler type: it is set up with the application and a handler,
 * hands out handlers, clears with a context, and supplies error and loading drawables.
 */
package net.valmevik.app.view.photo;

import android.content.Context;
import android.graphics.drawable.Drawable;

import net.valmevik.app.application.XCWApplication;

public interface ImageFactory<T extends ImageHandler> {

    /**
     * 初始化
     */
    void init(XCWApplication application, T handler);

    /**
     * 清理
     */
    void clear(Context context);

    /**
     * 创建处理人
     */
    T create();

    /**
     * 得到错误图片
     */
    Drawable getErrorPic(Context context);

    /**
     * 得到正在加载图片
     */
    Drawable getLoadingPic(Context context);


}
