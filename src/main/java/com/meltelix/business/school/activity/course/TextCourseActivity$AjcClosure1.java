/*
 * AspectJ around-closure for onStudyCourse: run unpacks the activity and join point stored in
 * state at construction and calls onStudyCourse_aroundBody0 with them when the advice proceeds.
 */
package com.meltelix.business.school.activity.course;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TextCourseActivity$AjcClosure1 extends AroundClosure {
  public TextCourseActivity$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    TextCourseActivity.onStudyCourse_aroundBody0((TextCourseActivity)state[0], (JoinPoint) state[1]);
    return null;
  }
}
