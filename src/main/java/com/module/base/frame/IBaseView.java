package com.module.base.frame;

/**
 * View side of the MVP frame. A presenter reports each request through these callbacks, tagged
 * either with a String or an int sign chosen by the presenter. Every method has an empty default,
 * so a view overrides only the forms its presenter uses.
 */
public interface IBaseView {

    default void onRequestStart() {

    }

    default void onRequestStart(int tag) {

    }

    default void onRequestStart(String tag) {

    }

    default void onRequestFinish(Object data) {

    }

    default void onRequestFinish(int tag, Object data) {

    }

    default void onRequestFinish(String tag, Object data) {

    }

    default void onRequestError(int code, String error) {

    }

    default void onRequestError(String tag, String error) {

    }
}
