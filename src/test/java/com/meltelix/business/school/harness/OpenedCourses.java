package com.meltelix.business.school.harness;

import android.content.Context;

import com.module.config.provide.OpenCourseService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes the place of a screen's injected OpenCourseService and keeps what its taps asked it to open:
 * "tag/tag_class/id" as OpenCourseImpl receives them (tag "0" a course, "1" a package; tag_class the medium).
 */
public final class OpenedCourses implements OpenCourseService {

    public final List<String> opened = new ArrayList<>();

    /** Puts a new recorder into the screen's (or fragment's) openCourseService field. */
    public static OpenedCourses into(Object screen) {
        OpenedCourses recorder = new OpenedCourses();
        try {
            Field field = screen.getClass().getDeclaredField("openCourseService");
            field.setAccessible(true);
            field.set(screen, recorder);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return recorder;
    }

    @Override
    public void openCoursePage(String tag, String tagClass, String courseId) {
        opened.add(tag + "/" + tagClass + "/" + courseId);
    }

    @Override
    public void init(Context context) {
    }
}
