/*
 * Extends ApiResult parsing: after the base class reads the JSON, the nested "data" object is
 * parsed into a fresh ResultData.
 */
package unnamed;

import org.json.JSONObject;

public class DataResponse extends ApiResult{
	public ResultData data;
	@Override
	public void onJsonParsed(JSONObject json) {
		super.onJsonParsed(json);
		// On null JSON, data keeps its previous value.
		if(json==null){
			return;
		}
		json.optInt("consume");
		data = new ResultData();
		data.onJsonParsed(json.optJSONObject("data"));
	}
}
