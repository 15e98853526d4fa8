/*
 * Holds one life-index entry: a type key plus two string values. fromJson reads them from a JSON
 * array and toJsonArray writes them back in the same order.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 生活指数项
 *
 */
public class LifeInfo {
	private String type;
	private String firstValue;
	private String secondValue;
	
	public String getType() {
		return this.type;
	}
	
	public String getFirstValue() {
		return this.firstValue;
	}
	
	public String getSecondValue() {
		return this.secondValue;
	}

	public static LifeInfo fromJson(String type, JSONArray root) throws JSONException {
		LifeInfo result = new LifeInfo();
		// A null or empty array yields null rather than an entry; an array with a single element
		// makes getString(1) throw JSONException.
		if(root == null || root.length()==0){
			return null;
		}
		result.type = type;
		result.firstValue = root.getString(0);
		result.secondValue = root.getString(1);
		
		return result;
	}

	public JSONArray toJsonArray() {
		JSONArray arr = new JSONArray();
		arr.put(firstValue);
		arr.put(secondValue);

		return arr;
	}

}
