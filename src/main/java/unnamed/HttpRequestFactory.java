/*
 * Supplies the GET a DownloadThread issues; the implementations here return null from the task
 * form once the task is reset.
 */
package unnamed;

import android.content.Context;

import org.apache.http.client.methods.HttpGet;

public abstract interface HttpRequestFactory
{

    public abstract HttpGet createRequest(Context context, DownloadThread task);

    public abstract HttpGet createRequest(Context context, DownloadThread task, String url);

    public abstract java.lang.String getUrl();
}
