/*
 * Callback that a caller passes in to learn that every verification step passed.
 */
package com.module.config.provide;

public interface VerifyInfoObserver {
    void onVerifyComplete();
}
