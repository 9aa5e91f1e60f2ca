/*
 * Closure handed to the @Safe aspect so it can later run the body of
 * PackageRelevantFragment.onStartStudy.
 */
package com.module.course.course;

import com.module.base.event.EventBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PackageRelevantFragment$AjcClosure1 extends AroundClosure {

	public PackageRelevantFragment$AjcClosure1(Object[] args) {
		super(args);
	}
	
	public Object run(Object[] args) {
		Object[] state = (Object[])this.state;
		// State order is fragment, event, join point, matching the array built in onStartStudy.
		PackageRelevantFragment.onStartStudy_aroundBody0((PackageRelevantFragment) state[0], (EventBean) state[1], (JoinPoint) state[2]);
		return null;
	}
}
