/*
 * Presenter type for MusicCourseActivity, adding nothing to BasePresenter.
 */
package com.module.course.course;

import com.module.base.frame.BasePresenter;

public class MusicCoursePresenter extends BasePresenter {
}
