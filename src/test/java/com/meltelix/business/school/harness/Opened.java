package com.meltelix.business.school.harness;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

/** The screens the app starts, by an activity or by ARouter through the application, in the order it starts them. */
public final class Opened {

    private Opened() {
    }

    /** The next started screen of the given class (those started before it are passed over), or null. */
    public static Intent next(Class<? extends Activity> screen) {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        for (Intent next = app.getNextStartedActivity(); next != null; next = app.getNextStartedActivity()) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** Opens the next started screen of the given class as the app asked for it; fails when none was started. */
    public static <T extends Activity> T open(Class<T> screen) {
        Intent intent = next(screen);
        if (intent == null) {
            throw new AssertionError(screen.getSimpleName() + " was not opened");
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
