// Stand-in for Unity Ads, which can't be had here.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {
    public enum FinishState { COMPLETED, SKIPPED, ERROR }

    public enum UnityAdsError {}

    private static String gameId = "";
    private static IUnityAdsListener listener;

    public static void initialize(Activity activity, String id, IUnityAdsListener adsListener) {
        gameId = id;
        listener = adsListener;
    }

    public static boolean isReady(String placementId) {
        return !gameId.isEmpty();
    }

    public static void show(Activity activity, String placementId) {
        listener.onUnityAdsStart(placementId);
        // Unlike Unity Ads, which plays an ad first, this stub reports finish at once from
        // unityads.finish.
        listener.onUnityAdsFinish(placementId, FinishState.valueOf(System.getProperty("unityads.finish", "COMPLETED")));
    }
}
