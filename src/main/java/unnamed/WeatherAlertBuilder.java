/*
 * Derives extra alerts from a weather condition and appends them to that condition's own alert
 * list. notifyAlerts scans the existing alerts for types 13 and 5 and then calls buildAlerts.
 * buildAlerts runs a series of independent WeatherAnalyzer checks, and each may add one alert
 * built by createAlert. New alerts are collected first and appended in one step at the end, so a
 * failure partway through adds none of them.
 */
package unnamed;

import android.content.Context;

import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.bean.AlertMsg;
import com.qihoo.weather.bean.WeatherConditionNew;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeatherAlertBuilder
{
    public static void notifyAlerts(Context context, WeatherConditionNew weathercondition)
    {
        // A null condition is ignored; getAlerts() must not return null.
        if(weathercondition == null)
            return;
        boolean haveUnusualAlert = false;
        boolean haveJiaangAlert = false;
        // Only records whether any type 13 or type 5 alert exists; the list is not changed here.
        java.util.Iterator<AlertMsg> iterator = weathercondition.getAlerts().iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            AlertMsg weatherAlert = iterator.next();
            if(weatherAlert.alertType == 13)
                haveUnusualAlert = true;
            if(weatherAlert.alertType == 5)
                haveJiaangAlert = true;
        } while(true);
        try
        {
            // String lookups use the context from WeatherApp.getContext(), not the context
            // argument.
            buildAlerts(haveUnusualAlert, haveJiaangAlert, weathercondition, WeatherApp.getContext());
        }
        catch(Exception e)
        {
            // Any exception while building is printed and swallowed. Because new alerts are added
            // only at the end, the condition's list is then left as it was.
            e.printStackTrace();
        }
    }

    public static void buildAlerts(boolean haveUnusualAlrt, boolean haveJiangAlert, WeatherConditionNew weathercondition, Context context)
    {
        List<AlertMsg> newaleartlist = new ArrayList<AlertMsg>();
        // Every generated alert shares these type and level labels and one publish time, formatted
        // from the condition's update time.
        String typeName = context.getString(2131624453);
        String levelName = context.getString(2131624452);
        Date date = weathercondition.getUpdateTime();
        String pubTime = DateUtils.formatDate(date, "yyyy-MM-dd HH:mm");
        // An existing type 13 alert suppresses the warm-level alert.
        if(!haveUnusualAlrt){
            int warmLevel = WeatherAnalyzer.getWarmLevel(weathercondition);
            if(warmLevel > 0 && warmLevel < 7){
                // The first array needs at least two entries and the second at least three.
                String[] mDayWarmAlert = context.getResources().getStringArray(2130837542);
                String[] iconWarmAlert = context.getResources().getStringArray(2130837521);
                // Levels 1 to 3 use the first warm name and 4 to 6 the second. warmLevel % 3 picks
                // the icon text, so level 5 gives index 2 and levels 3 and 6 give index 0.
                int iwarm = warmLevel % 3;
                String title = "";
                String content = "";
                if(warmLevel < 4){
                    title = context.getString(2131624586, new Object[] {
                            mDayWarmAlert[0]
                    });
                    content = context.getString(2131624587, new Object[] {
                            mDayWarmAlert[0], iconWarmAlert[iwarm]
                    });
                }else{
                    title = context.getString(2131624586, new Object[] {
                            mDayWarmAlert[1]
                    });
                    content = context.getString(2131624587, new Object[] {
                            mDayWarmAlert[1], iconWarmAlert[iwarm]
                    });
                }
                AlertMsg workalert = createAlert(1, title, content, typeName, levelName, date, pubTime);
                // The advice text is formatted from the title just built.
                workalert.advice = context.getString(2131624177, new Object[] {
                    title
                });
                newaleartlist.add(workalert);
            }
        }
        int tempChange = WeatherAnalyzer.getTemperatureChange(weathercondition);
        // The sign picks which pair of strings is used and only the magnitude is printed, so
        // changes of -4 and 4 both show 4.
        if(tempChange != 0){
            String title = "";
            String content = "";
            if(tempChange > 0){
                title = context.getString(2131624508, new Object[] {
                    String.valueOf(Math.abs(tempChange))
                });
                content = context.getString(2131624509, new Object[] {
                    String.valueOf(Math.abs(tempChange))
                });
            }else{
                title = context.getString(2131624513, new Object[] {
                    String.valueOf(Math.abs(tempChange))
                });
                content = context.getString(2131624507, new Object[] {
                    String.valueOf(Math.abs(tempChange))
                });
            }
            newaleartlist.add(createAlert(2, title, content, typeName, levelName, date, pubTime));
        }
        int highTemp = WeatherAnalyzer.getHighTemperature(weathercondition);
        // Zero means no alert; any other value, negative ones included, is printed as it is.
        if(highTemp != 0)
        {
            String title = context.getString(2131624523, new Object[] {
    String.valueOf(highTemp)
});
            String content = context.getString(2131624524, new Object[] {
    String.valueOf(highTemp)
});
            newaleartlist.add(createAlert(3, title, content, typeName, levelName, date, pubTime));
        }
        // The array needs at least three entries. Entry 0 must exceed 1 for an alert, the sign of
        // entry 1 picks the string set and only its magnitude is printed, and entry 2 at or below
        // 0 picks the alternate content.
        int tempSwing[] = WeatherAnalyzer.getTemperatureSwing(weathercondition);
        if(tempSwing[0] > 1){
            String title = "";
            String content = "";
            if(tempSwing[1] > 0){
                title = context.getString(2131624282, new Object[] {
                    String.valueOf(tempSwing[0]), String.valueOf(tempSwing[1])
                });
                content = context.getString(tempSwing[2] <= 0 ? 2131624280 : 2131624278, new Object[] {
                    String.valueOf(tempSwing[0]), String.valueOf(tempSwing[1])
                });
            }else{
                title = context.getString(2131624281, new Object[] {
                    String.valueOf(tempSwing[0]), String.valueOf(Math.abs(tempSwing[1]))
                });
                content = context.getString(tempSwing[2] <= 0 ? 2131624279 : 2131624277, new Object[] {
                    String.valueOf(tempSwing[0]), String.valueOf(Math.abs(tempSwing[1]))
                });
            }
            AlertMsg tempSwingAlert = createAlert(4, title, content, typeName, levelName, date, pubTime);
            if(tempSwing[1] > 0){
                tempSwingAlert.advice = context.getString(2131624179, new Object[] {
                    String.valueOf(tempSwing[0]), String.valueOf(tempSwing[1])
                });
            }else{
                tempSwingAlert.advice = context.getString(2131624178, new Object[] {
                    String.valueOf(tempSwing[0]), String.valueOf(Math.abs(tempSwing[1]))
                });
            }
            newaleartlist.add(tempSwingAlert);
        }
        if(WeatherAnalyzer.hasVisibilityAlert(weathercondition, context)){
            String title = context.getString(2131624525);
            String content = context.getString(2131624526);
            newaleartlist.add(createAlert(5, title, content, typeName, levelName, date, pubTime));
        }
        // Needs two entries: entry 0 above 1 adds alert 6 here, and entry 1 feeds alert 9 below.
        int windMutations[] = WeatherAnalyzer.getWindStats(weathercondition, context);
        if(windMutations[0] > 1){
            String title = context.getString(2131624283, new Object[] {
    String.valueOf(windMutations[0])
});
            String content = context.getString(2131624284, new Object[] {
    String.valueOf(windMutations[0])
});
            newaleartlist.add(createAlert(6, title, content, typeName, levelName, date, pubTime));
        }
        int humidityChange = WeatherAnalyzer.getHumidityChange(weathercondition);
        if(humidityChange != 0){
            String title = "";
            String content = "";
            if(humidityChange > 0){
                title = context.getString(2131624521, new Object[] {
    String.valueOf(Math.abs(humidityChange))
});
                content = context.getString(2131624522, new Object[] {
    String.valueOf(Math.abs(humidityChange))
});
            }else{
                title = context.getString(2131624519, new Object[] {
    String.valueOf(Math.abs(humidityChange))
});
                content = context.getString(2131624520, new Object[] {
    String.valueOf(Math.abs(humidityChange))
});
            }
            newaleartlist.add(createAlert(7, title, content, typeName, levelName, date, pubTime));
        }
        int airQuality = WeatherAnalyzer.getAirQualityIndex(weathercondition);
        if(airQuality != 0)
        {
            String title = context.getString(2131624107, new Object[] {
    String.valueOf(airQuality)
});
            String content = context.getString(2131624108, new Object[] {
    String.valueOf(airQuality)
});
            newaleartlist.add(createAlert(8, title, content, typeName, levelName, date, pubTime));
        }
        // Requires entry 0 below 2, which for ints rules out alert 6, so the wind data yields at
        // most one of the two. An existing type 5 alert also blocks this one.
        if(!haveJiangAlert && windMutations[0] < 2 && windMutations[1] > 3){
            String title = context.getString(2131624514);
            String content = context.getString(2131624515, new Object[] {
    String.valueOf(windMutations[1])
});
            newaleartlist.add(createAlert(9, title, content, typeName, levelName, date, pubTime));
        }
        if(WeatherAnalyzer.hasAllergyRisk(weathercondition)){
            String title = context.getString(2131624173);
            String content = context.getString(2131624174);
            // Shares alert type 9 with the wind alert, so both can appear with the same type.
            newaleartlist.add(createAlert(9, title, content, typeName, levelName, date, pubTime));
        }
        // The new alerts go after all existing ones, in the order the checks ran.
        weathercondition.getAlerts().addAll(newaleartlist);
    }

    public static AlertMsg createAlert(int alertType, String title, String content, String typeName, String levelName, Date date, String pubTime)
    {
        AlertMsg workalert = new AlertMsg();
        // Every generated alert gets type 3 and level 0; they differ only in alertType and text.
        workalert.type = 3;
        workalert.alertType = alertType;
        workalert.alertLevel = 0;
        workalert.pubTime = pubTime;
        workalert.pubDate = date;
        workalert.typeName = typeName;
        workalert.levelName = levelName;
        workalert.content = content;
        workalert.title = title;
        return workalert;
    }
}
