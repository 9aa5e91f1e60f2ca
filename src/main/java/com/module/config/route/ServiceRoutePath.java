/*
 * Paths under which ARouter registers the cross-module service providers. VerifyInfoImpl and
 * OpenCourseImpl are bound to the first two, while PAGE_SHOW_PROVIDER sits in a separate
 * /common_config group.
 */
package com.module.config.route;

public class ServiceRoutePath {
    private static final String common_provider = "/common_provider";

    public static final String VERIFY_INFO_SERVICE = common_provider + "/verify_info_service";
    public static final String OPEN_COURSE_SERVICE = common_provider + "/open_course_service";
    public static final String VERIFY_USER_INFO_SERVICE = common_provider + "/open_course_service1";
    public static final String PAGE_SHOW_PROVIDER = "/common_config/page_show_provider";
}
