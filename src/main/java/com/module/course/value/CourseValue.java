/*
 * Holds the route path under which the learning-record provider is registered.
 */
package com.module.course.value;

public class CourseValue {
    /***
     * 课程观看后跳转到课程播放界面（记录学习数据）
     */
    public static final String SAVE_LEARNING_RECORD = "/inside_module_course/SaveLearningRecord";
}
