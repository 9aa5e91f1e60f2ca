package com.meltelix.business.school.utils;

/**
 * EventBus message of the cache clean-up: ClearCacheActivity posts "clear" once the image caches are
 * emptied, and SettingActivity then shows the cache size as zero (any other text makes it measure again).
 */
public class ClearEvent {

    private final String message;

    public ClearEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
