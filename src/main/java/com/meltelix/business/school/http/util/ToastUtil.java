package com.meltelix.business.school.http.util;

import android.widget.Toast;

import com.meltelix.business.school.MyApplication;

/**
 * A short toast on the application's context, for callers that hold none.
 */
public final class ToastUtil {

    public static void showToast(String message) {
        Toast.makeText(MyApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
