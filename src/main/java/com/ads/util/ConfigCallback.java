/*
 * Receives a config fetch's outcome, with success true exactly when the JSON is non-null.
 */
package com.ads.util;

import org.json.JSONObject;

public interface ConfigCallback {
    void onResult(boolean success, JSONObject json);
}
