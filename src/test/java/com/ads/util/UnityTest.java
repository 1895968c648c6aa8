/*
 * Checks how Unity reports rewarded ad outcomes under Robolectric, using the UnityAds and
 * UnityPlayer stubs. Overridden native methods, UnityPlayer messages read back from ShadowLog, and
 * a RewardListener all append to results, and each test compares that string to an expected
 * sequence. The stubbed UnityAds.show reports the finish state named by the unityads.finish
 * property, which show sets.
 */
package com.ads.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import backend.ConfigServer;
import com.unity3d.ads.UnityAds;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UnityTest implements RewardListener {
    private Activity activity = Robolectric.buildActivity(Activity.class).get();
    private String results = "";

    @Override
    public void onReward() {
        results += "onReward ";
    }

    @Override
    public void onClose() {
        results += "onClose ";
    }

    @Before
    public void unreachableBackEnd() {
        // Port 1 makes config fetches fail unless a test points the property at a running
        // ConfigServer.
        System.setProperty("ads.config.url", "http://localhost:1/");
    }

    private Unity create(String appId, boolean useUnityMessages, boolean useListener) throws Exception {
        Unity unity = new Unity(activity, appId, "video", useUnityMessages, useListener) {
            @Override
            public void nativePlayRewardedComplete() {
                results += "complete ";
            }

            @Override
            public void nativePlayRewardedClose() {
                results += "close ";
            }
        };
        // Waits up to about 5 s until something is posted to the main looper, such as
        // ConfigClient's callback, then runs it before returning.
        for (int i = 0; i < 500 && ShadowLooper.shadowMainLooper().isIdle(); i++)
            Thread.sleep(10);
        ShadowLooper.idleMainLooper();
        return unity;
    }

    private void show(Unity unity, String finishState) {
        // The property stays set afterwards, so later direct UnityAds.show calls reuse this state.
        System.setProperty("unityads.finish", finishState);
        unity.show();
    }

    @Test
    public void unityMessagesSendFinishOnlyWhenCompleted() throws Exception {
        Unity unity = create("game", true, false);
        show(unity, "COMPLETED");
        show(unity, "SKIPPED");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer"))
            results += item.msg + " ";
        // A COMPLETED show gives Finish then Closed; a SKIPPED show gives only Closed.
        assertEquals("EZAds.OnRewardedVideoFinish(Unity) EZAds.OnRewardedVideoClosed(Unity) "
                + "EZAds.OnRewardedVideoClosed(Unity) ", results);
    }

    @Test
    public void nativeMethodsGetCompleteOnlyWhenCompleted() throws Exception {
        // The assertion expects nothing from this empty app id, nor from the "other" show before
        // setPlacementId; the final show reuses ERROR.
        create("", false, false).show();
        Unity unity = create("game", false, false);
        show(unity, "COMPLETED");
        UnityAds.show(activity, "other");
        show(unity, "ERROR");
        unity.setPlacementId("other");
        UnityAds.show(activity, "other");
        assertEquals("complete close close close ", results);
    }

    @Test
    public void listenerGetsResultsOnceSet() throws Exception {
        Unity unity = create("game", false, true);
        show(unity, "COMPLETED");
        // The COMPLETED show above adds nothing, as no listener was set.
        unity.setListener(this);
        show(unity, "COMPLETED");
        show(unity, "SKIPPED");
        assertEquals("onReward onClose onClose ", results);
    }

    @Test
    public void configReplyOverridesAppIdAndPlacement() throws Exception {
        JSONObject settings = new JSONObject("{Unity: {appid: configGame, placement: configVideo}}");
        ConfigServer server = new ConfigServer(0, settings);
        // Port 0 lets the system pick a free port, which getPort then reads.
        System.setProperty("ads.config.url", "http://localhost:" + server.getPort() + "/");
        Unity unity = create("", false, false);
        unity.setPlacementId("mine");
        show(unity, "COMPLETED");
        // The assertion expects a complete-close pair both for the show after
        // setPlacementId("mine") and for this show of the reply's configVideo.
        UnityAds.show(activity, "configVideo");
        settings.getJSONObject("Unity").remove("placement");
        create("", false, false);
        // With the placement removed from the reply, the new Unity is expected to answer for
        // "rewardedVideo", not the "video" given to create.
        UnityAds.show(activity, "rewardedVideo");
        assertEquals("complete close complete close complete close ", results);
    }
}
