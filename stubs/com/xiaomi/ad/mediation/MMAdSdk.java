// Stand-in for Xiaomi's ad mediation SDK (the ad service), which cannot be had here: its init
// answers success on the main thread.
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MMAdSdk {

    public interface InitListener {

        void onSuccess();

        void onFailed(int code);
    }

    public static void init(Context context, String appId, InitListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onSuccess);
    }
}
