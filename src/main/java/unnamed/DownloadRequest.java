package unnamed;

import android.content.Context;

import org.apache.http.client.methods.HttpGet;

/**
 * Builds plain GET requests and remembers the last URL it used.
 */
public class DownloadRequest
    implements HttpRequestFactory
{

    protected String url;

    public DownloadRequest()
    {
        url = null;
    }

    public HttpGet createRequest(Context context, DownloadThread downloadtask)
    {
        HttpGet httpget;
        // A reset task gets null and leaves url unchanged, so getUrl still returns the previous
        // URL.
        if(downloadtask.isReset())
            httpget = null;
        else
        {
            url = downloadtask.getUrl();
            httpget = createRequest(context, downloadtask, url);
        }
        return httpget;
    }

    public HttpGet createRequest(Context context, DownloadThread downloadtask, String url)
    {
        return (HttpGet)HttpUtils.createRequest(context, url, true, false);
    }

    public String getUrl()
    {
        return url;
    }
}
