/*
 * Copies the fragment's routing arguments into its fields: the cid, course_type, leanrn_subId and
 * subid strings, the Serializable CourseBean and the is_buy flag, all read by key from the
 * fragment's arguments Bundle.
 */
package com.meltelix.business.school.fragment.course;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltelix.business.school.activity.course.CourseBean;

public class CourseItemTableFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The arguments Bundle must already be set when inject runs, since each field read calls
    // getArguments() on it.
    CourseItemTableFragment substitute = (CourseItemTableFragment)target;
    substitute.cid = substitute.getArguments().getString("cid");
    substitute.course_type = substitute.getArguments().getString("course_type");
    substitute.leanrn_subId = substitute.getArguments().getString("leanrn_subId");
    // A missing key gives null for the strings and the bean, and false for is_buy.
    substitute.courseBean = (CourseBean) substitute.getArguments().getSerializable("courseBean");
    substitute.is_buy = substitute.getArguments().getBoolean("is_buy");
    substitute.subid = substitute.getArguments().getString("subid");
  }
}
