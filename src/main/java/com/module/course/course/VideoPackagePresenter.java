package com.module.course.course;

import com.module.base.frame.BasePresenter;

/**
 * description ：课程包
 */
public class VideoPackagePresenter extends BasePresenter {

}
