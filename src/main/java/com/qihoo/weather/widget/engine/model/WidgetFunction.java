/*
 * Describes one clickable function of a widget, read from an XML element's name, state, type and
 * hotspot attributes, and turns it into click handlers on a RemoteViews. bindClickActions builds
 * one PendingIntent for the function type and attaches it to every hotspot area resource id, but
 * only when the function's state matches the current city status. updateEnabled computes that same
 * state match into enabled. Parceling goes through the semicolon-joined toString form and back
 * through fromString, which restores only name, type, hotspot and enabled.
 */
package com.qihoo.weather.widget.engine.model;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.qihoo.weather.service.WeatherService;
import com.qihoo.weather.splash.EntryActivity;

import org.xmlpull.v1.XmlPullParser;

import unnamed.BitmapUtils;
import unnamed.CalendarHelper;
import unnamed.WeatherState;

/**
 * 定义一个Widget的样式功能，包括针对不同状态的点击热区，点击后的响应功能。目前支持的功能：
 * REFRESH_DATA:刷新天气数据
 * MANAGE_CITY:切换城市
 * ENTER_CLOCK:启动应用
 * ENTER_ALARM:进入系统闹钟
 * ENTER_CALENDAR:进入系统日历
 */
public class WidgetFunction implements Parcelable {

    private static final int TYPE_REFRESH_DATA = 0;
    private static final int TYPE_MANAGE_CITY = 1;
    private static final int TYPE_ENTER_CLOCK = 2;
    private static final int TYPE_ALARM_CLOCK = 3;
    private static final int TYPE_CALENDAR = 4;

    public String name;
    public String hotspot;
    /**
     * Enter-app is the fallback type: it is used before parsing, for unknown type strings and for
     * unparsable parcel values.
     */
    public int type = TYPE_ENTER_CLOCK;
    /**
     * Null means the function applies in every city status; parseFromXml leaves it null when the
     * state attribute is missing or unrecognized.
     */
    public BitmapUtils.WidgetState state;
    /**
     * Comma-separated pieces of hotspot, kept untrimmed here and trimmed when resource names are
     * built in bindClickActions.
     */
    public String[] hotspotAreas;
    public boolean enabled;

