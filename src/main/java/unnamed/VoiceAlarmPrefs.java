/*
 * Reads and writes the voice alarm on/off preference, which counts as on when it has never been
 * set.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class VoiceAlarmPrefs
{
  private static final String[] PREF_KEYS = { "voice_alarm_new" };

  public static boolean isVoiceAlarmOn(Context context)
  {
    int j = 0;
    SharedPreferences preferences = WeatherSettings.getPreferences(context);
    int count = PREF_KEYS.length;
    boolean enabled;
    // Checks the keys in order until one reads true. With the single key here, the result is that
    // key's value, or true if it was never stored.
    for (enabled = false; (j < count) && (!enabled); enabled = preferences.getBoolean(PREF_KEYS[j], true), j++) {}
    return enabled;
  }

  public static boolean getVoiceAlarm(Context context)
  {
    return WeatherSettings.getBoolean(context, "voice_alarm_new", true);
  }

  public static void setVoiceAlarm(Context context, boolean enabled)
  {
    WeatherSettings.setBoolean(context, "voice_alarm_new", enabled);
  }
}
