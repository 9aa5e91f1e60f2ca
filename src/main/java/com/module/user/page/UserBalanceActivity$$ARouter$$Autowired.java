/*
 * Fills a UserBalanceActivity's @Autowired fields. balance comes from the launching intent's
 * "balance" extra, which UserAssetsActivity supplies. verifyInfoService comes from ARouter's
 * provider lookup.
 */
package com.module.user.page;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.config.provide.VerifyInfoService;

public class UserBalanceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserBalanceActivity substitute = (UserBalanceActivity)target;
    // This is null when the page is opened without the extra, for example from a bare route.
    substitute.balance = substitute.getIntent().getStringExtra("balance");
    substitute.verifyInfoService = ARouter.getInstance().navigation(VerifyInfoService.class);
  }
}
