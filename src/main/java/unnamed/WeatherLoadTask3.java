/*
 * Loads weather for one city off the main thread and reports the outcome to a WeatherCallback.
 * onPreExecute announces the start. doInBackground runs runUpdate, which checks connectivity,
 * downloads and parses the forecast, adds air quality when it can, stores the result and caches
 * today's forecast. onPostExecute passes the result to deliverResult. Failures are recorded in
 * failed and errorCode during the background step and turned into a string resource id on
 * delivery; air quality errors never fail the load.
 */
package unnamed;

import com.qihoo.weather.R;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;

import net.renrira.launcher.widget.clockweather.bean.City;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天气加载异步任务
 */
public class WeatherLoadTask3 extends AsyncTask {
    private final Context context;
    private City city;
    private final boolean showProgress;
    /**
     * Stays false on success and when no city was given; set true on every other path through
     * runUpdate.
     */
    private boolean failed = false;
    /**
     * Holds a WeatherException code, or -1 for other failures; deliverResult reads it only when
     * failed is set.
     */
    private int errorCode;
	private WeatherCallback listener;

	@Override
	protected Object doInBackground(Object[] params) {
	    // The params are passed along but runUpdate never reads them; the city comes from the
	    // constructor.
	    return runUpdate((String[]) params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
	    deliverResult((WeatherCondition) result);
	}
    
    public WeatherLoadTask3(Context context, City city, boolean showProgress, WeatherCallback listener) {
        this.context = context;
        this.city = city;
        this.showProgress = showProgress;
        this.listener = listener;
    }
    

    @Override
    protected void onPreExecute() {
        if (listener != null)
            listener.onUpdateStarted(showProgress);
    }

    /**
     * 执行加载
     */
    protected WeatherCondition runUpdate(String... params) {
        try {
            WeatherCondition weather = null;
            // A null city returns null without setting failed, so the listener gets message id 0
            // and CityFetchAllCallback shows its no-data toast when asked.
            if (city == null) {
                return weather;
            }
            if ((weather = queryWeather(context, city)) != null) {
                // Storage uses the city carried by the parsed result, while the cache below keys
                // on this task's city code.
                weather  = WeatherStorage.refreshWeather(context, weather.getCity(), weather);
                WeatherStorage.attachRealtimeWeather(context, weather);
                if (weather != null) {
                    cacheTodayWeather(context, city, weather);
                }
                return weather;
            }
            // Reached when the forecast status was not 200 or parsing yielded nothing; -1 maps to
            // the generic failure message.
            failed = true;
            errorCode = -1;
        }
        catch (WeatherException e) {
            errorCode = e.getErrorCode();
            if (e.getMessage() != null) {
                Log.e("WeatherWidget.WeatherUpdateTask", e.getMessage());
            }
        }
        catch (Exception e) {
            errorCode = -1;
            Log.e("WeatherWidget.WeatherUpdateTask", "update weather exception", e);
        }
        // Both catch branches fall through here, so every failure returns null with failed set.
        failed = true;
        return null;
    }

    /**派送加载结果*/
    protected void deliverResult(WeatherCondition weather) {
        // Stays 0 on success and in the null-city case; otherwise codes 1 to 8 each pick their own
        // message, and -1, 0 or any unknown code picks the generic one.
        int errorMessage = 0;
        if (weather == null && failed) {
            switch (errorCode) {
            case 1: // '\001'
                errorMessage = R.string.clockweather_error_UPDATE_NETWORK_NOT_AVAILABLE;
                break;

            case 2: // '\002'
                errorMessage = R.string.clockweather_error_UPDATE_RESPONSE_RETURN_IO_ERROR;
                break;

            case 3: // '\003'
                errorMessage = R.string.clockweather_error_UPDATE_RESPONSE_STATUS_CODE_ERROR;
                break;

            case 4: // '\004'
                errorMessage = R.string.clockweather_error_UPDATE_PARSER_BUILDER_ERROR;
                break;

            case 5: // '\005'
                errorMessage = R.string.clockweather_error_UPDATE_PARSE_RETURN_STREAM_NULL_ERROR;
                break;

            case 6: // '\006'
                errorMessage = R.string.clockweather_error_UPDATE_PARSE_DATA_FORMAT_ERROR;
                break;

            case 7: // '\007'
                errorMessage = R.string.clockweather_error_UPDATE_PARSE_DATA_DATE_ERROR;
                break;

            case 8: // '\b'
                errorMessage = R.string.clockweather_error_UPDATE_PARSE_DATA_IO_ERROR;
                break;

            case -1:
            case 0: // '\0'
            default:
                errorMessage = R.string.clockweather_error_updateFailed;
                break;
            }
        }
        if (listener != null)
            listener.onWeatherUpdated(weather, failed, errorMessage, showProgress);
    }

    /**
     * 查询天气数据
     */
    private WeatherCondition queryWeather(Context context, City city) throws WeatherException {
        WeatherCondition weather = null;
        if (city != null) {
            //是否有网络
            if (!GlobalUtils.isNetworkAvailable(context)) {
                throw new WeatherException(1);
            }
            //获取天气数据
            WeatherCondition newWeather = fetchWeatherData(context, city);
            if (newWeather != null) {
            	weather = newWeather;
                // Air quality is fetched only after a forecast arrived, and any exception from it
                // is ignored so the forecast still counts.
                try {
                    //天气质量
                    AirQuality airQuality = fetchAirQuality(context, city);
                    if (airQuality != null) {
                    	weather.addAirQuality(airQuality);
                    }
                } catch (Exception e) {
                    /* airquality不返回也无所谓*/
                }
            }

        }
        return weather;

    }
    /**
     * 获取天气数据
     */
    private WeatherCondition fetchWeatherData(Context context, City city) throws WeatherException {
        WeatherCondition weather;
        weather = null;
        String cityCode = city.getCode();
        String url = "http://cdn.weather.example/sed_api_weather_info.php?app=clockWeather&code={0}&fmt=json";
        try {
            // The city code is URL-encoded as UTF-8 before it replaces {0} in the template.
            url = MessageFormat.format(url, URLEncoder.encode(cityCode, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            /*这句不会执行的*/
        }
        HttpResponse httpResponse = null;
        try {
            // Both protocol and I/O failures become code 2.
            httpResponse = executeRequest(context, url);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            Log.e("WeatherWidget.WeatherUpdateTask", "clientProtocalError");
            throw new WeatherException(2);
        } catch (IOException e) {
            e.printStackTrace();
            throw new WeatherException(2);
        }
        // A missing status line or any status other than 200 skips parsing and returns null, which
        // runUpdate reports as -1.
        if (httpResponse.getStatusLine() != null && httpResponse.getStatusLine().getStatusCode() == 200)
            try {
                // Parse failures are mapped: IllegalStateException to 5, IOException to 8,
                // JSONException to 7.
                weather = parseWeather(HttpUtil.getResponseStream(httpResponse), city);
            } catch (IllegalStateException e) {
                throw new WeatherException(5);
            } catch (IOException e) {
                throw new WeatherException(8);
            } catch (JSONException e) {
                throw new WeatherException(7);
            }
        return weather;
    }
    /**
     * 获取空气质量，这是一个单独的接口
     */
    private AirQuality fetchAirQuality(Context context, City city) {
        AirQuality airQuality;
        String url = "http://api.mobile.example/aqi/pm25/{0}?cityName={1}&province={2}&pkg={3}";
        airQuality = null;
        try {
            // Fills four slots: the raw city code, the encoded name and region (empty when null),
            // and this app's package name.
            url = MessageFormat.format(url,
                        city.getCode(), city.getName() != null ? URLEncoder.encode(city.getName(), "utf-8") : "",
                        city.getRegion() != null ? URLEncoder.encode(city.getRegion(), "utf-8") : "",
                        context.getPackageName());
        }catch (UnsupportedEncodingException e) {
            /* 不会执行*/
        }
        HttpResponse httpResponse = null;
        try {
            // Every failure here, in the request or the parse, returns null instead of throwing.
            httpResponse = executeRequest(context, url);
        } catch (ClientProtocolException e) {
            Log.e("WeatherWidget.WeatherUpdateTask", "clientProtocalError");
            e.printStackTrace();
            return airQuality;
        } catch (IOException e) {
            e.printStackTrace();
            return airQuality;
        }
        if (httpResponse.getStatusLine() != null && httpResponse.getStatusLine().getStatusCode() == 200) {
            try {
                airQuality = parseAirQuality(HttpUtil.getResponseStream(httpResponse), this.city);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                airQuality = null;
            } catch (IOException e) {
                e.printStackTrace();
                airQuality = null;
            } catch (JSONException e) {
                e.printStackTrace();
                airQuality = null;
            }
            
        }
        return airQuality;
    }

/** 执行请求 */
	private HttpResponse executeRequest(Context context, String url) throws IOException
			 {
		// A new client is created for each request; the cast assumes createRequest returns an
		// HttpGet.
		return HttpUtil.createHttpClient().execute(
				(HttpGet) HttpUtil.createRequest(context, url, true, true));
	}

	private WeatherCondition parseWeather(InputStream inputStream, City city) throws IOException, JSONException {
		WeatherCondition weather = null;
		BufferedReader reader = null;
		StringBuilder stringBuilder;
		String result;
		
		String jsonResult;
		try {
			// ISO-8859-1 maps each byte to exactly one char, so the raw bytes reach
			// decodeUnicodeEscapes unchanged before JSON parsing.
			reader = new BufferedReader(new InputStreamReader(
					inputStream, "iso8859-1"));
			stringBuilder = new StringBuilder();

			// Lines are joined without separators, so line breaks in the body are dropped, which
			// JSON tolerates between tokens.
			while ((result = reader.readLine()) != null) {
				stringBuilder.append(result);
			}
			jsonResult = stringBuilder.toString();

			String jsonData = GlobalUtils.decodeUnicodeEscapes(jsonResult.toCharArray(), 0, jsonResult.length(), new char[0]);
			JSONObject root = new JSONObject(jsonData);
			weather = WeatherCondition.fromJson(root, this.context);
		} catch (IOException ex) {
			// IOException and JSONException are rethrown so fetchWeatherData can map them to codes
			// 8 and 7; any other exception is printed and null is returned.
			throw ex;
		} catch (JSONException ex) {
			throw ex;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (reader != null) {
				reader.close();
			}
		}
		return weather;
	}

	private AirQuality parseAirQuality(InputStream inputStream, City city) throws IOException, JSONException {
		AirQuality airQuality = null;
		BufferedReader reader = null;
		try {
			
			// Unlike the forecast, this body is decoded as UTF-8 before escape decoding.
			reader = new BufferedReader(new InputStreamReader(
					inputStream, "utf-8"));
			StringBuilder builder = new StringBuilder();

			String jsonStr = null;
			while ((jsonStr = reader.readLine()) != null) {
				builder.append(jsonStr);
			}
			String data = builder.toString();

			data = GlobalUtils.decodeUnicodeEscapes(data.toCharArray(), 0, data.length(), new char[0]);
			airQuality = AirQuality.fromJson(new JSONObject(data));
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (reader != null) {
				reader.close();
			}
		}
		return airQuality;
	}

	/**
	 * 将今天或昨天的天气缓存起来
	 */
	private void cacheTodayWeather(Context context, City city,
			WeatherCondition weather) {
		// cache the today and yesterday weather
		if (city == null) {
			return;
		}

		// Keeps the current day's forecast JSON under code + "_TODAY" and the previous day's under
		// code + "_YESTERDAY" in preferences.
		String jsonString = null;
		if (weather != null) {
			WeatherDay today = null;
			if ((today = weather.getTodayForecast()) == null) {
				// Without a today forecast the preferences are not touched.
				return;
			}
			JSONObject todayJson = null;
			try {
				todayJson = today.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (todayJson != null) {
				jsonString = todayJson.toString();
			}
		}
		String lastSavedToday = GlobalUtils.getStringPref(context,
				city.getCode() + "_TODAY", null);
		if (lastSavedToday != null) {
			// 如果存在，就将它变成昨天的缓存
			JSONObject todayJsonObj = null;
			try {
				todayJsonObj = new JSONObject(lastSavedToday);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// firstly, cache for yesterday storage
			String date = todayJsonObj.optString("date");
			// The saved date is split into year before the first '-', month between the first and
			// last, and day after the last. Date takes year minus 1900 and a zero-based month, so
			// month 3 becomes 2.
			int year = Integer.valueOf(date.substring(0, date.indexOf("-")));
			int month = Integer.valueOf(date.substring(
					date.indexOf("-") + 1, date.lastIndexOf("-")));
			int day = Integer.valueOf(date.substring(date.lastIndexOf("-") + 1));
			Date savedTodayDate = new Date(year - 1900, month - 1, day);

			Calendar calendar = Calendar.getInstance();
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH) + 1;
			day = calendar.get(Calendar.DATE);
			Date todayDate = new Date(year - 1900, month - 1, day);
			// Yesterday is now minus 24 * 3600 * 1000 = 86,400,000 ms, with hours, minutes and
			// seconds set to zero.
			Date yesterdayDate = new Date(System.currentTimeMillis() - 24 * 3600 * 1000);
			yesterdayDate.setHours(0);
			yesterdayDate.setMinutes(0);
			yesterdayDate.setSeconds(0);
			// An entry already dated today is left alone, so later updates on the same day do not
			// replace it.
			if (!savedTodayDate.equals(todayDate)) {
				// When daysBetween gives 0 from the saved day to yesterday, the old today entry
				// moves to yesterday and the new JSON becomes today. Any other gap only deletes
				// the today entry and writes nothing new on this call.
				if (GlobalUtils.daysBetween(savedTodayDate, yesterdayDate) == 0) {
					GlobalUtils.putStringPref(context,
							city.getCode() + "_TODAY", jsonString);
					GlobalUtils.putStringPref(context,
							city.getCode() + "_YESTERDAY", lastSavedToday);
				} else {
					GlobalUtils.removePref(context, city.getCode() + "_TODAY");
				}
			}

		} else {
			// No previous entry: today's JSON is stored directly, and it is null if toJson failed.
			GlobalUtils.putStringPref(context, city.getCode() + "_TODAY",
					jsonString);
		}
	}
}
