/*
 * Copies the fragment's arguments Bundle into its course_type, course_id and is_buy fields.
 * Missing keys leave 0, null and false, and if the fragment has no arguments at all, getArguments
 * returns null and the reads fail.
 */
package com.module.course.course.base;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CourseCatalogFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CourseCatalogFragment substitute = (CourseCatalogFragment)target;
    substitute.course_type = substitute.getArguments().getInt("course_type");
    substitute.course_id = substitute.getArguments().getString("course_id");
    substitute.is_buy = substitute.getArguments().getBoolean("is_buy");
  }
}
