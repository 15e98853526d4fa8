/*
 * Builds a form-encoded POST: setParams stores name-value pairs, and buildRequest combines them
 * with the inherited url and getEncoding() into an HttpPost whose body is a URL-encoded form
 * entity. If no params are set, the request has no body.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;

public class PostRequest extends RequestBase
{
	public List<NameValuePair> params;

	public PostRequest(List<String> responseHeaderKeys)
	{
		super(responseHeaderKeys);
		params = null;
	}

	public PostRequest()
	{
		params = null;
	}

	public void setParams(List<NameValuePair> params)
	{
		this.params = params;
	}

	@Override
	public HttpRequestBase buildRequest()
		throws IOException
	{
		HttpPost request = new HttpPost(url);
		if (params != null)
		{
			// The encoding-taking UrlEncodedFormEntity constructor throws
			// UnsupportedEncodingException, a subclass of IOException, for an unknown charset
			// name; that is why buildRequest declares IOException.
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(params, getEncoding());
			request.setEntity(formEntity);
		}
		return request;
	}
}
