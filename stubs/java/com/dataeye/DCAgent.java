// Stand-in for the DataEye analytics SDK (com.dataeye.DCAgent): it sends nothing and only logs
// the calls that the launcher makes.
package com.dataeye;

import android.content.Context;
import android.util.Log;

public class DCAgent {
    private static final String TAG = "DCAgent";

    public static void initConfig(Context context, String appId, String channelName) {
        Log.i(TAG, "initConfig: " + appId + ", " + channelName);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume: " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause: " + context.getClass().getName());
    }
}
