package com.my.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * STAND-IN for the MyTracker analytics SDK, which no registry here serves. It keeps what it is
 * given and sends nothing; its instance id is a random id kept per install.
 */
public final class MyTracker {
    private static final MyTrackerConfig trackerConfig = new MyTrackerConfig();
    private static final MyTrackerParams trackerParams = new MyTrackerParams();
    public static String sdkKey;
    public static int launches;

    private MyTracker() {
    }

    public static synchronized String getInstanceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mytracker_standin", Context.MODE_PRIVATE);
        String id = prefs.getString("instance_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("instance_id", id).apply();
        }
        return id;
    }

    public static MyTrackerConfig getTrackerConfig() {
        return trackerConfig;
    }

    public static MyTrackerParams getTrackerParams() {
        return trackerParams;
    }

    public static void initTracker(String key, Application application) {
        // Only stores the key; the application is ignored and nothing starts, unlike the SDK's
        // initTracker, which starts the tracker.
        sdkKey = key;
    }

    public static void trackLaunchManually(Activity activity) {
        launches++;
    }
}
