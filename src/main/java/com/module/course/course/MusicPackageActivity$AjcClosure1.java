/*
 * AspectJ around-advice closure for onNewIntent: run takes the activity, intent and join point
 * from its state array, calls the static body and returns null.
 */
package com.module.course.course;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MusicPackageActivity$AjcClosure1 extends AroundClosure{
    public MusicPackageActivity$AjcClosure1(Object[] args){
        super(args);
    }

    public Object run(Object[] args){
        Object[] state=this.state;
        MusicPackageActivity.onNewIntent_aroundBody0((MusicPackageActivity)state[0],(Intent)state[1],(JoinPoint)state[2]);
        return null;
    }
}
