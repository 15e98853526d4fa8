/*
 * Adds the "data" string to ApiResult's parsing; the "consume" value is read and discarded.
 */
package unnamed;

import org.json.JSONObject;

public class DataResult extends ApiResult {
	
	public String data;
	
	@Override
	public void onJsonParsed(JSONObject json) {
		super.onJsonParsed(json);
		if (json == null) {
			return;
		}
		
		json.optInt("consume");
		data = json.optString("data");
	}
}
