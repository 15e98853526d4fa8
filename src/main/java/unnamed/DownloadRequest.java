/*
 * Builds the plain GET for a download thread, returning null instead when the task has been reset,
 * and keeps the last url it was asked for so getUrl can report it.
 */
package unnamed;

import android.content.Context;

import org.apache.http.client.methods.HttpGet;

public class DownloadRequest
    implements HttpRequestFactory
{

    protected String url;

    public DownloadRequest()
    {
        url = null;
    }

    public HttpGet createRequest(Context context, DownloadThread task)
    {
        HttpGet request;
        if(task.isReset())
            request = null;
        else
        {
            url = task.getUrl();
            request = createRequest(context, task, url);
        }
        return request;
    }

    public HttpGet createRequest(Context context, DownloadThread task, String url)
    {
        return (HttpGet)HttpUtils.createRequest(context, url, true, false);
    }

    public String getUrl()
    {
        return url;
    }
}
