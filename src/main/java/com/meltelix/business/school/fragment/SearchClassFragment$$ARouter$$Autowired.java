/*
 * Sets SearchClassFragment.openCourseService to the OpenCourseService provider that ARouter
 * resolves. It runs when that fragment calls ARouter.getInstance().inject(this), after which item
 * taps can open courses.
 */
package com.meltelix.business.school.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.config.provide.OpenCourseService;

public class SearchClassFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is not a SearchClassFragment.
    SearchClassFragment substitute = (SearchClassFragment)target;
    substitute.openCourseService = ARouter.getInstance().navigation(OpenCourseService.class);
  }
}
