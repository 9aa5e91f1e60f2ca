/*
 * Keeps an eagerly created singleton stack of weak references to activities, so registered
 * activities can still be garbage collected. setCurrentActivity pushes, getCurrentActivity reads
 * the last pushed entry, finishActivity drops matching entries, and finishAllActivity calls finish
 * on each live activity. The list is not synchronized.
 */
package com.module.base.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BaseActivityManager {

    private static BaseActivityManager instance = new BaseActivityManager();

    private BaseActivityManager() {
    }

    public static BaseActivityManager getInstance() {
        return instance;
    }

    /**
     * Entries are kept in push order, and a reference cleared by the collector stays in the list.
     * So getCurrentActivity can return null while older entries still hold live activities.
     */
    private List<WeakReference<Activity>> activityList = new ArrayList<>();

    /**
     * Returns the latest added entry. Returns null when the list is empty or that activity was
     * already collected.
     */
    public Activity getCurrentActivity() {
        if (activityList == null || activityList.size() == 0) {
            return null;
        }
        WeakReference<Activity> activityWeakReference = activityList.get(activityList.size() - 1);
        if (activityWeakReference != null) {
            return activityWeakReference.get();
        }
        return null;
    }

    public void setCurrentActivity(Activity activity) {
        // Pushing the same activity twice adds two entries, and a later finishActivity removes
        // both.
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        activityList.add(activityWeakReference);
    }

    public void finishActivity(Activity activity) {
        if (activityList == null || activityList.size() == 0) {
            return;
        }
        Iterator<WeakReference<Activity>> iterator = activityList.iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> activityWeakReference = iterator.next();
            if (activityWeakReference != null) {
                // Matches by identity, and removing through the iterator keeps the loop valid
                // while it deletes. Passing null removes every cleared reference.
                if (activityWeakReference.get() == activity) {
                    iterator.remove();
                }
            }
        }
    }

    public void finishAllActivity() {
        if (activityList == null || activityList.size() == 0) {
            return;
        }
        // The list is not emptied here, so the entries stay until finishActivity removes them.
        for (WeakReference<Activity> activityWeakReference : activityList) {
            if (activityWeakReference != null) {
                Activity activity = activityWeakReference.get();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }
}
