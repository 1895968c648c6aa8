/*
 * Builds config request URLs and fetches their JSON on a background thread, then hands the outcome
 * to a ConfigCallback on the UI thread of the activity given at construction. A caller passes a
 * URL from buildUrl to request.
 */
package com.ads.util;

import android.app.Activity;
import android.util.Log;

import java.net.URL;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;

public class ConfigClient {
    private Activity activity;

    public ConfigClient(Activity act) {
        activity = act;
    }

    public String buildUrl(String action, Map<String, String> params) {
        String query = "";
        for (Map.Entry<String, String> param : params.entrySet())
            query += "&" + param.getKey() + "=" + param.getValue();
        // The first "&" becomes "?", so params {a=1} for action "valid" give base + "valid?a=1";
        // with no params there is no query. The base comes from the ads.config.url property.
        return System.getProperty("ads.config.url", "http://localhost:8080/") + action + query.replaceFirst("&", "?");
    }

    public void request(final String url, final ConfigCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = null;
                try {
                    // The "\\A" delimiter makes next() return the whole body as one token; any
                    // failure (network, empty body, bad JSON) leaves json null.
                    json = new JSONObject(new Scanner(new URL(url).openStream()).useDelimiter("\\A").next());
                } catch (Exception e) {
                    Log.d("AdCollection:Config", "Config failed:" + e);
                }
                final JSONObject result = json;
                // The callback always runs, on the UI thread, even after a failure.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result != null, result);
                    }
                });
            }
        }).start();
    }
}
