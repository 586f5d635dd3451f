package net.valmevik.app.entity;

import android.content.Context;

import cn.jpush.im.android.api.JMessageClient;

/**
 * Registers with the IM client for its events at start-up.
 */
public class NotificationClickEventReceiver {

    private final Context context;

    public NotificationClickEventReceiver(Context context) {
        this.context = context;
        JMessageClient.registerEventReceiver(this);
    }
}
