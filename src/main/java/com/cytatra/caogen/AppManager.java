package com.cytatra.caogen;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用的 Activity 栈: BaseActivity (and MainActivity itself) add, finishAllActivity closes them on
 * login and logout.
 */
public class AppManager {

    private static AppManager instance;

    private final List<Activity> activityStack = new ArrayList<>();

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // MainActivity adds itself on top of BaseActivity's add
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }
}
