// Stand-in written for this project: part of the payment plug-in (a billing service) that its own files call.
package com.bramelio.plugin.view.shadow;

/** A two-layer shadow: each layer's vertical offset, alpha (0-255) and blur radius. */
public class ShadowConfig {

    public float mainOffset;
    public float shadowOffset;
    public int mainAlpha;
    public int shadowAlpha;
    public float mainBlurRadius;
    public float shadowBlurRadius;
}
