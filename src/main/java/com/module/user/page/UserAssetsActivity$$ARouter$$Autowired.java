/*
 * Fills a UserAssetsActivity's @Autowired fields when handed that activity. It looks up the
 * VerifyInfoService provider through ARouter and copies the "balance" string extra from the
 * launching intent.
 */
package com.module.user.page;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.config.provide.VerifyInfoService;

public class UserAssetsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserAssetsActivity substitute = (UserAssetsActivity)target;
    substitute.verifyInfoService = ARouter.getInstance().navigation(VerifyInfoService.class);
    // getStringExtra returns null when the intent carries no "balance" extra, so the field becomes
    // null.
    substitute.balance = substitute.getIntent().getStringExtra("balance");
  }
}
