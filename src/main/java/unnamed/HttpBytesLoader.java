/*
 * Runs a request built by a subclass and buffers the response entity into a byte array. fetch
 * clears body, gets a fresh request from createRequest, attaches an inner BodyCollector as
 * callback, executes, and returns whatever the collector wrote to body.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

public abstract class HttpBytesLoader {

	public byte[] body = null;
	public Request2 request;

	public byte[] fetch() throws IOException, ApiException2 {
		// Cleared first, so a fetch whose callback never runs returns null rather than the
		// previous body.
		body = null;
		request = createRequest();
		BodyCollector bc = new BodyCollector();
		request.setCallback(bc);
		request.execute();
		return body;
	}

	public abstract Request2 createRequest();

	public class BodyCollector implements HttpEntityConsumer {
		@Override
		public void consume(HttpEntity entity) throws IOException {
			InputStream in = entity.getContent();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buff = new byte[1024];
			int n;
			try {
				while ((n = in.read(buff)) != -1) {
					baos.write(buff, 0, n);
				}
				body = baos.toByteArray();
			} catch (OutOfMemoryError e) {
				// Out-of-memory is reported as an I/O error and leaves body unset.
				throw new IOException("Response body too large to buffer", e);
			}
		}
	}

}
