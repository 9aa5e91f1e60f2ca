package com.meltelix.business.school.harness;

import static org.junit.Assert.fail;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Runs the paused main looper while network callbacks come back, until a condition holds. */
public final class Await {

    private Await() {
    }

    public static void until(String what, BooleanSupplier condition) {
        until(what, condition, ShadowLooper::idleMainLooper);
    }

    /**
     * As {@link #until}, with the main looper's clock going on as time passes, so that what the app or a library
     * posts with a delay (FileDownloader hands its callbacks over in batches some milliseconds apart) runs too.
     */
    public static void untilLater(String what, BooleanSupplier condition) {
        until(what, condition, () -> ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS));
    }

    /** Runs the paused main looper for MILLIS of real time, for whatever else might still come back. */
    public static void during(long millis) {
        long end = System.currentTimeMillis() + millis;
        until("nothing", () -> System.currentTimeMillis() > end);
    }

    private static void until(String what, BooleanSupplier condition, Runnable idle) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            idle.run();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted waiting for " + what);
            }
        }
        idle.run();
    }
}
