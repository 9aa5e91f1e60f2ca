/*
 * Copies launch-intent extras into WatchTextCourseActivity's @Autowired fields. course_url and
 * sub_id are string extras and courseBean is a serializable extra; each is null when absent.
 * is_buy passes its current field value as the default, so a launch without "is_buy" keeps the
 * initializer's true.
 */
package com.meltelix.business.school.activity.course;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WatchTextCourseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WatchTextCourseActivity substitute = (WatchTextCourseActivity)target;
    substitute.course_url = substitute.getIntent().getStringExtra("course_url");
    // With no "is_buy" extra, the value stays true, so the buy prompt never appears.
    substitute.is_buy = substitute.getIntent().getBooleanExtra("is_buy", substitute.is_buy);
    substitute.courseBean = (CourseBean) substitute.getIntent().getSerializableExtra("courseBean");
    substitute.sub_id = substitute.getIntent().getStringExtra("sub_id");
  }
}
