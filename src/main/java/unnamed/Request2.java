/*
 * A request that executes, reports to a callback, exposes URL and encoding.
 */
package unnamed;

import java.io.IOException;

public interface Request2 {
    void execute() throws IOException, ApiException2;

    void setCallback(HttpEntityConsumer callback);

    String getUrl();

    String getEncoding();
}
