/*
 * Derives the advice entries of a LifeInfo from a WeatherConditionNew. fillLifeInfo reduces
 * today's forecast, the forecast list and the air quality to small integer levels. Each add...Item
 * method then uses those levels to pick a summary and a detail from paired resource arrays, and
 * stores the item in a fixed slot (0 through 5) equal to its type. When a LifeInfo already exists,
 * only missing or incomplete slots 0–5 are rebuilt; otherwise a new one is filled and attached to
 * the condition. Each resource array must be long enough for every index its level rules can
 * produce.
 */
package unnamed;

import com.qihoo.weather.R;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.qihoo.weather.bean.AirQuality;
import com.qihoo.weather.bean.AlertMsg;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.bean.LifeInfo;
import com.qihoo.weather.bean.LifeInfo.LifeInfoItem;
import com.qihoo.weather.bean.RealtimeCityWeather;
import com.qihoo.weather.bean.WeatherConditionNew;
import com.qihoo.weather.bean.WeatherForecastNew;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LifeInfoBuilder {

	/**
	 * Maps a text comfort index to a clothing name, filled once by the static block below.
	 */
	public static final Map<String, String> mClothingMap = new HashMap<String, String>();
	static {
		mClothingMap.put("炎热", "短袖");
		mClothingMap.put("热", "短袖");
		mClothingMap.put("较热", "衬衫");
		mClothingMap.put("舒适", "衬衫");
		mClothingMap.put("凉爽舒适", "薄外套");
		mClothingMap.put("较舒适", "薄外套");
		mClothingMap.put("稍凉", "外套");
		mClothingMap.put("较凉", "厚外套");
		mClothingMap.put("较冷", "毛衣");
		mClothingMap.put("冷", "羽绒服");
		mClothingMap.put("寒冷", "厚羽绒服");
	}
	
	/**
	 * Plain lookup; an index not in mClothingMap gives null.
	 */
	public static String getClothingName(String clothingIndex) {
		return mClothingMap.get(clothingIndex);
	}

	/**
	 * Takes position forecastMaxTemp - 1 of both UV arrays, so the value must be at least 1 and no
	 * larger than either array. fillLifeInfo passes getTempLevel here. The new item replaces slot
	 * 1.
	 */
	public static void addUvItem(LifeInfo lifeInfo, int forecastMaxTemp, Resources resources) {
		Logger2.debug("LifeInfoBuilder", "calc ziwaixian");
		String[] uv_indexs = resources.getStringArray(R.array.uv_index);
		String[] uv_level_descs = resources.getStringArray(R.array.uv_level_desc);

		LifeInfoItem uvItem = new LifeInfoItem();
		uvItem.setType(1);
		uvItem.setSum(uv_indexs[forecastMaxTemp - 1]);
		uvItem.setDetail(uv_level_descs[forecastMaxTemp - 1]);
		lifeInfo.setItem(1, uvItem);
	}

	/**
	 * Delegates to getMaxTempLevel, so the result is a weather-code level rather than a
	 * temperature.
	 */
	public static int getTempLevel(WeatherForecastNew forecasts) {
		return getMaxTempLevel(forecasts);
	}

	/**
	 * Reads only the day info's wind power text. A null info or text, text containing 微风, or text
	 * starting with 1 or 2 keeps level 1. A leading 3 gives 2, a leading 4 gives 3, and anything
	 * else gives 4.
	 */
	public static int getWindLevel(WeatherForecastNew forecasts) {
		int windLevel = 1;
		WeatherForecastNew.WindInfo windInfo = forecasts.getDayInfo();
		if (null != windInfo) {
			String windLevelStr = windInfo.getWindPower();
			if (null != windLevelStr && !windLevelStr.contains("微风") 
					&& !windLevelStr.startsWith("1") && !windLevelStr.startsWith("2")) {
				if (windLevelStr.startsWith("3")) {
					windLevel = 2;
				} else if (windLevelStr.startsWith("4")) {
					windLevel = 3;
				} else {
					windLevel = 4;
				}
			}
		}

		return windLevel;
	}

	/**
	 * Maps both weather codes through WeatherTextMapper and keeps the larger level, so levels 2
	 * and 5 give 5.
	 */
	public static int getMaxTempLevel(WeatherForecastNew forecasts) {
		int high = WeatherTextMapper.mapWeatherToLevel(forecasts.getDayOrNightWeatherCode());
		int low = WeatherTextMapper.mapWeatherToLevel(forecasts.getNightOrDayWeatherCode());
		if (high < low) {
			return low;
		}

		return high;
	}

	/**
	 * Returns the same condition object it was given, unchanged when there is no forecast for
	 * today. All levels are computed up front, even when no slot ends up needing them.
	 */
	public static WeatherConditionNew fillLifeInfo(Context aContext, WeatherConditionNew forecastWeather) {
		WeatherForecastNew todayForecast = forecastWeather.getTodayForecast();
		if (null == todayForecast) {
			return forecastWeather;
		}

		int tempFeelLevel = getTempFeelLevel(todayForecast);
		int tempLevel = getTempLevel(todayForecast);
		int tempDiffLevel = getTempDiffLevel(todayForecast);
		int windLevel = getWindLevel(todayForecast);
		int codeLevel = getForecastCode(forecastWeather);
		int airQualityLevel = getAirQualityLevel(forecastWeather);
		Resources resources = aContext.getResources();

		City city = forecastWeather.getCity();
		LifeInfo lifeInfo = forecastWeather.getLifeInfo();
		// Existing info: each slot is rebuilt only if it is empty or incomplete, and the
		// air-conditioner and fishing calculations are not run on this path.
		if (null != lifeInfo) {
			if (null != city) {
				Logger2.debug("LifeInfoBuilder",
						"not force calc lifeinfo, city code:" + city.getCityCode() + ", name:" + city.getCityName());
				LifeInfoItem codeItem = lifeInfo.getItem(5);
				if (null == codeItem || codeItem.isIncomplete()) {
					addCityCodeItem(aContext, lifeInfo, resources, city.getCityCode());
				}
			}

			LifeInfoItem dressItem = lifeInfo.getItem(0);
			if (null == dressItem || dressItem.isIncomplete()) {
				addDressingItem(lifeInfo, tempFeelLevel, resources);
			}

			LifeInfoItem uvItem = lifeInfo.getItem(1);
			if (null == uvItem || uvItem.isIncomplete()) {
				addUvItem(lifeInfo, tempLevel, resources);
			}

			LifeInfoItem coldItem = lifeInfo.getItem(2);
			if (null == coldItem || coldItem.isIncomplete()) {
				addColdItem(lifeInfo, resources, tempFeelLevel, tempDiffLevel, windLevel);
			}

			LifeInfoItem exerciseItem = lifeInfo.getItem(3);
			if (null == exerciseItem || exerciseItem.isIncomplete()) {
				addExerciseItem(lifeInfo, resources, tempLevel, tempFeelLevel, airQualityLevel);
			}

			LifeInfoItem carWashItem = lifeInfo.getItem(4);
			if (null == carWashItem || carWashItem.isIncomplete()) {
				addCarWashItem(lifeInfo, resources, tempLevel, codeLevel);
			}
		} else {
			// New info: every calculation runs, then the info is attached, so a later call takes
			// the branch above.
			lifeInfo = new LifeInfo();
			addDressingItem(lifeInfo, tempFeelLevel, resources);
			addUvItem(lifeInfo, tempLevel, resources);
			addColdItem(lifeInfo, resources, tempFeelLevel, tempDiffLevel, windLevel);
			addExerciseItem(lifeInfo, resources, tempLevel, tempFeelLevel, airQualityLevel);
			addCarWashItem(lifeInfo, resources, tempLevel, codeLevel);
			addAirConditionerItem(lifeInfo, resources, tempFeelLevel);
			addFishingItem(
					lifeInfo, resources, todayForecast, forecastWeather.getRealtime(), 
					forecastWeather.getAlerts(), windLevel, airQualityLevel);
			// Slot 5 needs a city code, so without a city it stays empty.
			if (null != city) {
				addCityCodeItem(aContext, lifeInfo, resources, city.getCityCode());
			}
			forecastWeather.setLifeInfo(lifeInfo);
		}
		return forecastWeather;
	}

	/**
	 * Stores slot 3 only when a rule matches; otherwise any item already there stays. tempLevel 3
	 * or less chooses by air-quality level: 3 or less gives index 0, 4 gives index 1, and 5 or
	 * more splits on the feel level. Levels 4, 5 and 6–7 each have their own detail with summary
	 * 0, and higher levels set nothing.
	 */
	public static void addExerciseItem(LifeInfo lifeInfo, Resources resources, int tempLevel, int tempFeelLevel,
			int airQualityLevel) {
		Logger2.debug("LifeInfoBuilder", "calc yundong");
		LifeInfoItem item = new LifeInfoItem();
		item.setType(3);
		boolean fillTag = true;
		String[] exerciseIndexs = resources.getStringArray(R.array.exercise_index);
		String[] exerciseDetails = resources.getStringArray(R.array.exercise_details);
		if (tempLevel <= 3) {
			if (airQualityLevel <= 3) {
				item.setSum(exerciseIndexs[0]);
				item.setDetail(exerciseDetails[0]);
			} else if (airQualityLevel == 4) {
				item.setSum(exerciseIndexs[1]);
				item.setDetail(exerciseDetails[1]);
			} else if (airQualityLevel >= 5) {
				// Example: tempLevel 2, air level 6 and feel level 4 give summary 2 with detail 3.
				if (tempFeelLevel <= 2) {
					item.setSum(exerciseIndexs[1]);
					item.setDetail(exerciseDetails[2]);
				} else if (tempFeelLevel <= 5) {
					item.setSum(exerciseIndexs[2]);
					item.setDetail(exerciseDetails[3]);
				} else {
					if (tempFeelLevel > 5) {
						item.setSum(exerciseIndexs[1]);
						item.setDetail(exerciseDetails[4]);
					} else {
						fillTag = false;
					}
				}
			} else {
				fillTag = false;
			}
		} else if (tempLevel == 4) {
			item.setSum(exerciseIndexs[0]);
			item.setDetail(exerciseDetails[5]);
		} else if (tempLevel == 5) {
			item.setSum(exerciseIndexs[0]);
			item.setDetail(exerciseDetails[6]);
		} else if (tempLevel == 6 || tempLevel == 7) {
			item.setSum(exerciseIndexs[0]);
			item.setDetail(exerciseDetails[7]);
		} else {
			fillTag = false;
		}

		if (fillTag) {
			lifeInfo.setItem(3, item);
		}
	}

	/**
	 * Example: high 30 and low 21 give (60 + 21) / 3 = 27, which is level 2. Integer division
	 * truncates toward zero, so high -1 and low -2 give -4 / 3 = -1, which is level 8. Levels run
	 * from 1 (30 and above) to 9 (below -10).
	 */
	public static int getTempFeelLevel(WeatherForecastNew forecasts) {
		// weighted average in which the high temperature counts twice
		int weight = 2;
		int high = forecasts.getMaxTemp();
		int low = forecasts.getMinTemp();
		int feeltemp = (high * weight + low) / (weight + 1);
		int feeltempLevel;
		if (feeltemp >= 30) {
			feeltempLevel = 1;
		} else if (feeltemp >= 25 && feeltemp < 30) {
			feeltempLevel = 2;
		} else if (feeltemp >= 22 && feeltemp < 25) {
			feeltempLevel = 3;
		} else if (feeltemp >= 16 && feeltemp < 22) {
			feeltempLevel = 4;
		} else if (feeltemp >= 10 && feeltemp < 16) {
			feeltempLevel = 5;
		} else if (feeltemp >= 5 && feeltemp < 10) {
			feeltempLevel = 6;
		} else if (feeltemp >= 0 && feeltemp < 5) {
			feeltempLevel = 7;
		} else if (feeltemp >= -10 && feeltemp < 0) {
			feeltempLevel = 8;
		} else if (feeltemp < -10) {
			feeltempLevel = 9;
		} else {
			feeltempLevel = 4;
		}
		return feeltempLevel;
	}

	/**
	 * Inverts AirQuality's level: 6 maps to 1, 5 to 2, and so on down to 2 mapping to 5. Any other
	 * level, a null AirQuality, or an aqi of 0 gives 6.
	 */
	public static int getAirQualityLevel(WeatherConditionNew weatherConditionNew) {
		int aqiLevel = 6;
		AirQuality airQuality = weatherConditionNew.getAirQuality();
		if (null != airQuality && airQuality.getAqi() != 0) {
			int aqi = airQuality.getLevel();
			switch (aqi) {
			case 6:
				aqiLevel = 1;
				break;
			case 5:
				aqiLevel = 2;
				break;
			case 4:
				aqiLevel = 3;
				break;
			case 3:
				aqiLevel = 4;
				break;
			case 2:
				aqiLevel = 5;
				break;
			default:
				aqiLevel = 6;
			}
		}

		return aqiLevel;
	}

	/**
	 * Feel levels 1–9 become indexes 0–8, so both dressing arrays need at least nine entries. The
	 * new item replaces slot 0.
	 */
	public static void addDressingItem(LifeInfo lifeInfo, int tempFeelLevel, Resources resources) {
		Logger2.debug("LifeInfoBuilder", "calc chuanyi");
		String[] dressingIndexs = resources.getStringArray(R.array.dressing_index);
		String[] dressingDetails = resources.getStringArray(R.array.dressing_details);
		LifeInfoItem item = new LifeInfoItem();
		item.setType(0);
		item.setSum(dressingIndexs[tempFeelLevel - 1]);
		item.setDetail(dressingDetails[tempFeelLevel - 1]);
		lifeInfo.setItem(0, item);
	}

	/**
	 * The feel level picks the band. In bands 3–4 the temperature-difference level (2 or less
	 * versus 3 or more) refines the choice, and in bands 5–8 the wind level (2 or less versus 3 or
	 * more) refines it further. Example: feel 6, diff 4 and wind 3 give summary 3 with detail 6.
	 * Feel levels outside 1–9 set nothing and leave slot 2 as it was.
	 */
	public static void addColdItem(LifeInfo lifeInfo, Resources resources, int fellTempLevel, int tempDiffLevel,
			int windLevel) {
		Logger2.debug("LifeInfoBuilder", "calc ganmao");
		LifeInfoItem item = new LifeInfoItem();
		item.setType(2);
		boolean fillTag = true;
		String[] coldIndexs = resources.getStringArray(R.array.cold_index);
		String[] coldDetails = resources.getStringArray(R.array.cold_details);
		switch (fellTempLevel) {
		case 1:
		case 2:
			item.setSum(coldIndexs[0]);
			item.setDetail(coldDetails[0]);
			break;
		case 3:
		case 4:
			if (tempDiffLevel <= 2) {
				item.setSum(coldIndexs[0]);
				item.setDetail(coldDetails[1]);
			} else if (tempDiffLevel >= 3) {
				item.setSum(coldIndexs[1]);
				item.setDetail(coldDetails[2]);
			} else {
				fillTag = false;
			}
			break;
		case 5:
		case 6:
			if (tempDiffLevel <= 2) {
				if (windLevel <= 2) {
					item.setSum(coldIndexs[1]);
					item.setDetail(coldDetails[3]);
				} else if (windLevel >= 3) {
					item.setSum(coldIndexs[2]);
					item.setDetail(coldDetails[4]);
				} else {
					fillTag = false;
				}
			} else if (tempDiffLevel >= 3) {
				if (windLevel <= 2) {
					item.setSum(coldIndexs[2]);
					item.setDetail(coldDetails[5]);
				} else if (windLevel >= 3) {
					item.setSum(coldIndexs[3]);
					item.setDetail(coldDetails[6]);
				} else {
					fillTag = false;
				}
			} else {
				fillTag = false;
			}
			break;
		case 7:
		case 8:
			if (tempDiffLevel <= 2) {
				if (windLevel <= 2) {
					item.setSum(coldIndexs[1]);
					item.setDetail(coldDetails[7]);
				} else if (windLevel >= 3) {
					item.setSum(coldIndexs[3]);
					item.setDetail(coldDetails[8]);
				} else {
					fillTag = false;
				}
			} else if (tempDiffLevel >= 3) {
				if (windLevel <= 2) {
					item.setSum(coldIndexs[3]);
					item.setDetail(coldDetails[9]);
				} else if (windLevel >= 3) {
					// Reuses the detail of the low-difference, windy case above.
					item.setSum(coldIndexs[3]);
					item.setDetail(coldDetails[8]);
				} else {
					fillTag = false;
				}
			} else {
				fillTag = false;
			}
			break;
		case 9:
			item.setSum(coldIndexs[3]);
			item.setDetail(coldDetails[10]);
			break;
		default:
			fillTag = false;
			break;
		}

		if (fillTag) {
			lifeInfo.setItem(2, item);
		}
	}

	/**
	 * tempLevel 3 or less chooses by the getForecastCode level: 1 gives summary 0, 2 or 3 give
	 * summary 1, and 4, 5, and 6 or more share summary 2 with details 2–4. Levels 4, 5, and 6 or
	 * more use summary 3 with details 5–7. A code level below 1 with tempLevel 3 or less leaves
	 * slot 4 untouched.
	 */
	public static void addCarWashItem(LifeInfo lifeInfo, Resources resources, int tempLevel, int codeLevel) {
		Logger2.debug("LifeInfoBuilder", "calc xiche");
		LifeInfoItem item = new LifeInfoItem();
		item.setType(4);
		boolean isFillTag = true;
		String[] carwashIndexs = resources.getStringArray(R.array.carwash_index);
		String[] carwashDetails = resources.getStringArray(R.array.carwash_details);
		if (tempLevel <= 3) {
			if (codeLevel == 1) {
				item.setSum(carwashIndexs[0]);
				item.setDetail(carwashDetails[0]);
			} else if (codeLevel == 2 || codeLevel == 3) {
				item.setSum(carwashIndexs[1]);
				item.setDetail(carwashDetails[1]);
			} else if (codeLevel == 4) {
				item.setSum(carwashIndexs[2]);
				item.setDetail(carwashDetails[2]);
			} else if (codeLevel == 5) {
				item.setSum(carwashIndexs[2]);
				item.setDetail(carwashDetails[3]);
			} else if (codeLevel >= 6) {
				item.setSum(carwashIndexs[2]);
				item.setDetail(carwashDetails[4]);
			} else {
				isFillTag = false;
			}

		} else if (tempLevel == 4) {
			item.setSum(carwashIndexs[3]);
			item.setDetail(carwashDetails[5]);
		} else if (tempLevel == 5) {
			item.setSum(carwashIndexs[3]);
			item.setDetail(carwashDetails[6]);
		} else if (tempLevel >= 6) {
			item.setSum(carwashIndexs[3]);
			item.setDetail(carwashDetails[7]);
		} else {
			isFillTag = false;
		}

		if (isFillTag) {
			lifeInfo.setItem(4, item);
		}
	}

	/**
	 * Feel levels 1–3 use summary 0, 4–5 use summary 2, and 6–9 use summary 1, each pair of levels
	 * with its own detail. Any other level leaves the item empty.
	 */
	public static void addAirConditionerItem(LifeInfo lifeInfo, Resources resources, int tempFeelLevel) {
		Logger2.debug("LifeInfoBuilder", "calc kongtiao");
		LifeInfoItem item = new LifeInfoItem();
		String[] airConditionerIndexs = resources.getStringArray(R.array.air_conditioner_index);
		String[] airConditionerDetails = resources.getStringArray(R.array.air_conditioner_details);
		switch (tempFeelLevel) {
		case 1:
		case 2:
			item.setSum(airConditionerIndexs[0]);
			item.setDetail(airConditionerDetails[0]);
			break;
		case 3:
			item.setSum(airConditionerIndexs[0]);
			item.setDetail(airConditionerDetails[1]);
			break;
		case 4:
		case 5:
			item.setSum(airConditionerIndexs[2]);
			item.setDetail(airConditionerDetails[2]);
			break;
		case 6:
		case 7:
			item.setSum(airConditionerIndexs[1]);
			item.setDetail(airConditionerDetails[3]);
			break;
		case 8:
		case 9:
			item.setSum(airConditionerIndexs[1]);
			item.setDetail(airConditionerDetails[4]);
			break;
		default:
			break;
		}
	}

	/**
	 * Rules are tested in order and the first match wins. The first group (temperature bounds,
	 * wind above 3, low pressure, weather level 4 or 7, air level 3 or less, a type-1 alert) gives
	 * summary 0. The next group of narrower bounds gives summary 1. Only weather level 1 or 2 with
	 * air level 5 or more reaches summary 2.
	 */
	public static void addFishingItem(LifeInfo lifeInfo, Resources resources,
			WeatherForecastNew todayForecast, RealtimeCityWeather realtime, List<AlertMsg> alertMsgs, 
			int windLevel, int airQuality) {
		Logger2.debug("LifeInfoBuilder", "calc diaoyu");
		LifeInfoItem item = new LifeInfoItem();
		String[] indexs = resources.getStringArray(R.array.fishing_indexs);
		String[] details = resources.getStringArray(R.array.fishing_details);
		
		// Only the first alert counts, and only when its type is 1; its title then fills the
		// fishing_alert format string.
		String alertTitle = "";
		if (null != alertMsgs && alertMsgs.size() > 0) {
			AlertMsg msg = alertMsgs.get(0);
			if (null != msg && msg.type == 1) {
				alertTitle = msg.title;
			}
		}
		
		// Uses the forecast high directly, not the weighted value from getTempFeelLevel.
		int feelTemp = todayForecast.getMaxTemp();
		int weatherCode = todayForecast.getDayOrNightWeatherCode();
		int weatherLevel = WeatherTextMapper.mapWeatherToLevel(weatherCode);
		// Codes outside 0–43 force level -1, which matches none of the weather rules below.
		if (weatherCode > 43 || weatherCode < 0) {
			weatherLevel = -1;
		}
		int pressure = 0;
		if (null != realtime){
			String pressureStr = realtime.getMslp();
			// A null or non-numeric pressure string leaves 0, and 0 disables both pressure checks
			// below.
			try {
				pressure = Integer.parseInt(pressureStr);
			} catch (Exception e) {
				pressure = 0;
			}
		}
		
		if (feelTemp > 35) {
			item.setSum(indexs[0]);
			item.setDetail(details[0]);
		} else if (feelTemp < 5) {
			item.setSum(indexs[0]);
			item.setDetail(details[2]);
		} else if (windLevel > 3) {
			item.setSum(indexs[0]);
			item.setDetail(details[3]);
		} else if (pressure != 0 && pressure < 1002) {
			item.setSum(indexs[0]);
			item.setDetail(details[4]);
		} else if (weatherLevel == 4) {
			item.setSum(indexs[0]);
			item.setDetail(details[5]);
		} else if (airQuality <= 3) {
			item.setSum(indexs[0]);
			item.setDetail(details[6]);
		} else if (weatherLevel == 7) {
			item.setSum(indexs[0]);
			item.setDetail(details[6]);
		} else if (!"".equals(alertTitle)) {
			item.setSum(indexs[0]);
			item.setDetail(resources.getString(R.string.fishing_alert, alertTitle));
		} else if (feelTemp > 30) {
			item.setSum(indexs[1]);
			item.setDetail(details[7]);
		} else if (feelTemp < 10) {
			item.setSum(indexs[1]);
			item.setDetail(details[8]);
		} else if (weatherLevel == 3 || weatherLevel > 5) {
			item.setSum(indexs[1]);
			item.setDetail(details[9]);
		} else if (windLevel == 2 || windLevel == 3) {
			item.setSum(indexs[1]);
			item.setDetail(details[10]);
		} else if (airQuality == 4) {
			item.setSum(indexs[1]);
			item.setDetail(details[11]);
		} else if ((weatherLevel == 1 || weatherLevel == 2) && airQuality >= 5) {
			item.setSum(indexs[2]);
		    if (pressure >= 1002) {
		    	item.setDetail(details[12]);
		    } else {
		    	item.setDetail(details[13]);
		    }
		} 
	}

	/**
	 * Returns 1–6 from the weather levels of today's entry and the next one, after folding 2 into
	 * 1 and folding 3 or 6 into 7. Falls back to index 0 when no entry is for today, and uses 1
	 * for the next day when today's entry is last. Example: today 1 and next day 4 give 2, while
	 * today 1 and next day 7 match no rule and stay 1. A null or empty list gives 1.
	 */
	public static int getForecastCode(WeatherConditionNew weather) {
		int level = 1;
		List<WeatherForecastNew> forecasts = weather.getForecasts();
		Date today = new Date();
		if (null != forecasts && forecasts.size() > 0) {
			int size = forecasts.size();
			int todayIndex = 0;
			for (int i = 0; i < size; i++) {
				WeatherForecastNew forecast = forecasts.get(i);
				if (forecast.isSameDay(today)) {
					todayIndex = i;
					break;
				}
			}
			
			int todayForecast = getMaxTempLevel(forecasts.get(todayIndex));
			if (todayForecast == 2) {
				todayForecast = 1;
			} else if(todayForecast == 3 || todayForecast == 6) {
				todayForecast = 7;
			}
			
			int tomorrowForecast = 1;
			int tomorrowIndex = todayIndex + 1;
			if (tomorrowIndex < size) {
				tomorrowForecast = getMaxTempLevel(forecasts.get(tomorrowIndex));
				if (tomorrowForecast == 2) {
					tomorrowForecast = 1;
				} else if(tomorrowForecast == 3 || tomorrowForecast == 6) {
					tomorrowForecast = 7;
				}
			}
			
			if (todayForecast == 1 && tomorrowForecast == 1) {
				level = 1;
			} else if (todayForecast == 1 && tomorrowForecast == 4) {
				level = 2;
			} else if (todayForecast == 1 && tomorrowForecast == 5) {
				level = 3;
			} else if (todayForecast == 4) {
				level = 4;
			} else if (todayForecast == 5) {
				level = 5;
			} else if (todayForecast == 7) {
				level = 6;
			}
		}
		
		return level;
	}
	
	/**
	 * Buckets high minus low: up to 3 gives 1, 4–10 gives 2, 11–15 gives 4, and above 15 gives 5.
	 * For example, 20 and 8 differ by 12, giving level 4. A negative difference gives 1.
	 */
	public static int getTempDiffLevel(WeatherForecastNew forecasts) {
		int diffLevel = 1;
		int low = forecasts.getMinTemp();
		int high = forecasts.getMaxTemp();
		int diff = high - low;
		if (diff <= 3) {
			diffLevel = 1;
		}else if (diff > 3 && diff <= 10) {
			diffLevel = 2;
		}else if (diff > 3 && diff <= 10) {
			diffLevel = 3;
		}else if (diff > 10 && diff <= 15) {
			diffLevel = 4;
		}else if (diff > 15) {
			diffLevel = 5;
		}
		return diffLevel;
	}

	/**
	 * addCityCodeItem rotates through these five labels, picking one by an offset plus the day
	 * value, modulo 5.
	 */
	public static final String[] pairNumbers = {"4和9", "5和0", "1和6", "2和7", "3和8"};
	public static final String[] parityLabels = {"单号", "双号"};
	/**
	 * Codes for which addCityCodeItem builds slot 5, matched with a linear contains.
	 */
	public static final List<String> cityCodes = new ArrayList<String>();

	static {
		cityCodes.add("101010100");
		cityCodes.add("101010200");
		cityCodes.add("101010300");
		cityCodes.add("101010400");
		cityCodes.add("101010500");
		cityCodes.add("101010600");
		cityCodes.add("101010700");
		cityCodes.add("101010800");
		cityCodes.add("101010900");
		cityCodes.add("101011000");
		cityCodes.add("101011100");
		cityCodes.add("101011200");
		cityCodes.add("101011300");
		cityCodes.add("101011400");
		cityCodes.add("101011500");

		cityCodes.add("101030100");
		cityCodes.add("101030200");
		cityCodes.add("101030300");
		cityCodes.add("101030400");
		cityCodes.add("101030500");
		cityCodes.add("101030600");
		cityCodes.add("101030700");
		cityCodes.add("101030800");
		cityCodes.add("101030900");
		cityCodes.add("101031000");
		cityCodes.add("101031100");
		cityCodes.add("101031200");
		cityCodes.add("101031400");
	}

	/**
	 * Returns without touching slot 5 on an empty code, a code not in cityCodes, or a CalendarInfo
	 * failure. Otherwise the calendar's year, month and day select a parity rule, an off day, a
	 * rotating pair from pairNumbers, or nothing, in which case slot 5 is left alone.
	 */
	public static void addCityCodeItem(Context context, LifeInfo weather, Resources resources, String currentCityCode) {
		if (TextUtils.isEmpty(currentCityCode)) {
			return;
		}

		if (cityCodes.contains(currentCityCode)) {
			CalendarInfo calendarInfo;
			try {
				calendarInfo = new CalendarInfo(context, false);
			} catch (CalendarInfo.CalendarException e) {
				e.printStackTrace();
				calendarInfo = null;
			}
			if (null == calendarInfo) {
				return;
			}

			// Codes with this prefix take detail 1 instead of 0 and never get the parity rule.
			boolean isTianjinCity = currentCityCode.startsWith("10103");
			int year = calendarInfo.getYear();
			int month = calendarInfo.getMonth();
			int day = calendarInfo.getDay();
			// Only values 1 to 5 get a pair label; any other value falls to the off-day text.
			int lunarDay = calendarInfo.getDayOfWeek() - 1;
			String[] carcodeDetail = resources.getStringArray(R.array.carcode_details);
			final String offDayString = resources.getString(R.string.carcode_offday);
			final String offDayDetail = resources.getString(R.string.carcode_offday_detail);

			// base offset into pairNumbers, -1 when no pair rule applies
			int pairIndex = 4;
			boolean isParityDay = false;
			boolean isOffDay = false;
			// A year not listed sets -1 and neither flag, so nothing is stored.
			switch (year) {
			case 2014:
				if (month == 10) {
					if (day < 12) {
						pairIndex = 0;
					}
				} else if (month == 11) {
					if (day > 2 && day < 13 && !isTianjinCity) {
						isParityDay = true;
						pairIndex = -1;
					}
				} else if (month != 12) {
					pairIndex = -1;
				}
				break;
			case 2015:
				if (month == 1) {
					if (day < 4) {
						isOffDay = true;
						pairIndex = -1;
					} else if (day >= 11) {
						pairIndex = 3;
					}
				} else if (month == 2) {
					if (day > 17 && day < 25) {
						isOffDay = true;
						pairIndex = -1;
					} else {
						pairIndex = 3;
					}
				} else if (month == 3 || (month == 4 && day < 11)) {
					pairIndex = 3;
				} else {
					pairIndex = -1;
				}
				break;
			default:
				pairIndex = -1;
				break;
			}

			LifeInfoItem item = new LifeInfoItem();
			item.setType(5);
			boolean isFillTag = true;
			if (isParityDay) {
				// An even day gives parityLabels[0] and an odd day gives parityLabels[1].
				if (day % 2 == 0) {
					item.setSum(parityLabels[0]);
				} else {
					item.setSum(parityLabels[1]);
				}
				item.setDetail(carcodeDetail[2]);
			} else if (!isOffDay && pairIndex >= 0) {
				if (lunarDay > 0 && lunarDay < 6) {
					// Example: pairIndex 3 and lunarDay 5 give (3 + 5 - 1) % 5 = 2, so the label
					// is pairNumbers[2].
					int index = (pairIndex + lunarDay - 1) % 5;
					if (index > -1 && index < 5) {
						item.setSum(pairNumbers[index]);
						item.setDetail(carcodeDetail[isTianjinCity ? 1 : 0]);
					} else {
						isFillTag = false;
					}
				} else {
					item.setSum(offDayString);
					item.setDetail(offDayDetail);
				}
			} else if (isOffDay) {
				item.setSum(offDayString);
				item.setDetail(offDayDetail);
			} else {
				isFillTag = false;
			}

			if (isFillTag) {
				weather.setItem(5, item);
			}
		}

	}

}
