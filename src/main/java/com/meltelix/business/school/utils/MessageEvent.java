package com.meltelix.business.school.utils;

/**
 * EventBus message carrying one text, e.g. the comma-separated category ids the user picked.
 */
public class MessageEvent {

    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
