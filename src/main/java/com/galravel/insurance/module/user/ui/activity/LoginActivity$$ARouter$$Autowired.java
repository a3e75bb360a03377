/*
 * Fills a LoginActivity's routed fields when ARouter injects it: it first looks up the
 * serialization service, then resolves the "/main/intentService" and "/sign/service" routes and
 * casts each result onto the activity's fields.
 */
package com.galravel.insurance.module.user.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import app.navigation.Navigator;
import app.sign.service.SignService;

public class LoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginActivity substitute = (LoginActivity) target;
    substitute.mainIntentService = (Navigator) ARouter.getInstance().build("/main/intentService").navigation();
    substitute.signService = (SignService) ARouter.getInstance().build("/sign/service").navigation();
  }
}
