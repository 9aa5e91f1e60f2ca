/*
 * Presenter type for TextCourseActivity, adding nothing to BasePresenter.
 */
package com.module.course.course;

import com.module.base.frame.BasePresenter;

public class TextCoursePresenter extends BasePresenter {
}
