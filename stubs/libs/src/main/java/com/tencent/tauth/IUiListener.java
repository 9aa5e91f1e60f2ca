// Stand-in written for this project: the part of the QQ SDK API this app uses.
package com.tencent.tauth;

/** Told how a QQ call ended. */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
