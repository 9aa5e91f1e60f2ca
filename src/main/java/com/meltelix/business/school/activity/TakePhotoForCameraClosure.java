/*
 * Holds the activity and join point as state, and its run calls takePhotoForCameraBody with them,
 * letting the permission aspect start the camera capture.
 */
package com.meltelix.business.school.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TakePhotoForCameraClosure extends AroundClosure {
    public TakePhotoForCameraClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Personalinformation.takePhotoForCameraBody((Personalinformation) state[0], (JoinPoint) state[1]);
        return null;
    }
}
