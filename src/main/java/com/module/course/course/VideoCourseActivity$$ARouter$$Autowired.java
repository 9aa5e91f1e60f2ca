/*
 * Injects routed values into a VideoCourseActivity target: inject casts the target, copies the
 * "course_id" intent extra into course_id (null when the extra is absent), and fills
 * saveRecordService by asking ARouter for the LeaningRecordService implementation.
 */
package com.module.course.course;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.course.provider.LeaningRecordService;

public class VideoCourseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoCourseActivity substitute = (VideoCourseActivity)target;
    substitute.course_id = substitute.getIntent().getStringExtra("course_id");
    substitute.saveRecordService = ARouter.getInstance().navigation(LeaningRecordService.class);
  }
}
