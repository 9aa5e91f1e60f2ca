/*
 * Holds the activity and its join point in its state array, and when the interceptor proceeds,
 * runs the real purchase-or-study body with them.
 */
package com.module.course.course;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VideoPackageActivity$AjcClosure1 extends AroundClosure { 
	public VideoPackageActivity$AjcClosure1(Object[] args) { 
		super(args); 
	}

	public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		VideoPackageActivity.onPurchaseOrStudyCourse_aroundBody0((VideoPackageActivity)state[0], (org.aspectj.lang.JoinPoint)state[1]);
		return null;
	}
}
