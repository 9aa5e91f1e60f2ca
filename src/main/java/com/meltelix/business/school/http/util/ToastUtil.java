package com.meltelix.business.school.http.util;

import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.utils.ToastUtils;

/**
 * A short toast on the application's context, for callers that hold none.
 */
public final class ToastUtil {

    public static void showToast(String message) {
        ToastUtils.show(MyApplication.getContext(), message);
    }
}
