/*
 * Static pass-throughs to the Umeng SDK. They set it up once and hand an activity's results on to
 * ShareSheet.
 */
package net.valmevik.app.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.ShareSheet;

public class UmengClient {

    public static void init(Context context) {
        UMConfigure.init(context);
    }

    /**
     * Call from the host activity's onActivityResult with its arguments unchanged. ShareSheet gets
     * the results of share screens started from that activity.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ShareSheet.onActivityResult(activity, requestCode, resultCode, data);
    }
}
