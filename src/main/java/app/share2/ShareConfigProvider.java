/*
 * Exposes one method through which callers get a ShareConfig.
 */
package app.share2;

public interface ShareConfigProvider {
    ShareConfig getConfig();
}
