package com.meltelix.business.school.harness;

import android.app.Activity;
import android.content.Intent;

import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.MainActivity;
import com.meltelix.business.school.activity.WelcomeAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The host's start of the app (README: Start): launches the launcher under Robolectric, follows the screens it
 * opens through the splash (and, on a first run, the guide) to the main screen, prints the texts that screen
 * shows and writes target/start-screen.png. Run by name only; it is no test of its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(WelcomeAct.class).setup().get();
        for (int step = 0; step < 10 && !(screen instanceof MainActivity); step++) {
            idle(50);
            Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
            if (next == null && screen.findViewById(R.id.btn_guide_start) != null) {
                screen.findViewById(R.id.btn_guide_start).performClick();
                next = Shadows.shadowOf(screen).getNextStartedActivity();
            }
            if (next == null) {
                break;
            }
            System.out.println("-> " + next.getComponent().getShortClassName());
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = open(type, next);
        }
        idle(100);

        System.out.println("Screen " + screen.getClass().getSimpleName() + " shows:\n" + Screen.texts(screen));
        System.out.println("Screenshot: " + Screen.png(screen, "start-screen").getAbsolutePath());
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void idle(int ticks) throws InterruptedException {
        for (int i = 0; i < ticks; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
