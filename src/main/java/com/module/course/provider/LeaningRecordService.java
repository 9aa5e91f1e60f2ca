/*
 * Routable provider contract for recording that a user studied a course sub-item.
 */
package com.module.course.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface LeaningRecordService extends IProvider {

    void saveLearningRecord(String userId, String subId);
}
