package com.meltelix.business.school.utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.module.course.provider.LeaningRecordService;

/**
 * Records that a user studied a lesson (its sub id), through the course module's learning-record
 * provider.
 */
public final class LeaningRecordHttp {

    private LeaningRecordHttp() {
    }

    public static void saveRecord(String userId, String subId) {
        ARouter.getInstance().navigation(LeaningRecordService.class).saveLearningRecord(userId, subId);
    }
}
