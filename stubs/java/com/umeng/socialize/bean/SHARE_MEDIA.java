// Stand-in for the Umeng share SDK (share-core is not served): the share targets.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN, SINA
}
