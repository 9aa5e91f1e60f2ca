/*
 * Fills the fragment's openCourseService field with the OpenCourseService provider that ARouter
 * looks up, each time inject is called on a CategoryCourseFragment.
 */
package com.meltelix.business.school.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.config.provide.OpenCourseService;

public class CategoryCourseFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes target is a CategoryCourseFragment, and any other object throws
    // ClassCastException.
    CategoryCourseFragment substitute = (CategoryCourseFragment)target;
    substitute.openCourseService = ARouter.getInstance().navigation(OpenCourseService.class);
  }
}
