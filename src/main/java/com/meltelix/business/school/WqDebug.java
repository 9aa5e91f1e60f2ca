/*
 * Holds one global static flag, isDebug, which is false until assigned.
 */
package com.meltelix.business.school;

public class WqDebug {

	public static boolean isDebug;
}
