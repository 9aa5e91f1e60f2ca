/*
 * Fills the injected field of a Lecturerdetails target when ARouter.inject is called on it. The
 * target is cast to that activity, so any other object fails with ClassCastException, and
 * openCourseService receives the provider ARouter resolves for OpenCourseService.
 */
package com.meltelix.business.school.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.config.provide.OpenCourseService;

public class Lecturerdetails$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    Lecturerdetails substitute = (Lecturerdetails)target;
    substitute.openCourseService = ARouter.getInstance().navigation(OpenCourseService.class);
  }
}
