/*
 * Fills CourseItemRelevantFragment's injected fields when ARouter calls inject: courseListJson
 * comes from the "courseListJson" string argument, and openCourseService from a service lookup by
 * type. The arguments bundle must be set before inject runs.
 */
package com.meltelix.business.school.fragment.course;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.config.provide.OpenCourseService;

public class CourseItemRelevantFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CourseItemRelevantFragment substitute = (CourseItemRelevantFragment)target;
    substitute.courseListJson = substitute.getArguments().getString("courseListJson");
    substitute.openCourseService = ARouter.getInstance().navigation(OpenCourseService.class);
  }
}
