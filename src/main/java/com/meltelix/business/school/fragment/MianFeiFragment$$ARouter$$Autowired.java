/*
 * Fills the @Autowired fields of a MianFeiFragment. The inject method looks up the
 * OpenCourseService provider through the ARouter singleton and stores it in the fragment's
 * openCourseService field.
 */
package com.meltelix.business.school.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.config.provide.OpenCourseService;

public class MianFeiFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a MianFeiFragment, or this cast throws ClassCastException.
    MianFeiFragment substitute = (MianFeiFragment)target;
    substitute.openCourseService = ARouter.getInstance().navigation(OpenCourseService.class);

  }
}
