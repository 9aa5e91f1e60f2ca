package com.meltelix.business.school.activity;

/**
 * An optional update, opened from the settings' version check: the release notes (extra "des") and
 * the download address (extra "url") as in the forced update, but back closes it and the app goes on.
 */
public class ValidatorVersion extends ForceValidatorVersion {

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected String getActivtyTitle() {
        return "版本更新页面";
    }
}
