/*
 * Base type for clock-weather widget skins, with the selection held in static fields that every
 * instance shares: skinId is the current skin, widgetId is the widget being edited, and applyAll
 * says whether one choice goes to all widgets. applySkin records the id and then writes it either
 * to every skin key in the preferences file or, through WeatherPrefs, to the one widget. It then
 * signals the caller's handler with message 100. loadSkins builds the picker list from the two
 * built-in defaults, the presets and the installed skin packages.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class ClockWeatherSkin extends ThemeItem {
   /**
    * Current skin id, which isCurrent compares against; setSkinId stores it normalized, while
    * applySkin stores the id as given.
    */
   public static String skinId;
   /**
    * applySkin saves for a single widget only when this is positive.
    */
   public static long widgetId;
   public static boolean applyAll;

   public ClockWeatherSkin(Context context, String id, String name) {
      super(context, id, name);
   }

   protected ClockWeatherSkin(Context context, String id) {
      super(context, id);
   }

   public String toString() {
      return "ClockWeatherSkin [id=" + this.id + ", name=" + this.name + "]";
   }

   public boolean isLocal() {
      return false;
   }

   public boolean isApplied() {
      return isCurrent(super.context, this.getId());
   }

   public static boolean isCurrent(Context context, String id) {
      // The context is not used, and id must be non-null because equals is called on it.
      return id.equals(skinId);
   }

   public boolean apply(Handler targetHandler) {
      return applySkin(super.context, this.getId(), targetHandler);
   }

   public static boolean applySkin(Context context, String id, Handler targetHandler) {
      skinId = id;
      if(applyAll) {
         Logger.debug("wzt", "ClockWeatherSkin apply all widget with skin:" + skinId);
         SharedPreferences prefs = context.getSharedPreferences(AppUtils.getPrefFileName(context), Context.MODE_PRIVATE);
         Map<String, ?> allPrefs = prefs.getAll();
         // With an empty preferences file nothing is written, not even the shared default key.
         if(allPrefs.size() > 0) {
            Iterator<String> it = allPrefs.keySet().iterator();
            SharedPreferences.Editor edit = prefs.edit();

            // every widget's skin key gets the new skin, plus the shared default key
            while(it.hasNext()) {
               String key = it.next();
               if(key != null && key.contains("clockweather_skin_")) {
                  edit.putString(key, skinId);
               }
            }

            edit.putString("clockweather_skin_", skinId);
            edit.commit();
         }
      } else if(widgetId > 0L) {
         Logger.debug("wzt", "ClockWeatherSkin apply single widget:" + widgetId + " with skin:" + skinId);
         WeatherPrefs.saveSkinId(context, widgetId, skinId);
      }

      if(targetHandler != null) {
         // Sent even when nothing was written, and the method returns true on every path.
         targetHandler.sendEmptyMessage(100);
      }

      return true;
   }

   public static List loadSkins(Context context) {
      List installedSkins = DownloadedSkin.listInstalled(context);
      List presetSkins = PresetSkin.loadPresets(context);
      // Keyed by id so each preset can take out the installed skin with the same id; insertion
      // order is kept for the installed skins left over.
      LinkedHashMap skinMap = new LinkedHashMap();
      Iterator installedIterator = installedSkins.iterator();

      ClockWeatherSkin skin;
      while(installedIterator.hasNext()) {
         skin = (ClockWeatherSkin)installedIterator.next();
         skinMap.put(skin.getId(), skin);
      }

      // Resulting order: default, gray default, presets in resource order, then installed skins
      // with no matching preset in listInstalled order.
      ArrayList skins = new ArrayList();
      skins.add(new DefaultSkin(context));
      skins.add(new GrayDefaultSkin(context));
      Iterator presetIterator = presetSkins.iterator();

      // an installed skin replaces the preset entry with the same id
      while(presetIterator.hasNext()) {
         ClockWeatherSkin preset = (ClockWeatherSkin)presetIterator.next();
         ClockWeatherSkin item = (ClockWeatherSkin)skinMap.remove(preset.getId());
         if(item == null) {
            skins.add(preset);
         } else {
            skins.add(item);
         }
      }

      skins.addAll(skinMap.values());
      return skins;
   }

   public static void setSkinId(String id) {
      skinId = normalizeId(id);
   }

   private static String normalizeId(String id) {
      // The match ignores case, so "Clockweather_Skin_Id_Default" becomes the lowercase id that
      // DefaultSkin uses; any other id passes through unchanged.
      return "CLOCKWEATHER_SKIN_ID_DEFAULT".equalsIgnoreCase(id)?"clockweather_skin_id_default":id;
   }
}
