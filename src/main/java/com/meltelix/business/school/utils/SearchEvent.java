package com.meltelix.business.school.utils;

/**
 * EventBus message carrying a new search keyword to the result pages.
 */
public class SearchEvent {

    private final String message;

    public SearchEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
