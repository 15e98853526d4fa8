/*
 * Chooses two forecast entries for a day period from a weather condition's daily forecasts, for a
 * two-slot display. It returns null when an argument is null, fewer than two daily forecasts
 * exist, or the first forecast is not today. DAWN may use a cached copy of the previous day's
 * forecast. NIGHT takes its second entry from tomorrow's forecast.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import net.renrira.launcher.widget.clockweather.ClockWeatherApplication;
import net.renrira.launcher.widget.clockweather.bean.City;

import org.json.JSONObject;

public class SlotPlanner {
	
	public static List planSlots(DayPeriod dp, WeatherCondition current) {
		if(dp==null) return null;
		if(current==null) return null;
		
		List dfs = current.getDailyForecasts();
		if(dfs==null) return null;
		int len = dfs.size();
		
		List rs = new ArrayList();
		// The check covers every period because NIGHT reads index 1.
		if(len<2) return null;
		WeatherDay today = (WeatherDay) dfs.get(0);
		if(!today.isToday()) return null;
		
		switch(dp){
		case DAWN:{
			// prefer the cached previous day's 21 o'clock entry, else today's 3 o'clock one
			City city = current.getCity();
			String json = GlobalUtils.getYesterdayCache(ClockWeatherApplication.getAppContext(),
					city.getCode());
			PeriodWeather yf = null;
			if(json!=null && json.length()>0){
				// A malformed cache is ignored; yf stays null and the fallback below applies.
				try {
					WeatherDay yd = WeatherDay.fromJson(new JSONObject(json));
					yf = yd.getEntry(true, 21, false);
				} catch (Exception e) {
				}
			}
			yf = yf==null?today.getEntry(true, 3, false):yf;
			
			rs.add(yf);
			rs.add(today.getEntry(true, 12, false));
			break;
		}
		case DAY:{
			rs.add(today.getEntry(true, 12, false));
			rs.add(today.getEntry(true, 21, false));
			break;
		}
		case NIGHT:{
			WeatherDay tomorrow = (WeatherDay) dfs.get(1);
			rs.add(today.getEntry(true, 21, false));
			rs.add(tomorrow.getEntry(false, 12, false));
			break;
		}
		}
		
		return rs;
	}

}
