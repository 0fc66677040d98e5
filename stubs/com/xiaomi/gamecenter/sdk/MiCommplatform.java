// Stand-in for Xiaomi's game-center SDK (the sign-in service), which cannot be had here: init
// answers at once, login answers on the main thread with code 0 and an account with a new uid,
// exit answers 10001. Only a test's own call sets another code, for the next answer alone.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.ArrayList;
import java.util.UUID;

public class MiCommplatform {

    private static final String TAG = "MiCommplatform";
    private static final int LOGIN_SUCCESS = 0;
    private static final int EXIT_CONFIRMED = 10001;

    private static MiCommplatform instance;
    private static int nextLoginCode = LOGIN_SUCCESS;
    private static int nextExitCode = EXIT_CONFIRMED;

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        listener.finishInitProcess(new ArrayList<>(), 0);
    }

    public static MiCommplatform getInstance() {
        if (instance == null) instance = new MiCommplatform();
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        Log.i(TAG, "onUserAgreed");
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        int code = nextLoginCode;
        nextLoginCode = LOGIN_SUCCESS;
        MiAccountInfo account = code == LOGIN_SUCCESS ? new MiAccountInfo(UUID.randomUUID().toString()) : null;
        new Handler(Looper.getMainLooper()).post(() -> listener.finishLoginProcess(code, account));
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        int code = nextExitCode;
        nextExitCode = EXIT_CONFIRMED;
        new Handler(Looper.getMainLooper()).post(() -> listener.onExit(code));
    }

    /** For tests: the next login answers this code. */
    public static void setNextLoginCode(int code) {
        nextLoginCode = code;
    }

    /** For tests: the next exit answers this code. */
    public static void setNextExitCode(int code) {
        nextExitCode = code;
    }
}
