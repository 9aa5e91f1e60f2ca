/*
 * Routed provider contract for opening a course page from a tag, class and id.
 */
package com.module.config.provide;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface OpenCourseService extends IProvider {

    void openCoursePage(String tag,String tag_class,String course_id);

}
