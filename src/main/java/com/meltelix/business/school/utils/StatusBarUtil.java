package com.meltelix.business.school.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Facts about the system that affect how the status bar is drawn.
 */
public class StatusBarUtil {

    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";

    private StatusBarUtil() {
    }

    /**
     * @return whether the system is Huawei's EMUI: its version property is set, or the maker is Huawei
     */
    public static boolean isEMUI() {
        if (!TextUtils.isEmpty(getSystemProperty(KEY_EMUI_VERSION))) {
            return true;
        }
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
