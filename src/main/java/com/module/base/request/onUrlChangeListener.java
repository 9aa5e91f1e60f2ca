package com.module.base.request;

import okhttp3.HttpUrl;

/**
 * Both callbacks receive the new url. Only onUrlChanged also gets the previous one.
 */
public interface onUrlChangeListener {
    /**
     * Call before url change
     */
    void onUrlChangeBefore(HttpUrl newUrl, String reason);

    /**
     * Call after url changed
     */
    void onUrlChanged(HttpUrl newUrl, HttpUrl oldUrl);
}
