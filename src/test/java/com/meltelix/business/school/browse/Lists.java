package com.meltelix.business.school.browse;

import android.content.Intent;
import android.widget.ListView;

import com.meltelix.business.school.harness.Await;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Waits for a list's data rows (headers and footers left out) as a stand-in's answer fills it; tells which course
 * screen a tap opened through the router.
 */
final class Lists {

    private Lists() {
    }

    static int rows(ListView list) {
        return list.getAdapter() == null ? -1
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static void awaitRows(String what, ListView list, int rows) {
        try {
            Await.until(what + " (" + rows + " rows)", () -> rows(list) == rows);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", has " + rows(list), e);
        }
    }

    /** The course screen the router opened last, as "VideoCourseActivity course_id=101"; null when none. */
    static String opened() {
        Intent screen = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (screen == null) {
            return null;
        }
        String name = screen.getComponent().getClassName();
        String key = screen.hasExtra("package_id") ? "package_id" : "course_id";
        return name.substring(name.lastIndexOf('.') + 1) + " " + key + "=" + screen.getStringExtra(key);
    }
}
