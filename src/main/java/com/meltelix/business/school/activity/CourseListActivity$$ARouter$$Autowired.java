/*
 * Fills a CourseListActivity's route arguments from its launching Intent. inject casts the target,
 * then reads course_type as an int extra that defaults to the field's current value, and reads
 * title as a string extra, which is null when absent.
 */
package com.meltelix.business.school.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CourseListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CourseListActivity substitute = (CourseListActivity)target;
    substitute.course_type = substitute.getIntent().getIntExtra("course_type", substitute.course_type);
    substitute.title = substitute.getIntent().getStringExtra("title");
  }
}
