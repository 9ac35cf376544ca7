/*
 * Defines a session that requests or returns tokens, registers token listeners and exposes the
 * user id.
 */
package auth;

import p7.l_2;

public interface AuthSession {
    l_2<TokenResult> requestToken(boolean forceRefresh);

    l_2<TokenResult> getTokenTask();

    void addListener(TokenUtils tokenUtils);

    void removeListener(TokenUtils tokenUtils);

    String getUid();
}
