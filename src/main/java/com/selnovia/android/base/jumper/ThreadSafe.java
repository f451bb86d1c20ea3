/*
 * Marker annotation whose boolean defaults to true.
 */
package com.selnovia.android.base.jumper;

/**
 * ThreadSafe
 *
 */
public @interface ThreadSafe {

    boolean value() default true;
}
