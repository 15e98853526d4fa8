/*
 * Holds one forecast day: its date and a list of PeriodWeather entries, each tied to a DayPeriod.
 * fromJson reads a yyyy-MM-dd date and an "info" object keyed by period, and toJson writes the
 * entries back through PeriodWeather.putInto. findEntry picks the entry for an hour, trying the
 * hour's own period first and, when not strict, the periods two hours earlier and later. getEntry,
 * getTemperatureNow and the builders in WeatherCondition all go through findEntry, and mergeFrom
 * fills in periods this day lacks from another source's same day.
 */
package unnamed;

import android.text.TextUtils;
import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每天的天气预报
 *
 */
public class WeatherDay {
	private Date date;
	
	private List entries = new ArrayList();

	public Date getDate() {
		return date;
	}

	/**
	 * 现在时段的天气
	 */
	public PeriodWeather getTemperatureNow(boolean isStrict) {
		Time time = new Time();
		time.setToNow();
		return findEntry(time.hour, isStrict);
	}

	/**
	 * Candidates are tried in order and the first entry whose period matches wins. If none
	 * matches, the first entry of any period is returned, and null only when there are no entries
	 * at all.
	 */
	public PeriodWeather findEntry(int hour, boolean isStrict) {
		PeriodWeather entry;
		List candidateEntries = candidateEntries(hour, isStrict);
		Iterator itr = candidateEntries.iterator();
		DayPeriod period;
		while(itr.hasNext()){
			period =  (DayPeriod)itr.next();
			for(int i=0;i<entries.size();i++){
				entry = (PeriodWeather)entries.get(i);
				if(period==entry.getPeriod()){
					return entry;
				}
			}
		}
		if(entries.size()>0){
			entry = (PeriodWeather)entries.get(0);
		}else{
			entry = null;
		}
		return entry;
	}

	private List candidateEntries(int hour, boolean isStrict) {
		List result = new ArrayList();
		DayPeriod nPeriod = DayPeriod.fromHour(hour);
		result.add(nPeriod);
		if (!isStrict) {
			// Probe hours are clamped to 0..23. At hour 0 the earlier probe stays at 0 and is
			// dropped as the current period, and at hour 23 the later probe is dropped the same
			// way.
			int h = Math.max(hour - 2, 0);
			DayPeriod followPeriod = DayPeriod.fromHour(h);
			if (followPeriod != nPeriod) {
				result.add(followPeriod);
			}
			int h2 = Math.min(2 + hour, 23);
			DayPeriod prevPeriod = DayPeriod.fromHour(h2);
			if (prevPeriod != nPeriod) {
				result.add(prevPeriod);
			}

		}
		return result;
	}

	/**
	 * Returns null for an empty date or a missing "info" object; a value that is not an array
	 * makes getJSONArray throw.
	 */
	public static WeatherDay fromJson(JSONObject weekJsonObject) throws ParseException, JSONException {
		 WeatherDay result = new WeatherDay();

		String date = weekJsonObject.optString("date");
		if(!TextUtils.isEmpty(date)) {
			result.date = new SimpleDateFormat("yyyy-MM-dd").parse(date);
			JSONObject infoJson  = weekJsonObject.optJSONObject("info");
			if(infoJson == null)
				return null;
			Iterator it = infoJson.keys();
			while(it.hasNext()) {
				String period = (String)it.next();
				if(infoJson.getJSONArray(period) != null) {
					PeriodWeather weather = PeriodWeather.fromArray(period, infoJson.getJSONArray(period));
					if(weather != null) {
						result.entries.add(weather);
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
		Iterator it = entries.iterator();
		while(it.hasNext()) {
			PeriodWeather weather = (PeriodWeather)it.next();
			weather.putInto(infoJson);
		}
		result.put("info", infoJson);

		return result;
	}

	/**
	 * Days other than today always look at hour 12, so getEntry(false, 21, ...) still returns the
	 * noon entry.
	 */
	public PeriodWeather getEntry(boolean isToday, int nowHour, boolean truncDate) {
		int nHour = 12;
		if (isToday) {
			nHour = nowHour;
		}
		return findEntry(nHour, truncDate);
	
	}

	/**
	 * These helpers map a missing entry to -1 or null instead of throwing.
	 */
	public static int valueOf(PeriodWeather entry) {
		return entry != null ? entry.getIndex() : -1;
	}

	public static String textOf(PeriodWeather entry) {
		return entry != null ? entry.getLabel() : null;
	}

	public static String iconOf(PeriodWeather entry) {
		return entry != null ? entry.getDetail() : null;
	}

	/**
	 * When several entries share a period, the last DAY and NIGHT entries win. The result is
	 * {night, day}, or null without a night entry, and day stays Integer.MIN_VALUE when there is
	 * no DAY entry.
	 */
	public int[] getDayNightTemps() {
		int dayTemp = Integer.MIN_VALUE, nightTemp = Integer.MAX_VALUE;

		Iterator it = this.entries.iterator();
		while(it.hasNext()) {
			PeriodWeather entry = (PeriodWeather)it.next();
			if (entry.period == DayPeriod.DAY) {
				dayTemp = entry.temperature;
			} else if (entry.period == DayPeriod.NIGHT) {
				nightTemp = entry.temperature;
			}
		}

		return nightTemp != Integer.MAX_VALUE ? new int[] { nightTemp, dayTemp } : null;
	}

	public boolean isToday() {
		Date today = new Date();
		int nDays = GlobalUtils.daysBetween(today, this.getDate());
		return nDays == 0;
	}

	/**
	 * Nothing changes for a different date. Other's entries for periods this day lacks are added
	 * as the same objects, and entries this day already has are kept.
	 */
	public void mergeFrom(WeatherDay other) {
		// 对比日期
		if(GlobalUtils.daysBetween(this.date, other.getDate()) != 0)
			return;
		Iterator it = other.entries.iterator();
		while(it.hasNext()) {
			PeriodWeather entry = (PeriodWeather)it.next();
			Iterator itr = this.entries.iterator();
			boolean existed = false;
			while(itr.hasNext()){
				PeriodWeather pw = (PeriodWeather)itr.next();
				if(pw.getPeriod() == entry.getPeriod()){
					existed = true;
					break;
				}
				
			}
			if(!existed)
				this.entries.add(entry);
		}
		
	}

}
