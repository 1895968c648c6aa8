/*
 * Hooks for a rewarded ad: one when the reward is earned, one on close.
 */
package com.ads.util;

public interface RewardListener {
    void onReward();

    void onClose();
}
