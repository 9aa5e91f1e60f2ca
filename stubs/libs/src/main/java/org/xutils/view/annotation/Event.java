// Stand-in for the xUtils3 library, written for this project: only what the app uses.
package org.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that x.view().inject sets as the click handler of the views with these ids.
 * The method takes the clicked View (or nothing) and may be private.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Event {
    int[] value();
}
