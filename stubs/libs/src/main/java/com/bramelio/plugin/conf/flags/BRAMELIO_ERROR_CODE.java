// Stand-in written for this project: part of the payment plug-in (a billing service) that its own files call.
package com.bramelio.plugin.conf.flags;

/** Error codes of the plug-in; PE011: the service's error message was not in the "code#message" form. */
public enum BRAMELIO_ERROR_CODE {
    PE011
}
