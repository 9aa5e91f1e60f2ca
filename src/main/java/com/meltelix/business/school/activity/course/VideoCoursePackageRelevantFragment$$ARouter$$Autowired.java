/*
 * Fills the fragment's @Autowired fields when inject is called with that fragment. bean is read
 * from the fragment's arguments under "bean", so the arguments Bundle must be set first or the
 * call throws. openCourseService is looked up through ARouter's service navigation.
 */
package com.meltelix.business.school.activity.course;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.config.provide.OpenCourseService;

/**
 * This class is named after the fragment plus the $$ARouter$$Autowired suffix, which is the name
 * ARouter looks up at runtime, so it must not be renamed.
 */
public class VideoCoursePackageRelevantFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoCoursePackageRelevantFragment substitute = (VideoCoursePackageRelevantFragment)target;
    substitute.bean = (VideoCoursePackageBean) substitute.getArguments().getSerializable("bean");
    substitute.openCourseService = ARouter.getInstance().navigation(OpenCourseService.class);
  }
}
