/*
 * Groups ARouter path strings by module in nested holder classes. Each class joins its private
 * prefix with a page segment when the class loads, and the leading segment is the route group
 * ARouter uses by default. OpenCourseImpl navigates with MODULE_COURSE paths, and VerifyInfoImpl
 * sends every dialog to the integral module's verify-user-info path.
 */
package com.module.config.route;

public class RoutePath {

    public static final class COMMON_PROVIDER {

        /**
         * COMMON_VALID is built only from this class's own prefix, not from the prefix in
         * ServiceRoutePath.
         */
        private static final String common_provider = "/common_provsssider";
        public static final String COMMON_VALID = common_provider + "/valid";
    }

    public static final class COMMON_FUNCTION {

        private static final String common_function = "/common_function";
        /**
         * Only the share page is listed in this group.
         */
        public static final String SHARE_ACTIVITY = common_function + "/ShareActivity";
    }

    /**
     * Every path in this class shares the /module_integral prefix and so falls in one ARouter
     * group.
     */
    public static final class MODULE_INTEGRAL {
        private static final String module_integral = "/module_integral";
        /**
         * Each value is the prefix plus a segment; for example, this one resolves to
         * /module_integral/LeanringActivity.
         */
        public static final String LEANRING_ACTIVITY = module_integral + "/LeanringActivity";
        public static final String TRANSACTION_RECORD_ACTIVITY = module_integral + "/TransactionRecordActivity";

        public static final String SETTING_ACTIVITY = module_integral + "/SettingActivity";
        public static final String DOWNLOAD_ACTIVITY = module_integral + "/DownloadActivity";
        public static final String PURCHASED_ACTIVITY = module_integral + "/PurchasedActivity";
        public static final String CERTIFICATERE_RELATED_ACTIVITY = module_integral + "/CertificateRelatedActivity";
        public static final String RISK_ACTIVITY = module_integral + "/RiskActivity";
        public static final String HELP_CENTER_ACTIVITY = module_integral + "/HelpActivity";
        public static final String COURSE_DOWNLOAD_ACTIVITY = module_integral + "/CourseDown";

        public static final String USER_INFO_ACTIVITY = module_integral + "/UserInfoActivity";
        public static final String FEED_BACK_ACTIVITY = module_integral + "/FeedbackActivity";
        public static final String PERFECT_CREDIT_ACTIVITY = module_integral + "/CreditActivity";
        public static final String COURSES_ACTIVITY = module_integral + "/CouresActivity";
        public static final String MY_POINTS_ACTIVITY = module_integral + "/MyPointsActivity";
        public static final String MY_PROMOTION_ACTIVITY = module_integral + "/MyPromotionActivity";
        public static final String EXTENSION_ACTIVITY = module_integral + "/ExtensionActivity";
        public static final String COM_EXCHANGE_ACTIVITY = module_integral + "/ComExchangeActivity";
        public static final String RECHARGE_ACTIVITY = module_integral + "/RechargeActivity";
        public static final String EXCHANGE_ACTIVITY = module_integral + "/ExchangeActivity";
        /**
         * Segments are used exactly as written, so callers should route through the constant
         * rather than rebuild a path from a page name; this one ends in /Systemmessage.
         */
        public static final String SYSTEM_MESSAGE_ACTIVITY = module_integral + "/Systemmessage";
        public static final String MY_ORDER_ACTIVITY = module_integral + "/MyOrderActivity";
        public static final String SPLASH_ACTIVITY = module_integral + "/SplashActivity";
        public static final String MAIN_ACTIVITY = module_integral + "/MainActivity";
        public static final String EXTRACT_ACTIVITY = module_integral + "/ExtractActivity";
        /**
         * Every dialog in VerifyInfoImpl targets this path. The extra passed with the route is the
         * only thing that tells which check sent the user.
         */
        public static final String VERIFY_USER_INFO_ACTIVITY = module_integral + "/InformationActivity";



    }

    /**
     * These are the same strings as CourseRoutePath, kept as a separate copy, so both copies must
     * be edited together to stay equal.
     */
    public static final class MODULE_COURSE {
        private static final String module_course = "/module_course";

