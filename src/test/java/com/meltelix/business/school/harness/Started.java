package com.meltelix.business.school.harness;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

/**
 * The screen that a tap started: the next started activity of a type, from a screen, or from the app (ARouter
 * starts its routes from the application), created and shown as the system would.
 */
public final class Started {

    private Started() {
    }

    /** The intent of the next started TYPE (earlier intents of other screens are passed over); null when none. */
    public static Intent intent(Activity from, Class<? extends Activity> type) {
        ShadowActivity screen = Shadows.shadowOf(from);
        for (Intent next = screen.getNextStartedActivity(); next != null; next = screen.getNextStartedActivity()) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        for (Intent next = app.getNextStartedActivity(); next != null; next = app.getNextStartedActivity()) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** The next started TYPE, created and shown; ARouter may start it a moment later (its interceptors run first). */
    public static <T extends Activity> T screen(Activity from, Class<T> type) {
        Intent[] intent = new Intent[1];
        Await.until(type.getSimpleName() + " to start", () -> (intent[0] = intent(from, type)) != null);
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }
}
