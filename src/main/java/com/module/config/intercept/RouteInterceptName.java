/*
 * Declares an empty class with no fields or methods.
 */
package com.module.config.intercept;

public class RouteInterceptName {
}
