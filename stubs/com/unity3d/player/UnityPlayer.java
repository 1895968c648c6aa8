// Stand-in for the Unity engine, a host that doesn't run here.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String object, String method, String message) {
        // Only logs, unlike Unity, which delivers the message to a scene object.
        Log.d("UnityPlayer", object + "." + method + "(" + message + ")");
    }
}
