// Stands in for the maker's analytics wrapper com.qq.analytics.ThinkingManager: logs each event
// and its properties with android.util.Log, and gives a distinct id made once per process.
package com.qq.analytics;

import android.util.Log;

import java.util.UUID;

public class ThinkingManager {
    private static final String TAG = "ThinkingManager";
    private static final ThinkingManager INSTANCE = new ThinkingManager();
    private final String distinctId = UUID.randomUUID().toString();

    public static ThinkingManager instance() {
        return INSTANCE;
    }

    public String getDistinctId() {
        return distinctId;
    }

    public void logTaskEvent(String event, String json) {
        Log.i(TAG, "task " + event + " " + json);
    }

    public void logThinkingDataEvent(String event, String json) {
        Log.i(TAG, "event " + event + " " + json);
    }

    public void logThinkingDataEventArgs(String event, String json) {
        Log.i(TAG, "event " + event + " " + json);
    }

    public void logTaskEventWithPage(String page, String type, String name, boolean result, String json) {
        Log.i(TAG, "task " + page + "/" + type + "/" + name + " result=" + result + " " + json);
    }

    public void logClickEventWithPage(String page, String type, String name, String json) {
        Log.i(TAG, "click " + page + "/" + type + "/" + name + " " + json);
    }

    public void logShowEventWithPage(String page, String type, String name, String json) {
        Log.i(TAG, "show " + page + "/" + type + "/" + name + " " + json);
    }
}
