/*
 * Loads and plays rewarded videos through the mediation SDK, with one loader for each screen
 * orientation. Load_VideoAd recreates the loader for the chosen orientation and stores a loaded ad
 * in mAd, setting isLoad; errors go to mAdError. Show_VideoAd plays mAd when isLoad is set. Its
 * listener drives the Cocos JavaScript side, stopping and resuming music and granting the reward,
 * and loads the next video after a close or an error. Both orientations share mAd and isLoad, so a
 * show plays whichever video loaded last.
 */
package com.dralaren.miAdSdk.initAd;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.dralaren.miAdSdk.adbeans.AdBeans;
import com.dralaren.miAdSdk.adbeans.IdBeans;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class RewardVideo_Ad {

    private String TAG="studio_MiAd_RewardVideo_Ad";

    /**
     * Separate loaders for horizontal and vertical videos, each built with its own id from
     * IdBeans; a load replaces only the loader for its orientation.
     */
    private MMAdRewardVideo mAdHorRewardVideo,mAdVRewardVideo;
    /**
     * Set by a successful load; Show_VideoAd reads it to choose between playing and loading.
     */
    private Boolean isLoad =false;

    /**
     * The most recently loaded ad, whatever its orientation; Show_VideoAd plays it even when the
     * caller passes the other orientation.
     */
    private MutableLiveData<MMRewardVideoAd> mAd =new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError=new MutableLiveData<>();

    public void Load_VideoAd(Activity activity,Boolean isHorizontal){

        //判断是否初始化成功
        if (!new AdBeans().getSDKInitSuccess()) return;

        if(isHorizontal)
        {
            mAdHorRewardVideo = new MMAdRewardVideo(activity.getApplication(), new IdBeans().getHRewardVideo_id());
            mAdHorRewardVideo.onCreate();
        }
        else
        {
            mAdVRewardVideo= new MMAdRewardVideo(activity.getApplication(), new IdBeans().getVRewardVideo_id());
            mAdVRewardVideo.onCreate();
        }

        // One listener serves both loaders; a null ad is reported as an error with code -100 and
        // leaves isLoad unchanged.
        MMAdRewardVideo.RewardVideoAdListener adListener=new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                if(ad!=null)
                {
                    mAd.setValue(ad);
                    isLoad = true;
                }
                else
                {
                    mAdError.setValue(new MMAdError(-100));
                }
                Log.e(TAG,"onRewardVideoAdLoaded");
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                mAdError.setValue(error);
                Log.e(TAG,"onRewardVideoAdLoadError:"+error);
            }
        };

        MMAdConfig adConfig=new MMAdConfig();
        // 设置激励视频是否支持 deep link 跳转
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth=1080;
        adConfig.viewWidth=1080;
        adConfig.viewHeight=1920;
        // The reward amount and name, and the activity that hosts the video, go to the SDK with
        // the config.
        adConfig.rewardCount = 5;
        adConfig.rewardName = "金币";
        adConfig.userId = "test1234";
        adConfig.setRewardVideoActivity(activity);

        // The same isHorizontal test picks the loader again, because only that loader was created
        // in this call.
        if(isHorizontal)
        {
            mAdHorRewardVideo.load(adConfig,adListener);
        }
        else
        {
            mAdVRewardVideo.load(adConfig,adListener);
        }
    }

    /**
     * When nothing is loaded, shows the message as a toast, starts a load for that orientation
     * and returns without playing.
     */
    public void Show_VideoAd(AppActivity activity, Boolean isHorizontal, String message){

        //判断是否初始化成功
        if (!new AdBeans().getSDKInitSuccess()) return;

        if(isLoad == false){
            Toast.makeText(activity,message,Toast.LENGTH_SHORT).show();
            new AdBeans().getRewardVideo_ad().Load_VideoAd(activity,isHorizontal);
            return;
        }

        // The listener is attached on every show, so its callbacks use this call's activity and
        // orientation; isHorizontal here only decides which loader reloads afterwards.
        mAd.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd ad) {
                Log.e(TAG,"onAdShown");
                // evalString is posted with runOnGLThread so the script runs on the Cocos GL
                // thread, where the game's JavaScript runs; StopMusic() silences the game while
                // the video plays.
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("StopMusic()");
                    }
                });
            }

            @Override
            public void onAdClicked(MMRewardVideoAd ad) {
                Log.e(TAG,"onAdClicked");
            }

            @Override
            public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                Log.e(TAG,"onAdError:"+error);
                // A playback error starts a fresh load for the same orientation.
                new AdBeans().getRewardVideo_ad().Load_VideoAd(activity,isHorizontal);
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd ad) {
                Log.e(TAG,"onAdVideoComplete");
            }

            @Override
            public void onAdClosed(MMRewardVideoAd ad) {
                // Closing preloads the next video first, then resumes the game's music.
                new AdBeans().getRewardVideo_ad().Load_VideoAd(activity,isHorizontal);
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("resumeMusic()");
                    }
                });
            }

            @Override
            public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                Log.e(TAG,"onAdReward");
                // Only this reward callback calls the game's AndroidVideoCall(); closing or
                // skipping alone does not.
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("AndroidVideoCall()");
                    }
                });
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd ad) {
                Log.e(TAG,"onAdVideoSkipped");
            }
        });
        // A video is shown once; the next show waits for the next load.
        isLoad = false;
        mAd.getValue().showAd(activity);
    }

}
