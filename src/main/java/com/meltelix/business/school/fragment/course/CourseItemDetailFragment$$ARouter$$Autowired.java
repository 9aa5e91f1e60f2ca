/*
 * Fills CourseItemDetailFragment's injected fields when ARouter calls inject: cid and userId are
 * read from the same-named string arguments, and openCourseService is looked up by its type. The
 * fragment's arguments bundle must be set before inject runs.
 */
package com.meltelix.business.school.fragment.course;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.config.provide.OpenCourseService;

public class CourseItemDetailFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CourseItemDetailFragment substitute = (CourseItemDetailFragment)target;
    substitute.cid = substitute.getArguments().getString("cid");
    substitute.openCourseService = ARouter.getInstance().navigation(OpenCourseService.class);
    substitute.userId = substitute.getArguments().getString("userId");
  }
}
