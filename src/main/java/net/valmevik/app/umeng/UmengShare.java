/*
 * Starts a share through ShareSheet for one Platform and reports the outcome to an
 * OnShareListener. The SDK's SHARE_MEDIA values are turned back into the Platform the caller
 * chose.
 */
package net.valmevik.app.umeng;

import android.app.Activity;

import com.umeng.socialize.ShareSheet;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class UmengShare {

    public static void share(Activity activity, final Platform platform, String title, String description,
                             String url, final OnShareListener listener) {
        // Both callbacks ignore the media the SDK reports and pass the captured platform. The
        // listener is called without a null check, so it must not be null.
        ShareSheet.share(activity, platform.getMedia(), title, description, url, new ShareSheet.Callback() {
            @Override
            public void onResult(SHARE_MEDIA media) {
                listener.onSucceed(platform);
            }

            @Override
            public void onError(SHARE_MEDIA media, Throwable t) {
                listener.onError(platform, t);
            }
        });
    }

    public interface OnShareListener {
        void onSucceed(Platform platform);

        void onError(Platform platform, Throwable t);

        void onCancel(Platform platform);
    }
}
