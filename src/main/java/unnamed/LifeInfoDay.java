/*
 * Groups one day's life-index entries, keyed by type, and parses them from an object holding a
 * yyyy-MM-dd "date" and an "info" object whose keys map to arrays passed to LifeInfo.fromJson.
 * toJson writes the same shape back, so fromJson can read its own output. getLifeInfoList orders
 * the entries by a string-array resource and drops any type the day lacks.
 */
package unnamed;

import com.qihoo.weather.R;
import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天气生活指数
 */
public class LifeInfoDay {
	private Date date;

	/**
	 * Keyed by LifeInfo.getType(), so a repeated type replaces the earlier entry.
	 */
	private Map infoByType = new HashMap();
	
	public List getLifeInfoList(Context context){
		List lifeInfos = new ArrayList();
		String[] lifeTypes = context.getResources().getStringArray(R.array.lifeinfo_array);
		for (int i = 0; i < lifeTypes.length; i++) {
			if(getInfo(lifeTypes[i]) != null){
				lifeInfos.add(getInfo(lifeTypes[i]));
			}
		}
		return lifeInfos;
	}
	
	public Date getDate() {
		return this.date;
	}

	public LifeInfo getInfo(String type) {
		return (LifeInfo) infoByType.get(type);
	}

	/**
	 * Returns null for a null object, an empty date or a missing "info" object, while a date that
	 * cannot be parsed throws ParseException.
	 */
	public static LifeInfoDay fromJson(JSONObject json) throws ParseException, JSONException {
		LifeInfoDay result = new LifeInfoDay();
		if(json == null)
			return null;
		String date = json.optString("date");
		if(!TextUtils.isEmpty(date)) {
			result.date = new SimpleDateFormat("yyyy-MM-dd").parse(date);
			JSONObject infoJson = json.optJSONObject("info");
			if(infoJson == null)
				return null;
			Iterator it = infoJson.keys();
			while(it.hasNext()) {
				String type = (String)it.next();
				// getJSONArray throws JSONException when a value is not an array, so one malformed
				// key aborts the whole day.
				if(infoJson.getJSONArray(type) != null) {
					LifeInfo info = LifeInfo.fromJson(type, infoJson.getJSONArray(type));
					if(info != null) {
						result.infoByType.put(info.getType(), info);
					}
				}
			}
		} else {
			return null;
		}

		return result;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject result = new JSONObject();
		String date = new SimpleDateFormat("yyyy-MM-dd").format(this.date);
		result.put("date", date);
		JSONObject infoJson = new JSONObject();
		Iterator it = infoByType.values().iterator();
		while(it.hasNext()) {
			LifeInfo info = (LifeInfo)it.next();
			infoJson.put(info.getType(), info.toJsonArray());
		}
		result.put("info", infoJson);

		return result;
	}

	/**
	 * Matches when GlobalUtils.daysBetween reports zero days between the given date and this day's
	 * date.
	 */
	public boolean isForDate(Date date) {
		return GlobalUtils.daysBetween(date, getDate()) == 0;
	}
}
