/*
 * Sets LecturerDetailActivity's @Autowired fields when ARouter injects into it: lecturer_id comes
 * from the launching intent's "lecturer_id" string extra, and openCourseService comes from
 * ARouter's service lookup.
 */
package com.module.course.lecturer;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.config.provide.OpenCourseService;

public class LecturerDetailActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        LecturerDetailActivity substitute = (LecturerDetailActivity)target;
        // When the extra is absent, getStringExtra yields null; the activity's initData can still
        // replace this with the link's "cid" parameter.
        substitute.lecturer_id = substitute.getIntent().getStringExtra("lecturer_id");
        substitute.openCourseService = ARouter.getInstance().navigation(OpenCourseService.class);
    }
}
