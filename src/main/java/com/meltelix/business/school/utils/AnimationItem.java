/*
 * Immutable pair of a display name and an Android resource id, both set once in the constructor
 * and read through getters.
 */
package com.meltelix.business.school.utils;

public class AnimationItem {

    private final String mName;
    private final int mResourceId;

    public AnimationItem(String name, int resourceId) {
        mName = name;
        mResourceId = resourceId;
    }

    public String getName() {
        return mName;
    }

    public int getResourceId() {
        return mResourceId;
    }
}
