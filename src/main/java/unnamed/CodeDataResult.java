/*
 * Reads a JSON reply into an integer code and a data string. Empty input returns null; missing
 * keys give code -2 and data ""; malformed JSON gives code -2 and data null.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeDataResult {
	public int code = -2;
	public String data;

	public int getCode() {
		return code;
	}

	public String getData() {
		return data;
	}

	public static CodeDataResult parse(String value) {
		if (TextUtils.isEmpty(value)) {
			return null;
		}

		CodeDataResult result = new CodeDataResult();

		try {
			JSONObject json = new JSONObject(value);

			result.code = json.optInt("code", -2);
			result.data = json.optString("data", "");
		} catch (JSONException e) {
		}
		return result;
	}
}
