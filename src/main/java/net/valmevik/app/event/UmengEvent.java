/*
 * One payload class: content, sid, an int type and a SHARE_MEDIA value.
 */
package net.valmevik.app.event;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UmengEvent {
    public static class UmengQequest{
        public String content;
        public String sid;
        public int type;
        public SHARE_MEDIA data;
}}
