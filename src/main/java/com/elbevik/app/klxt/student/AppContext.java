/*
 * Application class that inherits all behavior from BaseAppContext unchanged.
 */
package com.elbevik.app.klxt.student;

import com.elbevik.app.klxt.student.common.BaseAppContext;

public class AppContext extends BaseAppContext {
}
