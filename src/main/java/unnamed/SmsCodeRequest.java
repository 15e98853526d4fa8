/*
 * Builds the parameters of a request that asks for an SMS code for an account. Finishing the
 * parameters, building the URI and signing are delegated to a ClientAuthInfo. The constructor
 * fills the list and registers it with the client under a fixed method name, and getParams, getUri
 * and sign rely on that setup.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.net.URI;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SmsCodeRequest implements RequestSource {

	public final String account;
	public final ArrayList<NameValuePair> params;
	public final String condition;
	public final ClientAuthInfo client;
	public final Context context;

	/**
	 * @param context 上下文
	 * @param account 帐号名
	 * @param cond 取值1或2，其他值抛出InvalidParameterException
	 */
	public SmsCodeRequest(Context context, ClientAuthInfo client, String account, String sc, String uc, String vt, int cond) {
		this.client = client;
		this.account = account;
		this.context = context;
		// Only 1 and 2 are accepted, becoming the condition string; any other value throws before
		// any parameter is built.
		if (cond == 1) {
			this.condition = "1";
		} else if (cond == 2) {
			this.condition = "2";
		} else {
			throw new InvalidParameterException("invalid parameter cond");
		}

		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("account", this.account));
		params.add(new BasicNameValuePair("condition", this.condition));
		// sc and uc are sent only as a pair, when both are non-empty; vt is added on its own.
		if (!TextUtils.isEmpty(sc) && !TextUtils.isEmpty(uc)) {
			params.add(new BasicNameValuePair("sc", sc));
			params.add(new BasicNameValuePair("uc", uc));
		}
		if (!TextUtils.isEmpty(vt)) {
			params.add(new BasicNameValuePair("vt", vt));
		}
		this.client.initParams(this.context, "CommonAccount.sendSmsCodeNew",
				params);
	}

	@Override
	public List<NameValuePair> getParams() {
		return client.buildParams(params);
	}

	@Override
	public URI getUri() {
		try {
			return client.buildUri();
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public String sign(String uri) {
		return client.sign(uri);
	}

	@Override
	public String buildBody(Map<String, String> properties) {
		return null;
	}

}
