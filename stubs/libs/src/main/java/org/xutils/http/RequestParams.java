// Stand-in for the xUtils3 library, written for this project: only what the app uses.
package org.xutils.http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A request: its URL and its parameters in the order they were added. POST sends them as a
 * form (application/x-www-form-urlencoded, UTF-8); GET appends them to the query string.
 */
public class RequestParams {

    private final String uri;
    private final List<String[]> bodyParams = new ArrayList<>();
    private int connectTimeout = 15 * 1000;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    /**
     * A null value is sent as an empty string.
     */
    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value == null ? "" : value});
    }

    List<String[]> getBodyParams() {
        return Collections.unmodifiableList(bodyParams);
    }

    /**
     * In milliseconds.
     */
    public void setConnectTimeout(int connectTimeout) {
        if (connectTimeout > 0) {
            this.connectTimeout = connectTimeout;
        }
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * Accepted and not used: no result is cached, since no caller reads a cached one (the app's
     * CacheCallbacks all POST).
     */
    public void setCacheMaxAge(long cacheMaxAge) {
    }
}
