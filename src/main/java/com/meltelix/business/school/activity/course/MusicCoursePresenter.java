/*
 * Declares no members of its own, so all its behaviour comes from BasePresenter.
 */
package com.meltelix.business.school.activity.course;

import com.module.base.frame.BasePresenter;

public class MusicCoursePresenter extends BasePresenter {

}
