package net.valmevik.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens the chat configuration preferences once, at start-up.
 */
public class SharePreferenceManager {

    private static SharedPreferences sp;

    public static void init(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
