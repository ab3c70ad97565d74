/*
 * Keeps a process-wide registry of activities under caller-chosen names, so code can look one up,
 * drop it, or finish every registered one at once. All methods share the one static map, and
 * getActivitys hands out that live map itself.
 */
package com.landeren.androids.utils;

import android.support.v7.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

public class ActivityManager {

    private static Map<String,AppCompatActivity> activitys = new HashMap<>();

    public static Map<String, AppCompatActivity> getActivitys() {
        return activitys;
    }

    public static AppCompatActivity getActivity(String activityName) {
        return activitys.get(activityName);
    }

    /**
     * Reusing a name replaces the earlier entry without finishing that activity.
     */
    public static void addActivity(AppCompatActivity activity,String activityName) {
        activitys.put(activityName,activity);
    }

    public static void removeActivity(String activityName){
        activitys.remove(activityName);
    }

    public static void removeAllActivity(){
        for(AppCompatActivity activity : activitys.values()){
            activity.finish();
        }
        activitys.clear();
    }
}
