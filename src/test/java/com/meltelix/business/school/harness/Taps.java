package com.meltelix.business.school.harness;

import android.view.View;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Taps on views that ButterKnife binds. ButterKnife takes one tap per turn of the main loop and
 * re-enables taps from a message it posts; Robolectric drops that message when a test ends, so a
 * test that ended right after a tap would leave every ButterKnife tap of the next test ignored.
 */
public final class Taps {

    private Taps() {
    }

    /** Clicks are taken again (for a test's start). */
    public static void enable() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps a view and lets the main loop turn, as a user's next tap would come later. */
    public static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
