/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves. Only what the app uses: the table
 * annotations on its model classes and the database upgrade callback type.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name() default "";
}
