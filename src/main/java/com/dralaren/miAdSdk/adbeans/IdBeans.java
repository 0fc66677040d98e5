package com.dralaren.miAdSdk.adbeans;

/**
 * The ad app id and ad slot ids given by the Mi ad platform.
 */
public class IdBeans {

    /**
     * AppActivity passes APP_id to MMAdSdk.init, and only after login succeeds.
     */
    private static final String APP_id = "YOUR_MI_AD_APP_ID";
    private static final String TEMPLATE_id = "YOUR_MI_TEMPLATE_AD_ID";
    private static final String HRewardVideo_id = "YOUR_MI_HORIZONTAL_REWARD_VIDEO_ID";
    private static final String VRewardVideo_id = "YOUR_MI_VERTICAL_REWARD_VIDEO_ID";

    public String getAPP_id() {
        return APP_id;
    }

    public String getTEMPLATE_id() {
        return TEMPLATE_id;
    }

    public String getHRewardVideo_id() {
        return HRewardVideo_id;
    }

    public String getVRewardVideo_id() {
        return VRewardVideo_id;
    }
}
