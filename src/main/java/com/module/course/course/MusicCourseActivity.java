/*
 * Activity screen that inflates activity_music_course and is typed to MusicCoursePresenter as its
 * presenter.
 */
package com.module.course.course;

import com.module.base.frame.BaseActivity;
import com.module.course.R;

public class MusicCourseActivity extends BaseActivity<MusicCoursePresenter> {
    @Override
    protected int createPageLayout() {
        return R.layout.activity_music_course;
    }
}
