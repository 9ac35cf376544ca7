/*
 * Fetches a token result, with a flag that forces a refresh.
 */
package auth;

import p7.l_2;

public interface TokenProvider {
    l_2<TokenResult> fetchToken(boolean forceRefresh);

    l_2<TokenResult> getTokenTask();
}
