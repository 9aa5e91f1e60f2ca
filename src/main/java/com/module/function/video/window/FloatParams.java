package com.module.function.video.window;

/**
 * Place and look of the floating player window: position and size in pixels, corner radius,
 * opacity (1 opaque), whether a user may drag it, and whether it may be dragged past the page's
 * edges. systemFloat asks for a window over other apps; the player keeps the window on its page.
 */
public class FloatParams {
    public int x;
    public int y;
    public int w;
    public int h;
    public int round;
    public float fade;
    public boolean canMove;
    public boolean canCross;
    public boolean systemFloat;
}
