/*
 * Sets the routed activity's course_id from the launching intent's "course_id" string extra when
 * ARouter calls inject on that activity, and looks up the SerializationService first.
 */
package com.meltelix.business.school.activity.course;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MusicCourseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MusicCourseActivity substitute = (MusicCourseActivity)target;
    // If the extra is absent, getStringExtra returns null, so course_id becomes null.
    substitute.course_id = substitute.getIntent().getStringExtra("course_id");
  }
}
