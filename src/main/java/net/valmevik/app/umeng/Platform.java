/*
 * Pairs each share target with the text shown for it and the Umeng SHARE_MEDIA constant that the
 * share call passes to the SDK.
 */
package net.valmevik.app.umeng;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The share targets ShareDialog offers.
 */
public enum Platform {
    /**
     * The first argument is only display text. The second argument alone decides which SDK channel
     * receives the share.
     */
    QQ("QQ", SHARE_MEDIA.QQ),
    WECHAT("微信", SHARE_MEDIA.WEIXIN),
    WEIBO("微博", SHARE_MEDIA.SINA);

    private final String label;
    private final SHARE_MEDIA media;

    Platform(String label, SHARE_MEDIA media) {
        this.label = label;
        this.media = media;
    }

    public String getLabel() {
        return label;
    }

    public SHARE_MEDIA getMedia() {
        return media;
    }
}
