/*
 * Extends the plain GET so that a partly written file resumes where it stopped.
 */
package unnamed;

import android.content.Context;

import org.apache.http.client.methods.HttpGet;

public class ResumableDownloadRequest extends DownloadRequest
{

    private String url2;

    public HttpGet createRequest(Context context, DownloadThread task)
    {
        HttpGet request;
        // Recorded before the reset check, so the task has its offset even when no request is
        // made.
        task.resumeOffset = task.file.length();
        if(task.isReset())
            request = null;
        else
        {
            url2 = task.getUrl();
            request = createRequest(context, task, url2);
        }
        return request;
    }

    public HttpGet createRequest(Context context, DownloadThread task, String url)
    {
        HttpGet request = (HttpGet)HttpUtils.createRequest(context, url, true, false);
        if(task.resumeOffset > 0L)
        {
            // For a 2048-byte file this asks for bytes=2048-, the rest of the resource; If-Match
            // makes the server refuse the range when the stored etag no longer matches.
            request.addHeader("Range", (new StringBuilder()).append("bytes=").append(task.file.length()).append("-").toString());
            if(task.info.etag != null)
                request.addHeader("If-Match", task.info.etag);
        }
        return request;
    }

    public String getUrl()
    {
        return url2;
    }

    public ResumableDownloadRequest()
    {
        url2 = null;
    }
}
