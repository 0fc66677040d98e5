package com.dralaren.miAdSdk.adbeans;

import com.dralaren.miAdSdk.initAd.NativeTemplate_Ad;
import com.dralaren.miAdSdk.initAd.RewardVideo_Ad;

/**
 * Callers do new AdBeans() each time, so the ad objects and the ad SDK's init flag are static:
 * one of each per process.
 */
public class AdBeans {

    /**
     * AppActivityTest resets these three fields by name through reflection, so renaming any of
     * them breaks that test's setup.
     */
    private static boolean SDKInitSuccess = false;
    private static NativeTemplate_Ad nativeTemplate_ad = new NativeTemplate_Ad();
    private static RewardVideo_Ad rewardVideo_ad = new RewardVideo_Ad();

    public boolean getSDKInitSuccess() {
        return SDKInitSuccess;
    }

    public void setSDKInitSuccess(boolean success) {
        SDKInitSuccess = success;
    }

    public NativeTemplate_Ad getNativeTemplate_ad() {
        return nativeTemplate_ad;
    }

    public RewardVideo_Ad getRewardVideo_ad() {
        return rewardVideo_ad;
    }
}
