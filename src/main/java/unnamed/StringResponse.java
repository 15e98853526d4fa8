/*
 * Reads a response as text: it fetches the raw bytes and decodes them with the encoding reported
 * by createRequest().
 */
package unnamed;

import java.io.IOException;

public abstract class StringResponse extends HttpBytesLoader {

    public StringResponse() {
    }

    public String readString() throws IOException, ApiException2 {
        byte[] responseData = super.fetch();
        if (responseData != null) {
            try {
                return new String(responseData, createRequest().getEncoding());
            } catch (OutOfMemoryError e) {
            }
        }
        // Both a null body and an OutOfMemoryError during decoding produce "" instead of an error.
        return "";
    }
}
