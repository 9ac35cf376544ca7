/*
 * Declares one view callback that receives a share URL to display.
 */
package app.main;

public interface ShareContract {
    interface ShareView {
        void showShareUrl(String url);
    }
}
