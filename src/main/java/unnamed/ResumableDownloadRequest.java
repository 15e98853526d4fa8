package unnamed;

import android.content.Context;

import org.apache.http.client.methods.HttpGet;

public class ResumableDownloadRequest extends DownloadRequest
{

    private String url2;

    public HttpGet createRequest(Context context, DownloadThread downloadtask)
    {
        HttpGet httpget;
        // Set from the partial file before the reset check, so it is refreshed even when no
        // request is built.
        downloadtask.resumeOffset = downloadtask.file.length();
        if(downloadtask.isReset())
            httpget = null;
        else
        {
            url2 = downloadtask.getUrl();
            httpget = createRequest(context, downloadtask, url2);
        }
        return httpget;
    }

    public HttpGet createRequest(Context context, DownloadThread downloadtask, String s)
    {
        HttpGet httpget = (HttpGet)HttpUtils.createRequest(context, s, true, false);
        // Only a non-empty partial file gets a Range header. For example, 2048 bytes on disk gives
        // "bytes=2048-". If-Match is added only when an etag is known.
        if(downloadtask.resumeOffset > 0L)
        {
            httpget.addHeader("Range", (new StringBuilder()).append("bytes=").append(downloadtask.file.length()).append("-").toString());
            if(downloadtask.info.etag != null)
                httpget.addHeader("If-Match", downloadtask.info.etag);
        }
        return httpget;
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
