package com.meltelix.business.school.harness;

import android.content.Context;

import com.meltelix.business.school.utils.ShareUserInfo;

import org.robolectric.RuntimeEnvironment;

/**
 * A user of the stand-in's seed data, signed in the way SignInActivity leaves the app after a login: the
 * "info" prefs (username, user) and ShareUserInfo (SHARE_LOCAL_USER). For tests whose job starts logged in.
 */
public final class Session {

    /** zhangsan: phone, real name, pay password 123456 and a bank card, so the account checks pass. */
    public static final String ZHANGSAN = "10001";

    private Session() {
    }

    /**
     * Nobody signed in: both stores empty. ShareUserInfo is a singleton that keeps the preferences of the app it
     * first met, and each test has an app of its own: it is made to meet this test's app.
     */
    public static void signOut() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("info", 0).edit().clear().commit();
        app.getSharedPreferences(ShareUserInfo.SHARE_LOCAL_USER, 0).edit().clear().commit();
        ShareUserInfo.thisShare = null;
        ShareUserInfo.getInstance(app);
    }

    public static void signIn(String userId, String userName, String password) {
        signOut();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("info", 0).edit().putString("username", userName).putString("user", userId).commit();
        ShareUserInfo.getInstance(app).addUserName(userName);
        ShareUserInfo.getInstance(app).addUserId(userId);
        ShareUserInfo.getInstance(app).addUserPassword(password);
    }

    public static void signInZhangsan() {
        signIn(ZHANGSAN, "zhangsan", "Abc12345");
    }
}
