/*
 * Copies the launch intent's boolean "onJustFinish" extra into a SignInActivity when ARouter
 * autowires it, keeping the field's current value as the default if the extra is absent.
 */
package com.meltelix.business.school.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SignInActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SignInActivity substitute = (SignInActivity)target;
    substitute.onJustFinish = substitute.getIntent().getBooleanExtra("onJustFinish", substitute.onJustFinish);
  }
}