        /**
         * OpenCourseImpl uses the text and music course paths here, passing course_id as the
         * extra.
         */
        public static final String TEXT_COURSE_ACTIVITY = module_course+"/TextCourseActivity";
        public static final String COURSE_CATALOG_FRAGMENT = module_course+"/CourseCatalogFragment";
        public static final String COURSE_LIST_FRAGMENT = module_course+"/CourseListFragment";
        public static final String COURSE_ITEM_DETAIL_FRAGMENT = module_course+"/CourseItemDetailFragment";
        public static final String COURSE_ITEM_TABLE_FRAGMENT = module_course+"/CourseItemTableActivity";
        public static final String COURSE_ITEM_RELEVANT_FRAGMENT = module_course+"/CourseItemRelevantFragment";
        public static final String MUSIC_COURSE_ATIVITY = module_course+"/MusicCourseActivity";
        public static final String COURSE_LIST_ACTIVITY = module_course+"/CourseListActivity";

        public static final String WATCH_TEXT_COURSE_ACTIVITY = module_course+"/WatchTextCourseActivity";
        public static final String VIDEO_COURSE_PACKAGE_RELEVANT_FRAGMENT = module_course+"/VideoCoursePackageRelevantFragment";
        /**
         * The last six paths use a literal /module_todo prefix, so they fall in that group rather
         * than module_course. OpenCourseImpl targets the video course, video package and music
         * package paths among them.
         */
        public static final String VIDEO_COURSE_ACTIVITY = "/module_todo/VideoCourseActivity";
        public static final String LECTURER_DETAIL_ACTIVITY = "/module_todo/LecturerDetailActivity";
        public static final String COURSE_CATALOG_FRAGMENT1 ="/module_todo/CourseCatalogFragment";
        public static final String VIDEO_PACKAGE_ACTIVITY = "/module_todo/VideoPackageActivity";
        public static final String PACKAGE_RELEVANT_FRAGMENT = "/module_todo/PackageRelevantFragment";
        public static final String MUSIC_PACKAGE_ACTIVITY = "/module_todo/MusicPackageActivity";


    }

    /**
     * The login and mall groups each expose one page path under their own prefix.
     */
    public static final class MODULE_LOGIN {
        private static final String module_login = "/module_login";
        public static final String LOGIN_ACTIVITY = module_login + "/LoginActivity";
    }

    public static final class MODULE_MALL {
        private static final String module_mall = "/module_mall";

        public static final String PAY_ACTIVITY = module_mall + "/PayActivity";
    }

    /**
     * Declares only a prefix, so this group offers no public path.
     */
    public static final class MODULE_MEDIA {
        private static final String module_media = "/module_media";
    }

    public static final class MODULE_SETTING {
        private static final String module_setting = "/module_setting";

        public static final String VIDEO_HELP_ACTIVITY = module_setting + "/VideoHelpActivity";

    }

    /**
     * UserRoutePath uses the same /module_user prefix, so its paths and these share one ARouter
     * group.
     */
    public static final class MODULE_USER {
        private static final String module_user = "/module_user";

        public static final String ACCOUNT_SECURITY_ACTIVITY = module_user + "/AccountSecurityActivity";
        public static final String BIND_PHONE_ACTIVITY = module_user + "/BindPhoneActivity";
        public static final String  CANCELLATION_NOTICE_ACTIVITY = module_user+ "/CancellationNoticeActivity";
        public static final String  CANCELLATION_VERIFY_ACTIVITY = module_user+ "/CancellationVerifyActivity";
        public static final String  CANCELLATION_FINISH_ACTIVITY = module_user+"/CancellationFinishActivity";
    }

    public static final class MODULE_DISCOVER {
        private static final String module_discover = "/module_discover";

        public static final String COMMUNITY_FRAGMENT = module_discover + "/CommunityFragment";
        public static final String COMMUNITY_DETAIL_ACTIVITY= module_discover + "/CommunityDetailActivity";
        public static final String COMMUNITY_ACTIVITY = module_discover + "/CommunityActivity";



    }
}
