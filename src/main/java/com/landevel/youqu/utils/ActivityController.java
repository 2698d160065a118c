package com.landevel.youqu.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens so they can all be closed at once (logout, expired session, exit).
 */
public class ActivityController {

    /**
     * Holds each screen until removeActivity or finishAll1 drops it.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        // Duplicates are skipped, so each screen is listed once.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll1() {
        // Walks a copy, so the list may change during the loop without a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Emptied at once, before the finished screens are destroyed.
        activities.clear();
    }
}
