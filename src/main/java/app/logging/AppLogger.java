/*
 * Declares AppLogger as a subclass of q3.d_2 with no members of its own.
 */
package app.logging;

public class AppLogger extends q3.d_2 {
}
