/*
 * Fills a PackageRelevantFragment's routed fields. bean is read from the fragment's arguments
 * Bundle under key "bean" and cast to PackageBean, and openCourseService is looked up through
 * ARouter. It has to run before the fragment's onStartLoad, which reads both fields.
 */
package com.module.course.course;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.config.provide.OpenCourseService;
import com.module.course.bean.PackageBean;

public class PackageRelevantFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PackageRelevantFragment substitute = (PackageRelevantFragment)target;
    substitute.bean = (PackageBean) substitute.getArguments().getSerializable("bean");
    substitute.openCourseService = ARouter.getInstance().navigation(OpenCourseService.class);
  }
}
