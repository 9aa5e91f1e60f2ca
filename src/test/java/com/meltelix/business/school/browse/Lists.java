package com.meltelix.business.school.browse;

import android.widget.ListView;

import com.meltelix.business.school.harness.Await;

/** Waits for a list's data rows (headers and footers left out) as a stand-in's answer fills it. */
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
}
