/*
 * Activity typed to TextCoursePresenter whose page is inflated from the activity_music_course
 * layout.
 */
package com.module.course.course;

import com.module.base.frame.BaseActivity;
import com.module.course.R;

public class TextCourseActivity extends BaseActivity<TextCoursePresenter> {
    @Override
    protected int createPageLayout() {
        return R.layout.activity_music_course;
    }
}
