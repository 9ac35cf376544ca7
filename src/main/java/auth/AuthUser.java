/*
 * Exposes a user's id and one of four authentication states.
 */
package auth;

public interface AuthUser {

    enum AuthState {
        SIGNED_IN,
        TOKEN_UPDATED,
        TOKEN_INVALID,
        SIGNED_OUT
    }

    String getUid();
    AuthState getState();
}
