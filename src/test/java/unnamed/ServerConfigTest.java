/*
 * Checks that ServerConfig.resolve sends URLs of the placeholder hosts, whatever their scheme or
 * port, to http on the host and port in the system property, keeping the path and query. Other
 * hosts and file URLs are left as given.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class ServerConfigTest {
    @After
    public void clear() {
        // System properties outlive a test, so the server setting must not reach later tests.
        System.clearProperty(ServerConfig.SERVER_PROPERTY);
    }

    @Test
    public void placeholderHostsGoToTheConfiguredServerOthersStay() {
        System.setProperty(ServerConfig.SERVER_PROPERTY, "127.0.0.1:9999");
        assertEquals("http://127.0.0.1:9999/city/101010100?pkg=a&t=1",
                ServerConfig.resolve("http://api.weather.example/city/101010100?pkg=a&t=1"));
        assertEquals("http://127.0.0.1:9999/app/saveFeedBackInfo",
                ServerConfig.resolve("http://feedback.example:8080/app/saveFeedBackInfo"));
        assertEquals("http://127.0.0.1:9999/v2/city/1/comment?token=x", ServerConfig.resolve("https://api.example/v2/city/1/comment?token=x"));
        assertEquals("http://toutiao.eastday.com/", ServerConfig.resolve("http://toutiao.eastday.com/"));
        assertEquals("file:///android_asset/license.html", ServerConfig.resolve("file:///android_asset/license.html"));
    }
}
