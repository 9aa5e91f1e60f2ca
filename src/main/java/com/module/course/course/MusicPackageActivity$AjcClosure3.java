/*
 * AspectJ around-advice closure for the play/pause click: run takes the activity and join point
 * from its state array and calls the static click body.
 */
package com.module.course.course;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MusicPackageActivity$AjcClosure3 extends AroundClosure{
    public MusicPackageActivity$AjcClosure3(Object[] args){
        super(args);
    }

    public Object run(Object[] args){
        Object[] state=this.state;
        MusicPackageActivity.onPlayOrPauseClicked_aroundBody2((MusicPackageActivity)state[0],(JoinPoint)state[1]);
        return null;
    }
}
