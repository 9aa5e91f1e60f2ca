/*
 * Fills the @Autowired openCourseService field of DetailsPackageFragmnet by looking up the
 * OpenCourseService provider through ARouter. It runs when that fragment calls
 * ARouter.getInstance().inject(this) in onCreateView.
 */
package com.meltelix.business.school.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.config.provide.OpenCourseService;

public class DetailsPackageFragmnet$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        DetailsPackageFragmnet substitute = (DetailsPackageFragmnet)target;
        substitute.openCourseService = ARouter.getInstance().navigation(OpenCourseService.class);
    }
}
