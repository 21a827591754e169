// Stand-in for Umeng's analytics class com.mobclick.android.MobclickAgent: it only logs each event.
package com.mobclick.android;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private MobclickAgent() {
    }

    /**
     * This only logs. Umeng's agent records the event for its analytics.
     */
    public static void onEvent(Context context, String event) {
        Log.i("MobclickAgent", "onEvent: " + event);
    }
}
