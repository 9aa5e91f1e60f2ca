/*
 * ARouter provider that opens a course page. It maps a tag and tag-class pair to one course route
 * and passes the id along, under course_id for single courses and package_id for packages.
 */
package com.module.config.provide;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.config.route.RoutePath;
import com.module.config.route.ServiceRoutePath;

@Route(path = ServiceRoutePath.OPEN_COURSE_SERVICE)
public class OpenCourseImpl implements OpenCourseService {
    private Context context;
    @Override
    public void init(Context context) {
        // ARouter calls init when it builds this provider; the context is only stored.
        this.context = context;
    }

    @Override
    public void openCoursePage(String tag,String tag_class,String course_id) {
        // Only five pairs navigate. Tag 0 with class 3, 5 or 2 opens the text, music or video
        // course; tag 1 with class 2 or 5 opens the video or music package. Any other pair, or a
        // null tag or class, does nothing. For example, tag 1 with class 5 and id 42 opens the
        // music package page with package_id 42, while tag 1 with class 3 opens nothing.
        if ("0".equals(tag) && "3".equals(tag_class))
            ARouter.getInstance().build((RoutePath.MODULE_COURSE.TEXT_COURSE_ACTIVITY))
                    .withString("course_id", course_id)
                    .navigation();
        else if ("0".equals(tag) && "5".equals(tag_class))
            ARouter.getInstance().build((RoutePath.MODULE_COURSE.MUSIC_COURSE_ATIVITY))
                    .withString("course_id", course_id)
                    .navigation();
        else if ("0".equals(tag) && "2".equals(tag_class))
            ARouter.getInstance().build((RoutePath.MODULE_COURSE.VIDEO_COURSE_ACTIVITY))
                    .withString("course_id", course_id)
                    .navigation();
        else if ("1".equals(tag) && "2".equals(tag_class))
            ARouter.getInstance().build((RoutePath.MODULE_COURSE.VIDEO_PACKAGE_ACTIVITY))
                    .withString("package_id", course_id)
                    .navigation();
        else if ("1".equals(tag) && "5".equals(tag_class))
            ARouter.getInstance().build((RoutePath.MODULE_COURSE.MUSIC_PACKAGE_ACTIVITY))
                    .withString("package_id", course_id)
                    .navigation();

    }

}
