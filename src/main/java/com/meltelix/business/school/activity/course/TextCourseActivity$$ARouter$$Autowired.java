/*
 * Reads the "course_id" string extra from the target activity's launching Intent into its
 * course_id field when ARouter injects autowired fields, after first fetching ARouter's
 * SerializationService.
 */
package com.meltelix.business.school.activity.course;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TextCourseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TextCourseActivity substitute = (TextCourseActivity)target;
    substitute.course_id = substitute.getIntent().getStringExtra("course_id");
  }
}
