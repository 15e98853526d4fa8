/*
 * Lists what a request needs: parameter pairs, a target URI, a signature over a string, and a body
 * built from a map.
 */
package unnamed;

import java.net.URI;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public interface RequestSource
{
    List<NameValuePair> getParams();
    
    URI getUri();
    
    String sign(final String data);
    
    String buildBody(final Map<String, String> map);
}
