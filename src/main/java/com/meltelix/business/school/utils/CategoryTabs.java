package com.meltelix.business.school.utils;

import com.androidkun.xtablayout.XTabLayout;

/**
 * Prepares the category tabs of a course list: the titles shown and the tab row.
 */
public class CategoryTabs {

    /**
     * The tab titles, one per page and in page order: each trimmed, a missing title as "".
     *
     * @return the titles to give the pages
     */
    public String[] tabstr(String[] source) {
        String[] result = new String[source.length];
        for (int i = 0; i < source.length; i++) {
            result[i] = source[i] == null ? "" : source[i].trim();
        }
        return result;
    }

    /**
     * Shows the tab row from its start after its tabs were rebuilt, so the first title is in view.
     */
    public void setup(XTabLayout tabLayout) {
        tabLayout.scrollTo(0, 0);
    }
}
