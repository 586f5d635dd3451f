// Stand-in for the Umeng common SDK (its real init needs an app key and Umeng's server), not served: only the context field the app reads.
package com.umeng.commonsdk.stateless;

import android.content.Context;

public class UMSLEnvelopeBuild {

    /**
     * The application context, set by UMConfigure.init.
     */
    public static Context mContext;
}
