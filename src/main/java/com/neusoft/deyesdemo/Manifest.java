/*
 * Declares the custom permission string constant for JPush messages under the app package.
 */
package com.neusoft.deyesdemo;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.neusoft.deyesdemo.permission.JPUSH_MESSAGE";
    }
}
