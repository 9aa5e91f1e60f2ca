/*
 * Shared configuration values: the list page size, the base URL PayRetrofit builds its client on,
 * a system type code and the device OS release.
 */
package com.meltelix.business.school.http;

import android.os.Build;

public class Constant {
    public static final int PAGE_SIZE = 20;
    public static final String BASE_URL = "http://www.school-api.example/api/v2/";//正式

    public static final String SYS_TYPE = "1";
    public static final String SYS_VERSIN = Build.VERSION.RELEASE;
    //是否是点击登录进来的
    public static boolean IS_LOGIN_SHOPING = false;
}
