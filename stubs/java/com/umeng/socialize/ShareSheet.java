// Stand-in for the Umeng share SDK (share-core is not served): hands the link to the system share sheet.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareSheet {

    public interface Callback {
        /**
         * The share sheet was handed the link.
         */
        void onResult(SHARE_MEDIA media);

        void onError(SHARE_MEDIA media, Throwable t);
    }

    public static void share(Activity activity, SHARE_MEDIA media, String title, String description,
                             String url, Callback callback) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, title + "\n" + description + "\n" + url);
        try {
            activity.startActivity(Intent.createChooser(send, title));
        } catch (RuntimeException e) {
            callback.onError(media, e);
            return;
        }
        callback.onResult(media);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The system share sheet is started without a request code and sends no result back.
    }
}
