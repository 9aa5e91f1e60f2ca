/*
 * Routed provider contract that checks a user's account state before calling the given observer.
 */
package com.module.config.provide;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface VerifyInfoService extends IProvider {
    void verifyUserInfo (AppCompatActivity context, String uId, VerifyInfoObserver observer);
}
