/*
 * Holds the activity and join point as state, and its run calls takePhotoForAlbumBody with them,
 * letting the permission aspect open the gallery.
 */
package com.meltelix.business.school.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TakePhotoForAlbumClosure extends AroundClosure {
    public TakePhotoForAlbumClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Personalinformation.takePhotoForAlbumBody((Personalinformation) state[0], (JoinPoint) state[1]);
        return null;
    }
}
