/*
 * Shared static settings: response kinds, a request counter and the server host.
 */
package unnamed;

public class AppConfig {
    public enum ResponseType {
        RESPONSE_INT,
        RESPONSE_BOOL,
        RESPONSE_STRING,
        RESPONSE_JSONOBJECT
    }

    public static int requestCount = 0;

    public static String serverHost;
}
