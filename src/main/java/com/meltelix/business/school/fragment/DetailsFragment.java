package com.meltelix.business.school.fragment;

import com.meltelix.business.school.bean.CourseDataBean;
import com.meltelix.business.school.fragment.course.CourseItemDetailFragment;

/**
 * The detail tab that CourseItemDetailFragment.newInstance builds from a host's Intent. A host
 * that implements RequestResponseListener hears the course detail once it has loaded.
 */
public class DetailsFragment extends CourseItemDetailFragment {

    public interface RequestResponseListener {
        void onResponse(CourseDataBean bean);
    }
}
