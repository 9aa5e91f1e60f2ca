// Stand-in written for this project: part of the payment plug-in (a billing service) that its own files call.
package com.bramelio.plugin.manager.drawable;

/** How an image of the plug-in's assets is stored. */
public enum ImageType {
    PNG,
    NINE_PNG
}
