/*
 * Wraps the Unity Ads SDK for one rewarded placement. The constructor asks ConfigClient for remote
 * config, which may replace the game id and placement, and then initializes UnityAds from inside
 * that config callback. Finish events for the current placement go to one of three sinks picked by
 * the constructor flags: a RewardListener, UnityPlayer messages to the EZAds object, or the native
 * methods. Callers check isReady and call show, which starts the ad on the UI thread.
 */
package com.ads.util;

import android.app.Activity;
import android.util.Log;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Unity {
    private Activity activity;
    private boolean useUnityMessages;
    private boolean useListener;
    private String gameId;
    private String placementId;
    /**
     * Set only after a successful config parse; once true, setPlacementId is ignored so the remote
     * placement wins.
     */
    private boolean configLoaded;
    private ConfigClient configClient;

    private RewardListener listener;

    /**
     * Native callbacks used only when neither the listener nor UnityPlayer messages are selected.
     */
    public native void nativePlayRewardedComplete();

    public native void nativePlayRewardedClose();

    public Unity(Activity act, String appId, String placement, boolean bUseUnityMessages, boolean bUseListener) {
        Log.d("AdCollection:Unity", "UnityAds Init:"+ appId);
        activity = act;
        gameId = appId;
        placementId = placement;
        useUnityMessages = bUseUnityMessages;
        useListener = bUseListener;

        configLoaded = false;
        configClient = new ConfigClient(activity);
        HashMap<String, String> params = new HashMap<>();
        params.put("adplatform", "Unity");
        String url = configClient.buildUrl("valid", params);

        // Remote config may override the app id and placement before UnityAds is initialized
        configClient.request(url, new ConfigCallback() {
            @Override
            public void onResult(boolean success, JSONObject json) {
                // On a failed request, or when appid is missing, the constructor's appId and
                // placement stay in use; initialization below runs either way.
                if(success) {
                    try {
                        gameId = json.getString("appid");

                        // A missing or null placement key falls back to rewardedVideo, not to the
                        // constructor's placement.
                        if(!json.isNull("placement"))
                            placementId = json.getString("placement");
                        else
                            placementId = "rewardedVideo";

                        configLoaded = true;
                        Log.d("AdCollection:Unity", "overide Unity appid:" + gameId);
                    } catch (JSONException e) {
                        Log.d("AdCollection:Unity", "Config error:" + e);
                    }
                }

        // Runs inside the config callback, so the SDK starts only after the request reports back,
        // using whatever gameId the config left.
        UnityAds.initialize(activity, gameId, new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
                Log.d("AdCollection:Unity", "UnityAds Ready:"+placementId);
            }

            @Override
            public void onUnityAdsStart(String placementId) {
                Log.d("AdCollection:Unity", "UnityAds Start");
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                // The parameter shadows the field, so this compares against the current field
                // value, including any later setPlacementId; other placements are ignored.
                if(placementId.equals(Unity.this.placementId)) {
                    Log.d("AdCollection:Unity", "UnityAds Finish:" + placementId + " state:" + finishState);
                    // A completed view sends reward then close; skipped or errored finishes send
                    // close alone, so the reward fires only on COMPLETED.
                    if (finishState == UnityAds.FinishState.COMPLETED) {
                        if(!useListener) {
                            if (useUnityMessages) {
                                UnityPlayer.UnitySendMessage("EZAds", "OnRewardedVideoFinish", "Unity");
                                UnityPlayer.UnitySendMessage("EZAds", "OnRewardedVideoClosed", "Unity");
                            } else {
                                nativePlayRewardedComplete();
                                nativePlayRewardedClose();
                            }
                        } else {
                            // In listener mode, events arriving before setListener is called are
                            // dropped.
                            if(listener!=null) {
                                listener.onReward();
                                listener.onClose();
                            }
                        }
                    } else {
                        if(!useListener) {
                            if (useUnityMessages)
                                UnityPlayer.UnitySendMessage("EZAds", "OnRewardedVideoClosed", "Unity");
                            else
                                nativePlayRewardedClose();
                        } else {
                            if(listener!=null) {
                                listener.onClose();
                            }
                        }
                    }
                }
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                Log.d("AdCollection:Unity", "UnityAds Error:"+message);
            }
        });

            }
        });
    }

    public boolean isReady() {
        return UnityAds.isReady(placementId);
    }

    public void setPlacementId(String id) {
        // For example, config placement X followed by setPlacementId(Y) keeps X.
        if(!configLoaded) {
            placementId = id;
        }
    }

    public void setListener(RewardListener l) {
        listener = l;
    }

    public void show() {
        // When the placement is not ready, nothing is shown and no close event follows.
        if(UnityAds.isReady(placementId)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UnityAds.show(activity, placementId);
                }
            });
        }
    }
}
