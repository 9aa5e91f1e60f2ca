// Stand-in for the xUtils3 library, written for this project: only what the app uses.
package org.xutils.ex;

import java.io.IOException;

/**
 * Passed to onError when the server answers with a status outside 2xx.
 */
public class HttpException extends IOException {

    private final int code;
    private final String result;

    public HttpException(int code, String message, String result) {
        super("HTTP " + code + (message == null || message.isEmpty() ? "" : " " + message));
        this.code = code;
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    /**
     * The body of the error response.
     */
    public String getResult() {
        return result;
    }
}
