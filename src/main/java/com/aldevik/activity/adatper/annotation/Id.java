/*
 * Runtime-retained annotation for fields, carrying one required int that reflection can read while
 * the app runs.
 */
package com.aldevik.activity.adatper.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *   作用:id标题
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {
    int id();
}
