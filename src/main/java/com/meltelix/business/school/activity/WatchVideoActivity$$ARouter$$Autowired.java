/*
 * Copies the "path" and "title" string extras from the launching intent into the matching fields
 * of a WatchVideoActivity. The target passed in must be that activity type, or the cast fails.
 */
package com.meltelix.business.school.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WatchVideoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WatchVideoActivity substitute = (WatchVideoActivity)target;
    // A missing extra leaves the field null, which initData treats the same as an empty path.
    substitute.path = substitute.getIntent().getStringExtra("path");
    substitute.title = substitute.getIntent().getStringExtra("title");
  }
}
