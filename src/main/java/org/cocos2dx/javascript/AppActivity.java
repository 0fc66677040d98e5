package org.cocos2dx.javascript;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.dralaren.miAdSdk.adbeans.AdBeans;
import com.dralaren.miAdSdk.adbeans.IdBeans;
import com.dralaren.miOnlineGameSdk.MiOnlineSDK;
import com.dralaren.miOnlineGameSdk.WebView_Interface;
import com.xiaomi.ad.mediation.MMAdSdk;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity. The game's JavaScript calls its public static methods on the GL thread;
 * each ad call runs on the UI thread with the running activity.
 */
public class AppActivity extends Cocos2dxActivity {

    private static String TAG="studio_AppActivity";

    /**
     * Set in onCreate, and a newer activity replaces it. The static methods read it, so calling
     * them before any activity is created throws NullPointerException.
     */
    private static AppActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        WebView_Interface.newWebView(this);
        MiOnlineSDK.alertUserAgreement(this);
    }

    /**
     * Called once login succeeds: initialises the ad SDK, whose success lets every ad call run.
     */
    public static void InitGamePlugInterface(){
        // A failed init is only logged, so the flag stays false for the rest of the process.
        MMAdSdk.init(activity.getApplication(), new IdBeans().getAPP_id(), new MMAdSdk.InitListener() {
            @Override
            public void onSuccess() {
                new AdBeans().setSDKInitSuccess(true);
                Log.e(TAG,"ad sdk init success");
            }

            @Override
            public void onFailed(int code) {
                Log.e(TAG,"ad sdk init failed:"+code);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here. MiOnlineSDK.exit decides whether the process ends, and the
        // default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MiOnlineSDK.exit(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void ShowVideoAd(boolean isHorizontal, String message){
        // The flag and the ad objects are static, so every activity shares one ad state.
        activity.runOnUiThread(() -> new AdBeans().getRewardVideo_ad().Show_VideoAd(activity, isHorizontal, message));
    }

    public static void ShowTemplateAd(){
        activity.runOnUiThread(() -> new AdBeans().getNativeTemplate_ad().Show_TemplateAd(activity));
    }

    public static void DestroyTemplateAd(){
        activity.runOnUiThread(() -> new AdBeans().getNativeTemplate_ad().Destroy_Show_TemplateAd(activity));
    }
}
