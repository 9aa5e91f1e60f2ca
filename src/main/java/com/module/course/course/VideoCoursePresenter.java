package com.module.course.course;

import com.module.base.frame.BasePresenter;

/**
 * description ：单个长视频课程
 */
public class VideoCoursePresenter extends BasePresenter {
}