    public void parseFromXml(XmlPullParser parser) {
        name = parser.getAttributeValue(null, "name");
        String stateString = parser.getAttributeValue(null, "state");
        // State matching ignores case; an unmatched value keeps whatever state was already set.
        if ("no_city".equalsIgnoreCase(stateString)) {
            state = BitmapUtils.WidgetState.NO_CITY;
        } else if ("no_weather".equalsIgnoreCase(stateString)) {
            state = BitmapUtils.WidgetState.NO_WEATHER;
        } else if ("has_weather".equalsIgnoreCase(stateString)) {
            state = BitmapUtils.WidgetState.HAS_WEATHER;
        }
        String typeString = parser.getAttributeValue(null, "type");
        if ("refresh_data".equalsIgnoreCase(typeString)) {
            type = TYPE_REFRESH_DATA;
        } else if ("manage_city".equalsIgnoreCase(typeString)) {
            type = TYPE_MANAGE_CITY;
        } else if ("enter_app".equalsIgnoreCase(typeString)) {
            type = TYPE_ENTER_CLOCK;
        } else if ("enter_alarm".equalsIgnoreCase(typeString)) {
            type = TYPE_ALARM_CLOCK;
        } else if ("enter_calendar".equalsIgnoreCase(typeString)) {
            type = TYPE_CALENDAR;
        } else {
            type = TYPE_ENTER_CLOCK;
        }
        // A missing or empty hotspot leaves hotspot and hotspotAreas unchanged, which on a fresh
        // instance means null and no click bindings.
        String hotspotString = parser.getAttributeValue(null, "hotspot");
        if (!TextUtils.isEmpty(hotspotString)) {
            hotspot = hotspotString;
            hotspotAreas = hotspotString.split(",");
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getHotspot() {
        return hotspot;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        // Semicolon-joined form written by writeToParcel and parsed by fromString, e.g. name
        // refresh, type 0, hotspot "1,2", enabled true gives "refresh;0;1,2;true". A name or
        // hotspot containing ';' adds fields and shifts the split.
        return name + ";" + type + ";" + hotspot + ";" + enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.toString());
    }

    public static final Creator<WidgetFunction> CREATOR = new Creator<WidgetFunction>() {
        @Override
        public WidgetFunction createFromParcel(Parcel source) {
            // The copy carries no state or hotspotAreas, so bindClickActions on it returns before
            // binding anything.
            String value = source.readString();
            return WidgetFunction.fromString(value);
        }

        @Override
        public WidgetFunction[] newArray(int size) {
            return new WidgetFunction[size];
        }
    };

    public void bindClickActions(Context context, RemoteViews mainView, String layout) {
        // Skips functions tied to another city status; a null state passes for every status.
        if (state != null && state != WeatherState.getCityStatus()) {
            return;
        }
        if (hotspotAreas == null) {
            return;
        }
        PendingIntent pi = null;
        switch (type) {
            case TYPE_REFRESH_DATA:
                // The implicit action is limited to this app's package with setPackage. Every
                // PendingIntent here uses request code 0; they stay distinct because their intents
                // differ in action or component, and FLAG_UPDATE_CURRENT refreshes an existing
                // matching one.
                Intent refreshIntent = new Intent("net.renrira.clockweather.ACTION_STANDARD_WIDGET_REFRESH_WEATHER").setPackage(context.getPackageName());
                pi = PendingIntent.getService(context, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case TYPE_MANAGE_CITY:
                Intent cityIntent = new Intent(context, WeatherService.class);
                cityIntent.setAction("net.renrira.clockweather.ACTION_SET_NEXT_CITY_DEFAULT");
                pi = PendingIntent.getService(context, 0, cityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                break;

            case TYPE_ENTER_CLOCK:
                Intent appIntent = new Intent(context, EntryActivity.class);
                appIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                pi = PendingIntent.getActivity(context, 0, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case TYPE_ALARM_CLOCK:
                // The alarm and calendar helpers can return null, which leaves pi null so no
                // hotspot is bound.
                Intent alarmIntent = BitmapUtils.getAlarmIntent(context);
                if (alarmIntent != null) {
                    pi = PendingIntent.getActivity(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                break;
            case TYPE_CALENDAR:
                Intent calendarIntent = BitmapUtils.getCalendarIntent(context);
                if (calendarIntent != null) {
                    pi = PendingIntent.getActivity(context, 0, calendarIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                break;
        }

        if (pi != null) {
            // Resource names are layout + "_area_" + trimmed area, e.g. layout widget_4x2 with
            // hotspot "1, 2" looks up widget_4x2_area_1 and widget_4x2_area_2; an id of 0 is
            // skipped.
            String hotspotLabel = layout + "_area_";
            int N = hotspotAreas.length;
            for (int i = 0; i < N; i++) {
                String idStr = hotspotLabel + hotspotAreas[i].trim();
                int id = CalendarHelper.getResourceId(context, idStr);
                if (id != 0 && pi != null) {
                    mainView.setOnClickPendingIntent(id, pi);
                }
            }
        }
    }

    /**
     * 由于有些功能需要根据城市、天气数据来启用或禁用，这个方法执行后能够根据城市、天气数据的变化刷新整个功能的状态。
     */
    public void updateEnabled() {
        // Same state test as the guard in bindClickActions, so enabled is true exactly when a bind
        // would get past that check.
        if (state == null || state == WeatherState.getCityStatus()) {
            enabled = true;
        } else {
            enabled = false;
        }
    }

    public void initialize(String name, int type, String hotspot, boolean enabled) {
        this.name = name;
        this.type = type;
        this.hotspot = hotspot;
        this.enabled = enabled;
    }

    /**
     * Inverse of toString: returns null for null input or fewer than four ';' fields, ignores
     * extra fields, falls back to enter-app on a bad type number, and sets enabled only for the
     * text "true" in any case.
     */
    public static WidgetFunction fromString(String value) {
        if (value == null) {
            return null;
        }
        String[] items = value.split(";");
        if (items.length < 4) {
            return null;
        }
        WidgetFunction instance = new WidgetFunction();
        int type = 0;
        try {
            type = Integer.parseInt(items[1]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            type = TYPE_ENTER_CLOCK;
        }
        boolean enabled = "true".equalsIgnoreCase(items[3]);
        instance.initialize(items[0], type, items[2], enabled);
        return instance;
    }
}
