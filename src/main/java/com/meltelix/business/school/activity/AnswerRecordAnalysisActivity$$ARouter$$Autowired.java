/*
 * Fills the activity's @Autowired openCourseService field by looking up an OpenCourseService
 * through ARouter when inject runs, which the activity's onCreate triggers with
 * ARouter.getInstance().inject(this); the SerializationService it also fetches stays in its own
 * field.
 */
package com.meltelix.business.school.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.config.provide.OpenCourseService;

public class AnswerRecordAnalysisActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AnswerRecordAnalysisActivity substitute = (AnswerRecordAnalysisActivity)target;
    substitute.openCourseService = ARouter.getInstance().navigation(OpenCourseService.class);
  }
}
