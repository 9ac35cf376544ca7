/*
 * Stand-in for the JsBridge of com.wragony (com.wragony.android.jsbridge), which no registry serves. Only the
 * annotation the app uses: it marks the methods of a JS module that a page may call (found by reflection).
 */
package com.wragony.android.jsbridge.module;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSBridgeMethod {
}
