// Stand-in for the Umeng common SDK (its real init needs an app key and Umeng's server), not served: init keeps the application context.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild;

public class UMConfigure {

    public static void init(Context context) {
        UMSLEnvelopeBuild.mContext = context.getApplicationContext();
    }
}
