// Stand-in written for this project: the part of the payment plug-in's API this app uses.
package com.bramelio.plugin.utils;

/**
 * Holder of a payment request's fields before it is signed. PayActivity only creates one; it
 * signs nothing in this build.
 */
public class PreSignMessageUtil {
}
