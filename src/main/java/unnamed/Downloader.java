/*
 * Declares a source that opens a Uri under a network policy and returns a Response2 wrapping the
 * stream and its length. It also declares a DownloadException that carries a status code and
 * whether the failure may be retried.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface Downloader {

    public Response2 open(Uri uri, int networkPolicy) throws IOException;

    public static class Response2 {

        public final InputStream stream;
        public final Bitmap bitmap;
        public final boolean cacheable;
        public final long length;

        /**
         * A null stream is rejected at once. bitmap is always null from this constructor, and the
         * loadedFromCache flag is stored as cacheable.
         */
        public Response2(InputStream stream, boolean loadedFromCache, long contentLength) {
            if (stream == null) {
                throw new IllegalArgumentException("Stream may not be null.");
            }
            this.stream = stream;
            this.bitmap = null;
            this.cacheable = loadedFromCache;
            this.length = contentLength;
        }

        public InputStream getStream() {
            return stream;
        }

        @Deprecated
        public Bitmap getBitmap() {
            return bitmap;
        }

        public long getLength() {
            return length;
        }
    }

    public class DownloadException extends IOException {
        public final boolean retryable;
        public final int statusCode;

        public DownloadException(String message, int networkPolicy, int code) {
            super(message);
            // retryable depends only on whether CacheControl.isOffline treats the policy as
            // offline, not on the code.
            this.retryable = CacheControl.isOffline(networkPolicy);
            this.statusCode = code;
        }
    }

}
