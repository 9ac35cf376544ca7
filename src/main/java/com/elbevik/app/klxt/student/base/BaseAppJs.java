/*
 * An empty public class with no fields or methods.
 */
package com.elbevik.app.klxt.student.base;

public class BaseAppJs {
}
