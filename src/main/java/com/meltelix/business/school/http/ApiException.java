package com.meltelix.business.school.http;

/**
 * A call that the server answered with an error of its own; its message is shown as it came
 * (ProgressSubscriberNoPro).
 */
public class ApiException extends RuntimeException {

    public ApiException(String message) {
        super(message);
    }
}
