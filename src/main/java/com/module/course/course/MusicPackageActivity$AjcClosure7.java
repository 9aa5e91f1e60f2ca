/*
 * AspectJ around-advice closure for onPlayCompletion: run takes the activity, the finished
 * SongInfo and the join point from its state array and calls the static body.
 */
package com.module.course.course;

import com.lzx.starrysky.provider.SongInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MusicPackageActivity$AjcClosure7 extends AroundClosure{
    public MusicPackageActivity$AjcClosure7(Object[] args){
        super(args);
    }

    public Object run(Object[] args){
        Object[] state=this.state;
        MusicPackageActivity.onPlayCompletion_aroundBody6((MusicPackageActivity)state[0],(SongInfo)state[1],(JoinPoint)state[2]);
        return null;
    }
}
