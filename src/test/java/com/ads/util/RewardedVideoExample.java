/*
 * Runs a rewarded video end to end under Robolectric, with a local config server on port 8080, the
 * default base of ConfigClient's URLs.
 */
package com.ads.util;

import android.app.Activity;

import backend.ConfigServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoExample {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        new ConfigServer(8080, new JSONObject("{Unity: {appid: configGameId, placement: configVideo}}"));
        Unity unity = new Unity(Robolectric.buildActivity(Activity.class).get(), "gameId", "video", true, false);
        // Polls up to 500 times at 10 ms (about 5 s), idling the main looper so that callbacks
        // posted through runOnUiThread can run.
        for (int i = 0; i < 500 && !unity.isReady(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        unity.show();
    }
}
