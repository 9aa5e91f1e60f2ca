/*
 * Fills the routed fields of a VideoPackageActivity: package_id comes from the launching intent's
 * "package_id" string extra, and saveRecordService comes from ARouter's service lookup. initData
 * and onPackageRequestFinish read these fields, so injection must happen first.
 */
package com.module.course.course;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.course.provider.LeaningRecordService;

public class VideoPackageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoPackageActivity substitute = (VideoPackageActivity)target;
    substitute.package_id = substitute.getIntent().getStringExtra("package_id");
    substitute.saveRecordService = ARouter.getInstance().navigation(LeaningRecordService.class);
  }
}
