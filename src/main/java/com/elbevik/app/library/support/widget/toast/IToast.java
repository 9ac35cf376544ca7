package com.elbevik.app.library.support.widget.toast;

/**
 * A toast made by {@link StyledToast}.
 */
public interface IToast {

    IToast setIcon(int iconRes);

    void show();
}
