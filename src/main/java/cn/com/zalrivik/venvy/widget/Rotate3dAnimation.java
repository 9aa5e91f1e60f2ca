/*
 * Supplies a view animation that spins the view about a vertical axis through a fixed pivot, using
 * android.graphics.Camera for the 3D rotation. initialize creates the Camera, and
 * applyTransformation, called by the animation framework for each frame, uses it to fill that
 * frame's matrix, so initialize must run before the first frame.
 */
package cn.com.zalrivik.venvy.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An animation that rotates the view one full turn (0 to 360 degrees) on the Y axis
 * around the given pivot point, combined with a translation on the Z axis (depth).
 */
public final class Rotate3dAnimation extends Animation {
    private final float mPivotX;
    private final float mPivotY;
    private Camera mCamera;
    private final float mDepth;
    private final float mFromDegrees;
    private final float mToDegrees;
    private final boolean mReverse;


    public Rotate3dAnimation(float centerX, float centerY) {
        mFromDegrees = 0.0f;
        mToDegrees = 360.0f;
        mPivotX = centerX;
        mPivotY = centerY;
        mDepth = 0;
        mReverse = true;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = mFromDegrees;
        // The angle is linear in interpolatedTime; at 0.25 it is 0 + 360 * 0.25 = 90 degrees.
        float degrees = fromDegrees + ((mToDegrees - fromDegrees) * interpolatedTime);

        final float pivotX = mPivotX;
        final float pivotY = mPivotY;
        final Camera camera = mCamera;
        final Matrix matrix = t.getMatrix();
        // save and restore bracket the changes, so each frame starts from an untransformed Camera.
        camera.save();
        // mReverse picks whether depth grows toward mDepth or shrinks from it; with mDepth 0
        // neither branch shifts on Z.
        if (mReverse) {
            camera.translate(0.0f, 0.0f, mDepth * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, mDepth * (1.0f - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // These two steps move the pivot to the origin before the rotation and back after it, so
        // the spin is about (pivotX, pivotY) and not the view's top-left corner.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }

    @Override
    public final void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mCamera = new Camera();
    }
}
