/*
 * Declares an AutoLayoutActivity that also listens for TopIndicator_of selections, yet returns a
 * null title and ignores every selected index.
 */
package com.meltelix.business.school.activity;

import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.weight.TopIndicator_of;

public class VideoPackageZhuActivity extends AutoLayoutActivity implements TopIndicator_of.OnTopIndicatorListener {
    @Override
    protected String getActivtyTitle() {
        return null;
    }

    @Override
    public void onIndicatorSelected(int index) {
    }
}
