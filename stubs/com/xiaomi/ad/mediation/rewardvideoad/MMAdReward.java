// Stand-in for the ad SDK's granted reward (see MMAdSdk); the game reads nothing from it.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
