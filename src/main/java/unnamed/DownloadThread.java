package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * Downloads one url into a file. The request comes from the HttpRequestFactory, which reads this task (file,
 * resumeOffset, info.etag, getUrl): a ResumableDownloadRequest continues a partial file with a Range header.
 * Posts to the handler: 1 started, 3 finished, 4 error with "errorNo" (1 and 5 the file could not be saved,
 * 2 and 3 the connection or the answer failed, 7 the file does not match its checksum and is deleted).
 */
public class DownloadThread extends Thread {
    public final Context context;
    public final File file;
    public final String url;
    /** MD5 (hex) or CRC32 (decimal) of the whole file; empty skips the check. */
    public final String checksum;
    public final Handler handler;
    public final HttpRequestFactory requestFactory;
    public final DownloadInfo info = new DownloadInfo();
    public long resumeOffset = 0L;
    public boolean reset = false;
    public volatile long downloaded = 0L;
    public volatile long total = 0L;

    public DownloadThread(Context context, File file, String url, String checksum, Handler handler, HttpRequestFactory requestFactory) {
        this.context = context;
        this.file = file;
        this.url = url;
        this.checksum = checksum;
        this.handler = handler;
        this.requestFactory = requestFactory != null ? requestFactory : new ResumableDownloadRequest();
        info.url = url;
        info.localPath = file.getPath();
    }

    public boolean isReset() {
        return reset;
    }

    public String getUrl() {
        return url;
    }

    /** 0 to 100. */
    public int getProgress() {
        long t = total;
        return t <= 0 ? 0 : (int) Math.min(100L, downloaded * 100L / t);
    }

    @Override
    public void run() {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            sendError(5);
            return;
        }
        HttpClient client = NetworkUtils2.createHttpClient();
        try {
            HttpGet request = requestFactory.createRequest(context, this);
            if (request == null) {
                sendError(3);
                return;
            }
            HttpResponse response = client.execute(request);
            int status = response.getStatusLine().getStatusCode();
            if (status == 416 || status == 412) {
                // the partial file no longer matches the server's: start over
                file.delete();
                info.etag = null;
                request = requestFactory.createRequest(context, this);
                response = client.execute(request);
                status = response.getStatusLine().getStatusCode();
            }
            if (status != 200 && status != 206) {
                sendError(3);
                return;
            }
            if (status == 200) {
                resumeOffset = 0L;
            }
            Header etag = response.getFirstHeader("ETag");
            if (etag != null) {
                info.etag = etag.getValue();
            }
            HttpEntity entity = response.getEntity();
            if (entity == null) {
                sendError(3);
                return;
            }
            long length = entity.getContentLength();
            downloaded = resumeOffset;
            total = length < 0 ? -1L : resumeOffset + length;
            handler.sendEmptyMessage(1);
            if (!copy(NetworkUtils2.getResponseStream(response))) {
                return;
            }
            if (!TextUtils.isEmpty(checksum) && !ChecksumUtils.verify(file, checksum)) {
                file.delete();
                sendError(7);
                return;
            }
            info.completed = true;
            handler.sendEmptyMessage(3);
        } catch (IOException e) {
            sendError(2);
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    /** Appends the body to the file (a fresh file unless resuming); false when an error was sent. */
    public final boolean copy(InputStream in) throws IOException {
        OutputStream out;
        try {
            out = new FileOutputStream(file, resumeOffset > 0);
        } catch (IOException e) {
            sendError(1);
            return false;
        }
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                try {
                    out.write(buffer, 0, n);
                } catch (IOException e) {
                    sendError(1);
                    return false;
                }
                downloaded += n;
            }
            if (total < 0) {
                total = downloaded;
            }
            return true;
        } finally {
            StreamUtils.closeQuietly(out);
            StreamUtils.closeQuietly(in);
        }
    }

    public final void sendError(int errorNo) {
        Bundle data = new Bundle();
        data.putInt("errorNo", errorNo);
        handler.sendMessage(NetworkUtils2.obtainMessage(handler, 4, data, null));
    }
}
