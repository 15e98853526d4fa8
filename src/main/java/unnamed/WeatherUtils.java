/*
 * Static helpers that turn one city's weather data and the device clock into display text and
 * alert decisions. Most methods first gate on the current hour and sometimes the month. They then
 * read today's or tomorrow's forecast and its am and pm periods from WeatherConditionNew and
 * return a number, flag or string where 0, false or a placeholder means "no alert". getDayPeriod
 * classifies the current minute against sunrise and sunset, and fillRealtimeFromForecast and
 * getCurrentTemp use that class to choose a forecast period. getWindMutation also keeps per-city
 * dates in preferences, so its result depends on earlier calls.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Time;

import com.qihoo.weather.R;
import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.bean.LifeInfo;
import com.qihoo.weather.bean.RealtimeCityWeather;
import com.qihoo.weather.bean.WeatherConditionNew;
import com.qihoo.weather.bean.WeatherForecastNew;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeatherUtils {

    /**
     * @return false：白天，true：夜间。
     */
    public static boolean isNightTime() {
        // Minutes since midnight: 18:00 (1080) and 06:00 (360) both count as day, while 18:01 and
        // 05:59 count as night.
        Calendar calendar = Calendar.getInstance();
        int minute = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        if (minute > 18 * 60 || minute < 6 * 60) {
            return true;
        }
        return false;
    }

    /**
     * 12时前看今天、18时后看明天的上午和下午天气码。
     *
     * @return 0：无；1、2、3：今天上午、下午、全天；4、5、6：明天上午、下午、全天。
     */
    public static int getPeriodWeatherCode(WeatherConditionNew weatherAllInfo) {
        // Only weather code 33 is looked for. The am match sets the base value and a pm match
        // either raises it to "both" or sets "pm only".
        int weatherPeriod = 0;

        Time time = new Time();
        time.setToNow();
        int hour = time.hour;

        // Between 12:00 and 17:59 nothing is reported, whatever the forecast says.
        if (hour >= 12 && hour < 18) {
            return 0;
        }
        if (hour >= 0 && hour < 12) {// 白天
            WeatherForecastNew todayInfo = weatherAllInfo.getTodayForecast();
            if (todayInfo != null) {
                WeatherForecastNew.ForecastPeriod amPeriod = todayInfo.getAmPeriod();
                // Example at 09:00: am code 33 and pm code 33 give 1 and then 3; only pm 33 gives
                // 2; a null period simply does not match.
                if (amPeriod != null && 33 == amPeriod.getWeatherCode()) {
                    weatherPeriod = 1;
                }
                WeatherForecastNew.ForecastPeriod pmPeriod = todayInfo.getPmPeriod();
                if (pmPeriod != null && 33 == pmPeriod.getWeatherCode()) {
                    if (weatherPeriod == 1) {
                        weatherPeriod = 3;
                    } else {
                        weatherPeriod = 2;
                    }
                }
            }
        } else if (hour >= 18 && hour < 24) {// 夜间
            // Hours 18 to 23 look at tomorrow instead and use 4, 5 and 6 in the same pattern.
            WeatherForecastNew nextInfo = weatherAllInfo.getNextDayForecast();
            if (nextInfo != null) {
                WeatherForecastNew.ForecastPeriod amPeriod = nextInfo.getAmPeriod();
                if (amPeriod != null && 33 == amPeriod.getWeatherCode()) {
                    weatherPeriod = 4;
                }
                WeatherForecastNew.ForecastPeriod pmPeriod = nextInfo.getPmPeriod();
                if (pmPeriod != null && 33 == pmPeriod.getWeatherCode()) {
                    if (weatherPeriod == 4) {
                        weatherPeriod = 6;
                    } else {
                        weatherPeriod = 5;
                    }
                }
            }
        }

        return weatherPeriod;
    }

    /**
     * 根据当前时间是否已经越过所在城市的日出时间（提前2个小时）。
     */
    public static boolean isAfterSunrise(WeatherForecastNew todayInfo) {
        if (null == todayInfo) {
            return false;
        }

        // Sunrise is compared with minutes since midnight, so it is a minute of day; a negative
        // value means unknown and gives false.
        int sunRiseTime = todayInfo.getSunrise();
        if (sunRiseTime < 0) {
            return false;
        }

        Calendar calendar = Calendar.getInstance();
        int minute = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        // Example: sunrise 390 (06:30) moves the threshold to 270, so from 04:30 on the method
        // returns true.
        int sunRiseMin = (sunRiseTime - 120);
        if (minute >= sunRiseMin) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取气温连续变化的天数和幅度。仅在18时后判断：<br>
     * 11月至3月判断最高（最低）气温是否连续下降超过4度；<br>
     * 6月至8月判断最高（最低）气温是否连续上升超过4度。<br>
     *
     * @return int[0]: 气温连续变化的天数；<br>
     *         int[1]: 气温变化的幅度； <br>
     *         int[2]：1表示最高气温，-1表示最低气温。<br>
     *         如果不符合以上条件，均为0。
     */
    public static int[] getWindTrend(WeatherConditionNew weatherAllInfo) {
        // Stays {0, 0, 0} before 18:00, in April, May, September and October, when today is not in
        // the forecast list, or when no streak qualifies.
        int[] daysNum = new int[] { 0, 0, 0 };

        Time time = new Time();
        time.setToNow();
        // Time.month counts from 0, hence the added 1.
        int month = 1 + time.month;
        if (time.hour < 18) {
            return daysNum;
        }

        // November to March checks for falling temperatures, first the daily maximum and then the
        // minimum.
        if (month > 10 || month < 4) {// 冬季：气温连续下降
            List<WeatherForecastNew> weekInfoList = weatherAllInfo.getForecasts();
            Date currentDate = new Date();

            // 计算最高气温连续下降的天数
            boolean isTodayFind = false;
            int days = 0;
            int tempLowPrev = 0;
            int tempLowBegin = 0;
            // Entries before the one for today are skipped. Today's value is the starting point,
            // and each later day that is strictly lower counts one day and becomes the new
            // comparison value.
            for (WeatherForecastNew dayInfo : weekInfoList) {
                if(!isTodayFind) {
                    if(dayInfo.isSameDay(currentDate)) {
                        isTodayFind = true;
                        tempLowPrev = dayInfo.getMaxTemp();
                        tempLowBegin = tempLowPrev;
                    }
                    continue;
                }

                int tempLowCurr = dayInfo.getMaxTemp();
                int diffTmp = tempLowCurr - tempLowPrev;
                // The first day that is not lower (equal counts as not lower) ends the streak.
                if(diffTmp >= 0) {
                    break;
                }
                else {
                    tempLowPrev = tempLowCurr;
                    days++;
                }
            }

            if(isTodayFind) {
                // At least two falling days and a total drop of more than 4 degrees are needed.
                // Example with maxima 10, 8, 7, 5, 6: days 3, change 5 - 10 = -5, so the result is
                // {3, -5, 1}.
                if (days > 1) {
                    int diffTmp = tempLowPrev - tempLowBegin;
                    if (diffTmp < -4) {// 连续多天下降超过4度时触发该提示
                        daysNum[0] = days;
                        daysNum[1] = diffTmp;
                        daysNum[2] = 1;
                    }
                }
            }
            // A maximum-temperature streak wins, and the minimum is checked only when the maximum
            // found none.
            if (daysNum[0] != 0) {
                return daysNum;
            }

            // 计算最低气温连续下降的天数
            isTodayFind = false;
            days = 0;
            tempLowPrev = 0;
            tempLowBegin = 0;
            for (WeatherForecastNew dayInfo : weekInfoList) {
                if(!isTodayFind) {
                    if(dayInfo.isSameDay(currentDate)) {
                        isTodayFind = true;
                        tempLowPrev = dayInfo.getMinTemp();
                        tempLowBegin = tempLowPrev;
                    }
                    continue;
                }

                int tempLowCurr = dayInfo.getMinTemp();
                int diffTmp = tempLowCurr - tempLowPrev;
                if(diffTmp >= 0) {
                    break;
                }
                else {
                    tempLowPrev = tempLowCurr;
                    days++;
                }
            }

            if(isTodayFind) {
                if (days > 1) {
                    int diffTmp = tempLowPrev - tempLowBegin;
                    if (diffTmp < -4) {// 连续多天下降超过4度时触发该提示
                        daysNum[0] = days;
                        daysNum[1] = diffTmp;
                        daysNum[2] = -1;
                    }
                }
            }
            return daysNum;
        }

        // June to August runs the same two passes with the comparisons reversed: each later day
        // must be strictly higher, and the total rise must exceed 4.
        if (month > 5 && month < 9) {// 夏季：气温连续上升
            List<WeatherForecastNew> weekInfoList = weatherAllInfo.getForecasts();
            Date currentDate = new Date();

            // 计算最高气温连续上升的天数
            boolean isTodayFind = false;
            int days = 0;
            int tempLowPrev = 0;
            int tempLowBegin = 0;
            for (WeatherForecastNew dayInfo : weekInfoList) {
                if(!isTodayFind) {
                    if(dayInfo.isSameDay(currentDate)) {
                        isTodayFind = true;
                        tempLowPrev = dayInfo.getMaxTemp();
                        tempLowBegin = tempLowPrev;
                    }
                    continue;
                }

                int tempLowCurr = dayInfo.getMaxTemp();
                int diffTmp = tempLowCurr - tempLowPrev;
                // An equal temperature also ends a rising streak.
                if(diffTmp <= 0) {
                    break;
                }
                else {
                    tempLowPrev = tempLowCurr;
                    days++;
                }
            }

            if(isTodayFind) {
                if (days > 1) {
                    int diffTmp = tempLowPrev - tempLowBegin;
                    if (diffTmp > 4) {// 连续多天上升超过4度时触发该提示
                        daysNum[0] = days;
                        daysNum[1] = diffTmp;
                        daysNum[2] = 1;
                    }
                }
            }
            if (daysNum[0] != 0) {
                return daysNum;
            }

            // 计算最低气温连续上升的天数
            isTodayFind = false;
            days = 0;
            tempLowPrev = 0;
            tempLowBegin = 0;
            for (WeatherForecastNew dayInfo : weekInfoList) {
                if(!isTodayFind) {
                    if(dayInfo.isSameDay(currentDate)) {
                        isTodayFind = true;
                        tempLowPrev = dayInfo.getMinTemp();
                        tempLowBegin = tempLowPrev;
                    }
                    continue;
                }

                int tempLowCurr = dayInfo.getMinTemp();
                int diffTmp = tempLowCurr - tempLowPrev;
                if(diffTmp <= 0) {
                    break;
                }
                else {
                    tempLowPrev = tempLowCurr;
                    days++;
                }
            }

            if(isTodayFind) {
                if (days > 1) {
                    int diffTmp = tempLowPrev - tempLowBegin;
                    if (diffTmp > 4) {// 连续多天上升超过4度时触发该提示
                        daysNum[0] = days;
                        daysNum[1] = diffTmp;
                        daysNum[2] = -1;
                    }
                }
            }
        }

        return daysNum;
    }

    /**
     * 获取上午温差值。
     *
     * 仅当现在时间在12点前时，触发该逻辑。 该提示仅在当前上午气温与今天最高气温相差8℃以上时显示。
     *
     * @return 温差不低于8度时返回温度差值，否则返回0。
     */
    public static int getMorningTempDiff(WeatherConditionNew weatherAllInfo) {
        Time time = new Time();
        time.setToNow();
        int hour = time.hour;
        // Only hours 0 to 11 are checked; from noon on the method returns 0.
        if (hour >= 0 && hour < 12) {
            int tempDiff = 0;

            WeatherForecastNew nowInfo = weatherAllInfo.getCurrentForecast();
            if (null == nowInfo) {
                return tempDiff;
            }
            WeatherForecastNew.ForecastPeriod amNowPeriod = nowInfo.getAmPeriod();
            if (null == amNowPeriod) {
                return tempDiff;
            }
            int amNowTemp = amNowPeriod.getTemperature();

            WeatherForecastNew todayInfo = weatherAllInfo.getTodayForecast();
            if (null == todayInfo) {
                return tempDiff;
            }
            int hTemp = todayInfo.getMaxTemp();// 当天最高温度

            // If either temperature equals 100, the method returns 0 without comparing them.
            if (hTemp != 100 && amNowTemp != 100) {
                tempDiff = hTemp - amNowTemp;
            } else {
                return tempDiff;
            }

            // The signed difference (today's maximum minus the current am temperature) comes back
            // when its size is at least 8. Example: max 25 and am 15 give 10, while max 20 and am
            // 15 give 0.
            if (Math.abs(tempDiff) >= 8) {
                return tempDiff;
            }
        }

        return 0;
    }

    /**
     * 获取下午温差。
     *
     * 仅当现在时间>=12点，触发该逻辑。 该提示仅在当前下午气温与今天最低气温相差8℃以上时显示。
     *
     * @return 温差不低于8度时返回温度差值，否则返回0。
     */
    public static int getAfternoonTempDiff(WeatherConditionNew weatherAllInfo) {
        Time time = new Time();
        time.setToNow();
        int hour = time.hour;
        // Before noon the method returns 0.
        if (hour < 12) {
            return 0;
        }

        int tempDiff = 0;

        WeatherForecastNew nowInfo = weatherAllInfo.getCurrentForecast();
        if (null == nowInfo) {
            return tempDiff;
        }
        WeatherForecastNew.ForecastPeriod pmNowPeriod = nowInfo.getPmPeriod();
        if (null == pmNowPeriod) {
            return tempDiff;
        }
        int pmNowTemp = pmNowPeriod.getTemperature();

        WeatherForecastNew todayInfo = weatherAllInfo.getTodayForecast();
        if (null == todayInfo) {
            return tempDiff;
        }
        int lTemp = todayInfo.getMinTemp();// 当天最低温度

        // Either temperature equal to 100 gives 0.
        if (lTemp != 100 && pmNowTemp != 100) {
            tempDiff = pmNowTemp - lTemp;
        } else {
            return tempDiff;
        }

        // No absolute value is taken here, so only a pm temperature at least 8 above today's
        // minimum counts. Example: pm 20 and min 10 give 10, pm 5 and min 15 give 0.
        if (tempDiff >= 8) {
            return tempDiff;
        } else {
            tempDiff = 0;
        }

        return tempDiff;
    }

    /**
     * 夜间是否寒冷。
     *
     * 11月至来年3月的18时后，明天的描述中出现不小于4的数值时触发该提示。
     *
     * @return true:会寒冷;false:不会寒冷
     */
    public static boolean isFreezingNight(WeatherConditionNew weatherAllInfo) {
        Time time = new Time();
        time.setToNow();

        int month = 1 + time.month;// 1:1月
        int hour = time.hour;

        // Requires 18:00 or later and a month from November to March, then looks only at
        // tomorrow's wind-power text.
        if (hour < 18) {
            return false;
        }

        if (!(month > 10 || month < 4)) {
            return false;
        }

        WeatherForecastNew weatherInfo = weatherAllInfo.getNextDayForecast();
        if (null == weatherInfo) {
            return false;
        }

        String rangeWithUnit = weatherInfo.getWindPower(false);
        if (null == rangeWithUnit) {
            return false;
        }

        Pattern p = Pattern.compile("\\d+");
        Matcher m = p.matcher(rangeWithUnit);

        int num;
        int maxNum = 0;
        boolean isFreeze = false;
        // Every run of digits in the text is read in order, and the first value of 4 or more makes
        // the answer true. Example: "3-4" reads 3, then 4, so the answer is true. A digit run too
        // large for int makes Integer.valueOf throw out of this method.
        while (m.find()) {
            num = Integer.valueOf(m.group());
            if (num > maxNum) {
                maxNum = num;
            }
            if (maxNum >= 4) {
                isFreeze = true;
                break;
            }
        }

        return isFreeze;
    }

    /**
     * 晚间温差。
     *
     * 仅当现在时间>=18点，触发该逻辑。 该提示仅在明天最高气温与今天最高气温相差8℃以上时显示。
     *
     * @return 温差不低于8度时返回温度差值，否则返回0。
     */
    public static int getNightTempDiff(WeatherConditionNew weatherAllInfo) {
        int tempDiff = 0;

        Time time = new Time();
        time.setToNow();
        // Before 18:00 the method returns 0.
        if (time.hour < 18) {// 小于18时
            return 0;
        }

        WeatherForecastNew todayInfo = weatherAllInfo.getTodayForecast();
        if (null == todayInfo) {
            return tempDiff;
        }
        int lTemp = todayInfo.getMaxTemp();// 当天最高温度


        WeatherForecastNew nextInfo = weatherAllInfo.getNextDayForecast();
        if (null == nextInfo) {
            return tempDiff;
        }
        int nlTemp = nextInfo.getMaxTemp();

        // A value of 100 on either day returns 0.
        if (nlTemp != 100 && lTemp != 100) {
            tempDiff = nlTemp - lTemp;
        } else {
            return tempDiff;
        }

        // Returns tomorrow's maximum minus today's, keeping the sign, when it is 8 or more in
        // size. Example: 30 today and 21 tomorrow give -9.
        if (Math.abs(tempDiff) >= 8) {
            return tempDiff;
        } else {
            tempDiff = 0;
        }

        return tempDiff;
    }

    /**
     * 当天的温度范围的描述。
     *
     * @return “最低温度~最高温度”加温度单位，没有当天预报时返回空字符串。
     */
    public static String getTempRangeText(WeatherConditionNew weatherAllInfo) {
        WeatherForecastNew todayInfo = weatherAllInfo.getTodayForecast();
        String tempRange = "";

        if (null != todayInfo) {
            // Example: minimum 3 and maximum 12 give "3~12" followed by the degree-sign string
            // resource.
            tempRange = todayInfo.getMinTemp() + "~" + todayInfo.getMaxTemp()
                    + WeatherApp.getContext().getResources().getString(R.string.degree_sign);
        }

        return tempRange;
    }

    /**
     * 如果实况数据还没获取到，则使用当天的预报数据来给实况变量赋值。
     */
    public static void fillRealtimeFromForecast(WeatherConditionNew weatherAllInfo) {
        // Any missing piece (conditions, realtime object, today's forecast or the matching period)
        // leaves the realtime data untouched.
        if (null == weatherAllInfo) {
            return;
        }

        RealtimeCityWeather realtimeWeather = weatherAllInfo.getRealtime();
        if (null == realtimeWeather) {
            return;
        }

        WeatherForecastNew todayInfo = weatherAllInfo.getTodayForecast();
        if (null == todayInfo) {
            return;
        }

        // getDayPeriod decides which of today's periods stands in for the current conditions.
        DayPeriod dayPeriod = getDayPeriod(todayInfo);
        WeatherForecastNew.ForecastPeriod currentPeriod = todayInfo.getPeriod(dayPeriod);
        if (null == currentPeriod) {
            return;
        }

        // Only fields that are empty, "null" or, for the weather code, -1 are overwritten, so real
        // observations always win over the forecast.
        if (WeatherUtils.isBlankOrNull(realtimeWeather.getWeatherDesc())) {// 覆盖天气描述
            realtimeWeather.setWeatherDesc(currentPeriod.getDescription());
        }
        if (-1 == realtimeWeather.getWeatherCode()) {// 覆盖天气码
            realtimeWeather.setWeatherCode(currentPeriod.getWeatherCode());
        }
        if (WeatherUtils.isBlankOrNull(realtimeWeather.getTemperature())) {// 覆盖实况温度
            realtimeWeather.setTemperature(currentPeriod.getTemperature() + "");
        }
        if (WeatherUtils.isBlankOrNull(realtimeWeather.getWindDirect())) {// 覆盖风向
            realtimeWeather.setWindDirect(currentPeriod.getWindDirect());
        }
        if (WeatherUtils.isBlankOrNull(realtimeWeather.getWindPower())) {// 覆盖风力
            realtimeWeather.setWindPower(currentPeriod.getWindPower());
        }
    }

    /**
     * 判断当前时间所在的日状态。
     *
     * @return 日出日落时间无效时按6时和18时计算
     */
    public static DayPeriod getDayPeriod(WeatherForecastNew todayInfo) {
        // Without a forecast the period counts as day.
        if (null == todayInfo) {
            return DayPeriod.DAY;
        }

        int sunRiseTime = todayInfo.getSunrise();
        int sunDownTime = todayInfo.getSunset();

        // If either time is negative, both fall back to 06:00 (360) and 18:00 (1080), so a valid
        // sunrise is never paired with a default sunset.
        if (sunRiseTime < 0 || sunDownTime < 0) {
            sunRiseTime = 6 * 60;
            sunDownTime = 18 * 60;
        }

        Calendar calendar = Calendar.getInstance();
        int minute = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        DayPeriod dayState = DayPeriod.DAY;

        // Normal order: before sunrise is DAWN, after sunset is NIGHT, and the minutes equal to
        // either boundary count as DAY. Example with 360 and 1080: 05:30 (330) is DAWN, 18:00 is
        // DAY and 18:01 is NIGHT.
        if (sunRiseTime < sunDownTime) {
            if (minute < sunRiseTime) {
                dayState = DayPeriod.DAWN;
            } else if (minute > sunDownTime) {
                dayState = DayPeriod.NIGHT;
            }
        } else {
            // When sunrise is not before sunset, only minutes strictly between sunset and sunrise
            // are NIGHT, everything else is DAY, and DAWN never occurs.
            if (minute < sunRiseTime && minute > sunDownTime) {
                dayState = DayPeriod.NIGHT;
            }
        }

        return dayState;
    }

    /**
     * True only from 07:00 to 11:59 and only when realtime data exists with status exactly "0".
     */
    public static boolean isMorningWarning(WeatherConditionNew weatherAllInfo) {
        Time time = new Time();
        time.setToNow();
        int hour = time.hour;
        if (hour < 7 || hour >= 12) {
            return false;
        } else {
            if (null == weatherAllInfo.getRealtime()) {
                return false;
            }
            if (!"0".equals(weatherAllInfo.getRealtime().getStatus())) {
                return false;
            }
            return true;
        }
    }

    /**
     * 获取从今天起风力连续不小于4级的天数和最后一天的风力。仅在11月至来年3月的18时后判断。<br>
     * <br>
     * 同一城市连续记录两天后，第三天不再提示。 <br>
     *
     * @return int[0]: 风力连续不小于4级的天数；<br>
     *         int[1]: 最后一天的风级； <br>
     *         如果不符合条件，int[0]和int[1]均为0。
     */
    public static int[] getWindMutation(WeatherConditionNew weatherAllInfo, Context context) {
        // Stays {0, 0} before 18:00, outside November to March, when today is missing or today's
        // wind does not reach 4, and when there is no city.
        int[] mutation = { 0, 0 };
        Time time = new Time();
        time.setToNow();
        int month = 1 + time.month;
        int hour = time.hour;

        if (hour < 18) {
            return mutation;
        }

        if (!(month > 10 || month < 4)) {
            return mutation;
        }

        List<WeatherForecastNew> weekInfoList = weatherAllInfo.getForecasts();
        Date currentDate = new Date();

        boolean isTodayFind = false;

        int days = 0;
        String rangeWithUnit = "";

        int temp = 0;

        // Entries before today are skipped. Today must reach 4 to start a streak, and each
        // following day that also reaches 4 adds one; the first day that does not ends the loop at
        // the break below.
        for (WeatherForecastNew dayInfo : weekInfoList) {
            if (!isTodayFind) {
                if (!dayInfo.isSameDay(currentDate)) {
                    continue;
                }
                rangeWithUnit = dayInfo.getWindPower(false);
                if (null != rangeWithUnit) {
                    int maxNum = 0;
                    Pattern p = Pattern.compile("\\d+");
                    Matcher m = p.matcher(rangeWithUnit);
                    int num;
                    while (m.find()) {
                        num = Integer.valueOf(m.group());
                        if (num > maxNum) {
                            maxNum = num;
                        }
                        // temp keeps the first running maximum that reaches 4, so "3-5" stores 5
                        // and "5-3" stores 5.
                        if (maxNum >= 4) {
                            days++;
                            temp = maxNum;
                            break;
                        }
                    }
                }
                // If today does not qualify, control falls through to the break with days still 0.
                if (days != 0) {
                    isTodayFind = true;
                    continue;
                }
            } else {
                int prevDays = days;
                rangeWithUnit = dayInfo.getWindPower(false);
                if (null != rangeWithUnit) {
                    int maxNum = 0;
                    Pattern p = Pattern.compile("\\d+");
                    Matcher m = p.matcher(rangeWithUnit);
                    int num;
                    while (m.find()) {
                        num = Integer.valueOf(m.group());
                        if (num > maxNum) {
                            maxNum = num;
                        }
                        if (maxNum >= 4) {
                            days++;
                            temp = maxNum;
                            break;
                        }
                    }
                }
                // An unchanged count means this day stayed below 4 (or had no wind text), which
                // ends the streak.
                if (days != prevDays) {
                    continue;
                }
            }

            // 连续中断时停止统计
            break;
        }

        if (days != 0 && temp != 0) {
            mutation[0] = days;
            mutation[1] = temp;
        }

        String cityCode = null;
        boolean isMutationWind = mutation[0] > 0 && mutation[1] > 0;
        City curCity = weatherAllInfo.getCity();
        if(curCity != null){
            cityCode = curCity.getCityCode();
            if (!TextUtils.isEmpty(cityCode)) {
                // A separate preference per city code holds up to two yyyyMMdd dates separated by
                // commas; without a city code, the result is returned with no date tracking.
                String key = "wind_mutation_" + cityCode;
                if (isMutationWind) {
                    try {
                        // 按城市记录出现的日期，连续记录两天后的次日不再提示
                        String data = AppUtils.getStringPref(context, key, "");
                        String dateNow = DateUtils.formatDate(
                                new Date(), "yyyyMMdd");
                        if ("".equals(data)) {
                            AppUtils.putStringPref(context, key, dateNow);
                        } else {

                            // The difference is taken against the last stored date only.
                            int dateDiff = GlobalUtils.daysBetween(new Date(), DateUtils.parseDate(
                                    "yyyyMMdd", data.split(",")[data.split(",").length - 1]));
                            // A difference of 1 with one stored date appends today. With two
                            // stored dates it zeroes the result and keeps the list. Traced with a
                            // difference of 1 on each call: the first call stores d1, the second
                            // makes d1,d2, the third is suppressed, and a later call with a
                            // difference above 1 restarts the list. A difference of 0 changes
                            // neither the list nor the result.
                            if (dateDiff == 1) {
                                if (data.split(",").length == 2) {
                                    mutation[0] = 0;
                                    mutation[1] = 0;
                                } else if(data.split(",").length == 1){
                                    AppUtils.putStringPref(context, key, data + ","
                                            + dateNow);
                                }

                            } else if (dateDiff > 1) {
                                AppUtils.putStringPref(context, key, dateNow);
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without an alert the stored dates are dropped, so the next alert starts a
                    // fresh count.
                    AppUtils.removePref(context, key);
                }
            }
        }else {
            // Without a city, the alert is always suppressed.
            mutation[0] = 0;
            mutation[1] = 0;
        }
        return mutation;
    }

    /**
     * Before 18:00, true only when life-info item 1 has a summary equal to the dress tip title
     * string.
     */
    public static boolean isLifeTipMatched(WeatherConditionNew weatherAllInfo,
            Context context) {
        Time time = new Time();
        time.setToNow();
        int hour = time.hour;
        if (hour >= 18) {// 18时之后不显示
            return false;
        }

        LifeInfo lifeInfo = weatherAllInfo.getLifeInfo();
        if (lifeInfo != null && lifeInfo.getItem(1) != null
                && context.getString(R.string.life_tip_title_dress).equals(lifeInfo.getItem(1).getSum())) {
            return true;
        }
        return false;
    }

    /**
     * 获取天气描述，上下午天气不同时用“转”连接。
     *
     * @return 没有预报时返回默认文字，没有天气描述时返回null。
     */
    public static String getDateRangeText(WeatherForecastNew week) {
        // Stays null when the am weather code has no description text.
        String dateRange = null;
        Context context = WeatherApp.getContext();

        if (week != null) {
            {
                if (!TextUtils.isEmpty(CalendarHelper.getWeatherDescription(context, week.getAmPeriod().getWeatherCode()))) {
                    StringBuffer weekBuffer = new StringBuffer();
                    // 先拼接上午的天气描述
                    weekBuffer.append(CalendarHelper.getWeatherDescription(context, week.getDayOrNightWeatherCode()));
                    // 判断上下午天气是否一样，如果一样不做处理, 否则拼接下午的天气描述
                    if (week.getDayOrNightWeatherCode() != week.getNightOrDayWeatherCode()) {
                        weekBuffer.append(context.getString(R.string.weather_transform)).append(
                                CalendarHelper.getWeatherDescription(context, week.getNightOrDayWeatherCode()));
                    }
                    dateRange = weekBuffer.toString();
                    int dataLength = dateRange.length();
                    if (dataLength > 5 || (dataLength >= 5 && WeatherApp.getContext().getResources().getDisplayMetrics().widthPixels <= 540)) {
                        String transform = context.getString(R.string.weather_transform);
                        int transformIndex = dateRange.indexOf(transform);
                        if (transformIndex > 0) {
                            int half = dateRange.length()/2;
                            dateRange = dateRange.replaceFirst(transform, transform);
                        } else {// 展示前5个字
                            // Text with no transform separator and more than five characters is
                            // cut to its first five plus ".". Example: a seven-character
                            // description becomes five characters and ".".
                            if (dataLength > 5) {
                                dateRange = dateRange.substring(0, 5) + ".";
                            }
                        }
                    }
                }
            }
        } else {
            // With no forecast the generic weather-information string is returned.
            dateRange = context.getString(R.string.weather_information);
        }
        return dateRange;
    }

    /**
     * 获取今天上午与下午的温差，不低于15度时返回，否则返回0。
     */
    public static int getTempGap(WeatherConditionNew weatherAllInfo) {
        int gapTemp = 0;
        Time time = new Time();
        time.setToNow();
        int hour = time.hour;
        if (hour < 12) {
            return gapTemp;
        }

        WeatherForecastNew todayInfo = weatherAllInfo.getTodayForecast();
        if (todayInfo == null) {
            return gapTemp;
        }
        // Both periods are needed; otherwise the method returns 0.
        if (todayInfo.getAmPeriod() == null || todayInfo.getPmPeriod() == null) {
            return gapTemp;
        }
        // The am temperature minus the pm temperature, so a larger pm value gives a negative gap
        // and therefore 0. Example: am 30 and pm 14 give 16.
        gapTemp = todayInfo.getAmPeriod().getTemperature() - todayInfo.getPmPeriod().getTemperature();
        if (gapTemp >= 15) {
            return gapTemp;
        } else {
            return 0;
        }
    }

    /**
     * 获取更新时间
     */
    public static String getUpdateTimeText(Context context,
            RealtimeCityWeather weather) {
        // "--" is returned when the weather or its publish time is missing.
        String updateTimeText = "--";
        if (weather == null) {
            return updateTimeText;
        }
        Date updateTime = weather.getPublishTime();
        if (updateTime == null) {
            return updateTimeText;
        }

        Date currentDate = new Date();
        // The day difference chooses the text: 0 gives the time, 1 adds the yesterday prefix,
        // above 1 gives the long-ago string, and a negative value gives month and day; each form
        // with a time ends with the update suffix.
        if (AppUtils.daysBetween(new Date(), updateTime) == 0) {
            updateTimeText = DateUtils.formatTime(context, updateTime)
                    + context.getString(R.string.update_time);
        } else if (AppUtils.daysBetween(currentDate, updateTime) == 1) {
            String yesterday = context.getString(R.string.yesterday);
            updateTimeText = yesterday + DateUtils.formatTime(context, updateTime)
                    + context.getString(R.string.update_time);
        } else if (AppUtils.daysBetween(currentDate, updateTime) > 1) {
            updateTimeText = context.getString(R.string.long_time_ago);
        } else if (AppUtils.daysBetween(currentDate, updateTime) < 0) {
            updateTimeText = DateUtils.formatMonthDay(context, updateTime) + "" + context.getString(R.string.update_time);
        }

        return updateTimeText;
    }

    /**
     * 获取当前气温。有实况气温时直接返回实况气温，否则用当天预报估算。
     *
     * @param applyTimeDiff 是否按当前小时修正预报气温。<br>
     * 1) 日出前：用夜间（没有时用白天）的气温，不修正。<br>
     * 2) 白天6时到12时：加上“（当前小时 - 13）/2”；16时到17时：加上“（15 - 当前小时）/2”。<br>
     * 3) 日落后：用夜间的气温，加上“（23 - 当前小时）/3”。<br>
     * 结果限制在当天白天和夜间的气温之间。
     * @return 没有可用数据时返回null
     */
    public static String getCurrentTemp(WeatherConditionNew weatherAllInfo, boolean applyTimeDiff) {
        // With no conditions at all the method returns "-", not null.
        if (null == weatherAllInfo) {
            return "-";
        }

        RealtimeCityWeather realtimeWeather = weatherAllInfo.getRealtime();
        String tempNowStr = null;
        if (null != realtimeWeather) {
            tempNowStr = realtimeWeather.getTemperature();
        }
        // A realtime temperature that is neither empty nor "?" is returned unchanged.
        if (!TextUtils.isEmpty(tempNowStr) && !"?".equals(tempNowStr)) {
            return tempNowStr;
        }

        int tempFinal;
        Date currentData = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("HH");
        // Hour of day from 0 to 23.
        int hour = Integer.valueOf(format.format(currentData));
        WeatherForecastNew.ForecastPeriod amPeriod = null;
        int delta = 0;
        WeatherForecastNew todayInfo = weatherAllInfo.getTodayForecast();
        if (todayInfo != null) {
            DayPeriod currentPeriod = WeatherUtils.getDayPeriod(todayInfo);
            // DAWN uses the pm period and falls back to am; DAY uses am; NIGHT uses pm.
            if (currentPeriod == DayPeriod.DAWN) {
                amPeriod = todayInfo.getPmPeriod();
                if (amPeriod == null) {
                    amPeriod = todayInfo.getAmPeriod();
                }

            } else if (currentPeriod == DayPeriod.DAY) {
                amPeriod = todayInfo.getAmPeriod();
                // Between 06:00 and 12:59 the estimate drops by (13 - hour) / 2 in integer
                // division, and at 16:00 and 17:00 by (hour - 15) / 2. Example: 09:00 gives -2,
                // 16:00 gives 0, 17:00 gives -1.
                if (hour < 13 && hour > 5) {
                    delta = (13 - hour) / 2;
                    delta = -delta;
                } else if (hour > 15 && hour < 18) {
                    delta = (hour - 15) / 2;
                    delta = -delta;
                }
            } else {
                amPeriod = todayInfo.getPmPeriod();
                // After sunset the estimate rises by (23 - hour) / 3. Example: 20:00 gives +1.
                delta = (23 - hour) / 3;
            }
        }
        {
            if (amPeriod != null) {
                // The delta applies only when applyTimeDiff is set.
                if (applyTimeDiff) {
                    tempFinal = amPeriod.getTemperature() + delta;
                } else {
                    tempFinal = amPeriod.getTemperature();
                }
                // The am temperature caps the estimate and the pm temperature is its floor, with
                // the cap checked first. Example at 09:00 with am 20 and pm 10: 20 - 2 = 18 stays
                // inside and "18" is returned.
                if (todayInfo.getAmPeriod() != null && tempFinal > todayInfo.getAmPeriod().getTemperature()) {
                    tempFinal = todayInfo.getAmPeriod().getTemperature();
                }else if(todayInfo.getPmPeriod() != null && tempFinal < todayInfo.getPmPeriod().getTemperature()){
                    tempFinal = todayInfo.getPmPeriod().getTemperature();
                }
                return String.valueOf(tempFinal);
            } else {
                return null;
            }
        }
    }


    /**
     * 是否空字符串或"null"
     */
    public static boolean isBlankOrNull(String src) {
        // Example: null, "" and "NULL" give true; " " gives false.
        return TextUtils.isEmpty(src) || "null".equalsIgnoreCase(src);
    }
}
