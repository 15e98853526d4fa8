// Stand-in for the maker's account SDK class ClientAuthInfo (request signing and the server address; not available).
package unnamed;

import android.content.Context;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Adds the method and client parameters to a request, signs the parameter list and names the
 * account server. The server is the local stand-in: {@link #server} (127.0.0.1).
 */
public class ClientAuthInfo {

    /** Where the account server answers. */
    public static String server = "http://127.0.0.1:8360/intf.php";

    public final String from;
    public final String signKey;
    public final String cryptKey;

    public ClientAuthInfo(String from, String signKey, String cryptKey) {
        this.from = from;
        this.signKey = signKey;
        this.cryptKey = cryptKey;
    }

    public void a(Context context, String method, List<NameValuePair> params) {
        params.add(new BasicNameValuePair("method", method));
        params.add(new BasicNameValuePair("from", String.valueOf(from)));
        params.add(new BasicNameValuePair("format", "json"));
    }

    public void sendSignedRequest(Context context, String method, List<NameValuePair> params) {
        a(context, method, params);
    }

    public void addCommonParams(Context context, String method, List<NameValuePair> params) {
        a(context, method, params);
    }

    public void fillParams(Context context, String method, List<NameValuePair> params) {
        a(context, method, params);
    }

    public void attach(Context context, String method, List<NameValuePair> params) {
        a(context, method, params);
    }

    public void initParams(Context context, String method, List<NameValuePair> params) {
        a(context, method, params);
    }

    public void addMethodParams(Context context, String method, List<NameValuePair> params) {
        a(context, method, params);
    }

    /** A copy of the list with "sig", the MD5 of the sorted pairs and the sign key. */
    public List<NameValuePair> a(List<NameValuePair> params) {
        List<NameValuePair> sorted = new ArrayList<NameValuePair>(params);
        Collections.sort(sorted, new Comparator<NameValuePair>() {
            @Override
            public int compare(NameValuePair x, NameValuePair y) {
                return x.getName().compareTo(y.getName());
            }
        });
        StringBuilder sb = new StringBuilder();
        for (NameValuePair p : sorted) {
            sb.append(p.getName()).append('=').append(p.getValue());
        }
        sb.append(signKey);
        List<NameValuePair> signed = new ArrayList<NameValuePair>(params);
        signed.add(new BasicNameValuePair("sig", Md5Util2.md5(sb.toString())));
        return signed;
    }

    public List<NameValuePair> buildParams(List<NameValuePair> params) {
        return a(params);
    }

    public List<NameValuePair> signParams(List<NameValuePair> params) {
        return a(params);
    }

    public List<NameValuePair> encodeParams(List<NameValuePair> params) {
        return a(params);
    }

    public URI a() throws URISyntaxException {
        return new URI(server);
    }

    public URI buildUri() throws URISyntaxException {
        return a();
    }

    public URI getServerUri() throws URISyntaxException {
        return a();
    }

    public URI createUri() throws URISyntaxException {
        return a();
    }

    /** The server's answer as the client reads it; the stand-in server answers in plain text. */
    public String a(String response) {
        return response;
    }

    public String sign(String response) {
        return a(response);
    }
}
