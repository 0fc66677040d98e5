/*
 * Loads a template ad through the mediation SDK, keeps the first ad returned, and shows it in a
 * hidden container at the bottom centre of the activity. Load_TemplateAd builds the container when
 * needed and creates a new MMAdTemplate. On success it stores the ad in mAd and sets isLoad; on
 * failure it puts the error in mAdError. Show_TemplateAd plays the stored ad only when isLoad is
 * set and the container belongs to the given activity; otherwise it starts a load.
 * Destroy_Show_TemplateAd hides and empties the container and preloads the next ad.
 */
package com.dralaren.miAdSdk.initAd;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.lifecycle.MutableLiveData;

import com.dralaren.miAdSdk.adbeans.AdBeans;
import com.dralaren.miAdSdk.adbeans.IdBeans;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

public class NativeTemplate_Ad {

    private String TAG="studio_MiAd_NativeTemplate_Ad";

    private MMAdTemplate mAdTemplate;
    /**
     * Set only by a successful load callback and cleared by Destroy_Show_TemplateAd;
     * Show_TemplateAd reads it to choose between showing and loading.
     */
    private Boolean isLoad =false;

    // 模板广告容器
    private FrameLayout mTemplateContainer = null;

    /**
     * Holds the first ad of the most recent successful load; Show_TemplateAd reads it with
     * getValue.
     */
    private MutableLiveData<MMTemplateAd> mAd =new MutableLiveData<>();
    /**
     * Receives load errors, including an error with code -100 built here when the SDK returns no
     * ads.
     */
    private MutableLiveData<MMAdError> mAdError=new MutableLiveData<>();

    public void Load_TemplateAd(Activity activity){

        //判断是否初始化成功
        if (!new AdBeans().getSDKInitSuccess()) return;

        // The container is added to each activity once; later loads for it reuse it.
        if (mTemplateContainer == null || mTemplateContainer.getContext() != activity) {
            newViewContainer(activity);
        }

        // A fresh MMAdTemplate is created on every load, and onCreate runs on it before load is
        // called.
        mAdTemplate = new MMAdTemplate(activity.getApplication(),new IdBeans().getTEMPLATE_id());
        mAdTemplate.onCreate();

        MMAdConfig adConfig=new MMAdConfig();
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        // setTemplateContainer hands the SDK the container from newViewContainer, so the container
        // check above must run before this config is built.
        adConfig.setTemplateContainer(mTemplateContainer);

        mAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                // Only the first ad in the list is kept; a null or empty list is reported as an
                // error and leaves isLoad as it was.
                if(ads!=null && !ads.isEmpty()){
                    mAd.setValue(ads.get(0));
                    isLoad = true;
                }
                else
                {
                    mAdError.setValue(new MMAdError(-100));
                }
                Log.e(TAG,"onTemplateAdLoaded");
            }

            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                mAdError.setValue(error);
                Log.e(TAG,"onTemplateAdLoadError:"+error);
            }
        });

    }

    /**
     * If nothing is loaded yet for this activity this only starts a load and returns, so the caller
     * must call again to actually show.
     */
    public void Show_TemplateAd(Activity activity){

        //判断是否初始化成功
        if (!new AdBeans().getSDKInitSuccess()) return;

        // Also reloads when the container was built for another activity, so an ad loaded for an
        // earlier screen is not shown on this one.
        if(isLoad == false || mTemplateContainer.getContext() != activity){
            new AdBeans().getNativeTemplate_ad().Load_TemplateAd(activity);
            return;
        }

        // The container starts out GONE, so it is made visible before the ad is shown in it.
        mTemplateContainer.setVisibility(View.VISIBLE);
        mAd.getValue().showAd(new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdLoaded() {
                Log.e(TAG,"onAdLoaded");
            }

            @Override
            public void onAdRenderFailed() {
                Log.e(TAG,"onAdRenderFailed");
                // A render failure or a show error starts a new load through the instance from
                // AdBeans, and the container stays visible.
                new AdBeans().getNativeTemplate_ad().Load_TemplateAd(activity);
            }

            @Override
            public void onError(MMAdError error) {
                Log.e(TAG,"onTemplateAdLoadError:"+error);
                new AdBeans().getNativeTemplate_ad().Load_TemplateAd(activity);
            }

            @Override
            public void onAdShow() {
                Log.e(TAG,"onAdShow");
            }

            @Override
            public void onAdClicked() {
                Log.e(TAG,"onAdClicked");
            }

            @Override
            public void onAdDismissed() {
                Log.e(TAG,"onAdDismissed");
            }
        });
    }

    /**
     * Hides the container, removes its views, clears isLoad, then preloads a fresh ad for the
     * given activity through the AdBeans instance; does nothing if no container was ever built.
     */
    public void Destroy_Show_TemplateAd(Activity activity){
        if(mTemplateContainer!=null){
            mTemplateContainer.setVisibility(View.GONE);
            mTemplateContainer.removeAllViews();
            isLoad = false;
            new AdBeans().getNativeTemplate_ad().Load_TemplateAd(activity);
        }
    }

    private void newViewContainer(Activity activity){

        // A full-screen LinearLayout with bottom, horizontally centred gravity holds the
        // wrap-content FrameLayout, which places the ad at the bottom middle; addContentView lays
        // this over the activity's existing content.
        LinearLayout container=new LinearLayout(activity);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        mTemplateContainer =new FrameLayout(activity);
        mTemplateContainer.setVisibility(View.GONE);
        container.addView(mTemplateContainer,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        container.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);

        activity.addContentView(container,params);
    }
}
