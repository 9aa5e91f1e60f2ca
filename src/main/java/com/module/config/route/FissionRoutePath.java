/*
 * Holds ARouter paths for the two fission module pages, both under /module_fission.
 */
package com.module.config.route;

public class FissionRoutePath {
    private static final String module_fission = "/module_fission";

    public static final String  RECOMMEND_LECTURER_ACTIVITY = module_fission+"/RecommendLecturerActivity";
    public static final String  RECOMMEND_REWARD_ACTIVITY  = module_fission+"/RecommendRewardActivity";
}
