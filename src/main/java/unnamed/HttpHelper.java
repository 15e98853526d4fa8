/*
 * Performs HTTP GET requests through a wrapped client, and each request is routed through the
 * system proxy and given default headers before it runs. Callers can read a body as text, read the
 * target of a single 302 redirect, or download to a file with resume and progress reports. Every
 * method creates its own client and closes it in a finally block, swallowing close errors.
 */
package unnamed;

import android.content.Context;
import android.net.Proxy;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeoutException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpHelper {

	
	/**
	 * Must run before execute so the proxy route and headers are on the request; every request
	 * built in this class passes through here.
	 */
	public static void prepareRequest(final Context ctx, final HttpUriRequest request, String url) {
		applyProxy(ctx, request, url);
		HttpClientWrapper.addDefaultHeaders(request);
	}

	/**
	 * Writes whatever getProxyHost returns as the request's default proxy, including null when no
	 * system proxy is configured.
	 */
	public static void applyProxy(Context ctx, final HttpUriRequest request, String url) {
		final HttpParams params = request.getParams();
		HttpHost host = getProxyHost(ctx, url);
		ConnRouteParams.setDefaultProxy(params, host);
	}
	
	/**
	 * Returns the Location header of a 302 reply, or the url argument unchanged for any other
	 * status or when the header is missing.
	 */
	public static String resolveRedirect(final Context context, final String url) throws IOException, TimeoutException {
		HttpClientWrapper client = null;
		try {
			client = createClient(context);
			// Redirect following is turned off here because createClient turns it on, and a
			// followed redirect would hide the 302.
			HttpClientParams.setRedirecting((client.getParams()), false);
			final HttpGet httpGet = new HttpGet(ServerConfig.resolve(url));
			HttpHelper.prepareRequest(context, httpGet, url);
			final HttpResponse hr = client.execute(httpGet);
			final int respCode = hr.getStatusLine().getStatusCode();
			String finalUrl = url;
			if (302 == respCode) {
				final Header location = hr.getFirstHeader("location");
				if (location != null) {
					finalUrl = location.getValue();
				}
			}
			return finalUrl;
		} finally {
			if (client != null) {
				try {
					client.close();
				} catch (final Throwable ignored) {

				}
			}
		}
	}

	/**
	 * Reads only the platform's default proxy; the context and url arguments are not consulted.
	 */
	public static HttpHost getProxyHost(Context ctx, String url) {
		String host = Proxy.getDefaultHost();
		int port = Proxy.getDefaultPort();
		// An empty host, or a port of zero or below such as -1, means no proxy.
		if (TextUtils.isEmpty(host) || port <= 0) {
			return null;
		} else {
			return new HttpHost(host, port, "http");
		}
	}
	
	/**
	 * Throws for any status other than 200 and for a reply without an entity.
	 */
	public static String fetchString(final Context context, final String url) throws ClientProtocolException, IOException {
	    HttpClientWrapper client = createClient(context);
	    try {
			final HttpGet httpGet = new HttpGet(ServerConfig.resolve(url));
			HttpHelper.prepareRequest(context, httpGet, url);
			final HttpResponse hr = client.execute(httpGet);
			final int respCode = hr.getStatusLine().getStatusCode();
			if (HttpStatus.SC_OK != respCode) {
			    throw new ClientProtocolException("The status code of http is not SC_OK(200):" + respCode + ",\r\n\turl=" + url);
			}
			if (null != hr.getEntity()) {
			    // ISO-8859-1 is the fallback charset, used only when the entity declares none.
			    return EntityUtils.toString(hr.getEntity(), "ISO-8859-1");
			}
			throw new ClientProtocolException("No content be send");
		} finally {
			try {
				client.close();
			} catch (Throwable ex) {
			    // Not important.
			}
		}
	}
	
	/**
	 * Resumes into file when it already holds bytes and returns its path on success. The listener
	 * always ends with onProgress(100, 100), even when the download fails.
	 */
	public static String downloadFile(final Context ctx, final String url, final File file, final ProgressListener listener) throws ClientProtocolException, IOException 
	{
	    HttpClientWrapper client = createClient(ctx);
	    String localPath = null;
		try {
		    if(listener!=null) {
		        listener.onProgress(0, 100);
		    }
		    
            final HttpGet httpGet = new HttpGet(ServerConfig.resolve(url));
            prepareRequest(ctx, httpGet, url);
            // A file holding 1000 bytes asks for bytes=1000- so the server sends only the rest.
            if(file.exists() && file.isFile() && file.length()>0) {
                httpGet.addHeader("RANGE", "bytes="+file.length()+"-");
            }
            HttpResponse httpResponse = client.execute(httpGet);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            if(statusCode == HttpStatus.SC_REQUESTED_RANGE_NOT_SATISFIABLE) {
                // The requested range cannot be served: start over without resuming
                file.delete();
                httpGet.removeHeaders("RANGE");
                // Retries on the same client and request with the header removed, so the second
                // reply is for the whole file.
                httpResponse = client.execute(httpGet);
                statusCode = httpResponse.getStatusLine().getStatusCode();
            }
            if (HttpStatus.SC_OK != statusCode && HttpStatus.SC_PARTIAL_CONTENT != statusCode) {
                throw new ClientProtocolException("The status code of http is not SC_OK(200) or PARTIAL_CONTENT(206):" + statusCode + ",\r\n\turl=" + url);
            }
            
            // A 200 reply carries the full body, so existing bytes are dropped to avoid appending
            // a second copy; a 206 reply keeps them.
            if(statusCode == HttpStatus.SC_OK) {
                file.delete();
            }
		    HttpEntity entity = httpResponse.getEntity();
		    boolean isTextType = false;
		    {
		        // Any Content-Type value containing text, such as text/html, marks the reply for
		        // the size check after the download.
		        Header[] allContentType = httpResponse.getHeaders("Content-Type");
		        for(Header h:allContentType) {
		            if(h.getValue().indexOf("text")>=0) {
		                isTextType = true;
		                break;
		            }
		        }
		    }
            if (null == entity) {
                throw new ClientProtocolException("No content be send");
            }
		    BufferedInputStream bis = null;
		    BufferedOutputStream bos = null;
		    try {
		        long startTotal = 0;
		        if(file.exists()){
		            startTotal = file.length();
		        }
                // Content length is -1 when unknown, so endTotal can fall below startTotal; with
                // 1000 bytes held and 4000 sent, progress runs to 5000.
                long endTotal = startTotal+ getContentLength(httpResponse);
                if(listener!=null){
                    listener.onProgress(startTotal, endTotal);
                }
                // Append mode continues a partial file, and creates a new one after the deletes
                // above.
                bos = new BufferedOutputStream(new FileOutputStream(file,true));
                bis = new BufferedInputStream(HttpClientWrapper.openContent(httpResponse.getEntity()));
                byte[] buffer = new byte[0x2000];
                int readCount = 0;
                while ((readCount = bis.read(buffer)) != -1) {
                    bos.write(buffer, 0, readCount);
                    startTotal += readCount;
                    if(listener!=null) {
                        listener.onProgress(startTotal, endTotal);
                    }
                }
                bos.flush();
                // A small text response is an error page rather than the expected package
                if(isTextType && file.length() < 5*1024) {
                    // The limit is 5 * 1024 = 5120 bytes of total file length, counting any
                    // resumed bytes.
                    file.delete();
                    throw new ClientProtocolException("\u670d\u52a1\u5668\u8fd4\u56de\u7684\u4e0d\u662f\u4e00\u4e2aapk\u6587\u4ef6");
                }
                // Set only after the text check passes; any exception skips it and propagates once
                // the finally blocks have run.
                localPath = file.getPath();
            } finally {
                if(bis!=null){
                    try {
                        bis.close();
                    } catch (Exception ex) {
                    }
                }
                if(bos!=null){
                    try {
                        bos.close();
                    } catch (Exception ex) {
                    }
                }
            }
		} finally {
            try {
                client.close();
            } catch (Throwable ex) {
                // Not important.
            }
            if(listener!=null){
                listener.onProgress(100, 100);
            }
		}
		return localPath;
	}

	/**
	 * Returns -1 without an entity, otherwise the entity's own length, which may itself be
	 * negative when unknown.
	 */
	public static long getContentLength(HttpResponse httpResponse) {
        HttpEntity httpEntity = httpResponse.getEntity();
        if (httpEntity == null) {
            return -1;
        }
        return httpEntity.getContentLength();
    }

	/**
	 * The user agent comes from the http.agent system property, and redirects are followed unless
	 * a caller turns them off.
	 */
	public static HttpClientWrapper createClient(final Context ctx) 
	{
		final HttpClientWrapper client = HttpClientWrapper.create(System.getProperty("http.agent"), ctx);
		HttpClientParams.setRedirecting((client.getParams()), true);
		return client;
	}
	

    /**
     * Receives byte counts during a download, plus the fixed 0 of 100 at the start and 100 of 100
     * at the end.
     */
    public interface ProgressListener 
    {
        void onProgress(long current, long total);
    }
}
