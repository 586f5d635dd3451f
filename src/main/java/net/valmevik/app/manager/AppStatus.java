package net.valmevik.app.manager;

/**
 * app状态码
 */

public class AppStatus {

    //正常状态
    public static final int STATUS_NORMAL = 1;
    //回收站
    public static final int STATUS_RECYCLE = -1;
}
