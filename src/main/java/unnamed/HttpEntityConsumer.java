/*
 * Callback that receives an HTTP response entity and may fail with IOException.
 */
package unnamed;

import java.io.IOException;

import org.apache.http.HttpEntity;

public interface HttpEntityConsumer {

	void consume(HttpEntity entity) throws IOException;

}
