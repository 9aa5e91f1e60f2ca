package com.meltelix.business.school.harness;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * A user's tap on a view. ButterKnife's click listeners take no tap until the "enable again" of the last one has
 * run on the main looper it first met; each test has a looper of its own, so here every tap starts enabled.
 */
public final class Tap {

    private Tap() {
    }

    public static void on(View view) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
    }
}
