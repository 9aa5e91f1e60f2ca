/*
 * Sets CourseListFragment's autowired fields for ARouter's injection. It copies course_type and
 * course_flag from the fragment's arguments and looks up OpenCourseService through ARouter.
 */
package com.meltelix.business.school.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.config.provide.OpenCourseService;

public class CourseListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CourseListFragment substitute = (CourseListFragment)target;
    // getArguments must be non-null here. A missing key makes getInt return 0.
    substitute.course_type = substitute.getArguments().getInt("course_type");
    substitute.course_flag = substitute.getArguments().getInt("course_flag");
    substitute.openCourseService = ARouter.getInstance().navigation(OpenCourseService.class);
  }
}
