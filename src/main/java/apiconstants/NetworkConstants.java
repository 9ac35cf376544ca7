/*
 * Holds the default network port as an int constant.
 */
package apiconstants;

public class NetworkConstants {
    public final static int DEFAULT_PORT = 8000;
}
