/*
 * Reports whether the current configuration is landscape; portrait and every other orientation
 * value return false.
 */
package com.meltelix.business.school.utils;

import android.content.Context;
import android.content.res.Configuration;

public class ViedeoUtils {

    //屏幕是否是横屏
    public static boolean isScreenChange(Context context){
        Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            return false;
        }
        return false;
    }
}
