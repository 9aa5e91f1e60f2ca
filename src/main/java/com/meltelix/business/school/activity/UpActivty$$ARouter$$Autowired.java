/*
 * Sets UpActivty's openCourseService field when ARouter.inject is called on the activity, by
 * looking up the OpenCourseService provider through ARouter; it also looks up ARouter's
 * SerializationService and keeps it in a field.
 */
package com.meltelix.business.school.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.config.provide.OpenCourseService;

public class UpActivty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UpActivty substitute = (UpActivty)target;
    substitute.openCourseService = ARouter.getInstance().navigation(OpenCourseService.class);
  }
}
