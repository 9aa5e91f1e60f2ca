// Stand-in written for this project: part of the payment plug-in (a billing service) that its own files call.
package com.bramelio.plugin.view.page;

/** The headers a page can have: the plug-in's default one, or one with a back button and the logo centred. */
public enum HeaderType {
    HEADER_DEFAULT,
    HEADER_BACK
}
