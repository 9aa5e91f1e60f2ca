/*
 * Holds user module page paths under /module_user, the same prefix RoutePath.MODULE_USER uses, so
 * all of them share one ARouter group.
 */
package com.module.config.route;

public class UserRoutePath {
    private static final String module_user = "/module_user";

    public static final String USER_BALANCE_ACTIVITY = module_user + "/UserBalanceActivity";
    public static final String USER_ASSETS_ACTIVITY = module_user + "/UserAssetsActivity";
    public static final String PERSONAL_CENTER_FRAGMENT = module_user+"/PersonalCenterFragment";
}
