/*
 * Represents one weather warning and normalises it from loosely formatted JSON. fromJson derives
 * type and level codes from two sources: keywords in the text names (nameToCode, colorToCode) and
 * digits pulled from the picture strings (extractDigits), with the keyword codes preferred. It
 * fills blank names from codes (codeToName) and rejects alerts whose codes are not two numeric
 * characters. It also builds a title and advice when none are sent. The result then travels
 * through Parcel, ContentValues/Cursor and Serializable forms, and compareTo orders alerts by
 * publication time, then level.
 */
package com.qihoo.weather.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qihoo.weather.R;
import com.qihoo.weather.WeatherApp;

import java.io.Serializable;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import unnamed.DateUtils;
import unnamed.Logger2;

public class AlertMsg implements Serializable, Parcelable, Comparable<AlertMsg> {

    /**
     * Alert category from the JSON "type" key; fromJson generates advice only when it is 1.
     */
    public int type = 1;
    public String pubTime;
    /**
     * Both hold the parsed two-digit codes, e.g. "07" becomes 7; alertLevel is 0 whenever the
     * level code fell outside 01–05.
     */
    public int alertType;// 灾害类型
    public int alertLevel;// 告警级别
    public String typeName;
    public String levelName;
    public String content;
    public String title;
    public String advice = "";
    public Date pubDate;
    /**
     * Raw alarmPic1/alarmPic2 values exactly as received, kept before digit extraction.
     */
    public String pic1;
    public String pic2;

    public static AlertMsg fromJson(JSONObject json) {
        if (json != null && json.length() != 0) {
            AlertMsg alertMsg = new AlertMsg();
            alertMsg.typeName = json.optString("alarmTp1");
            alertMsg.levelName = json.optString("alarmTp2");
            String typeCode = json.optString("alarmPic1");
            String levelCode = json.optString("alarmPic2");
            alertMsg.pic1 = typeCode;
            alertMsg.pic2 = levelCode;

            // Codes longer than two characters are reduced to their digits, e.g. "ab12" becomes
            // "12"; two-character codes are kept as is.
            if (typeCode != null && typeCode.length() > 2) {
                typeCode = extractDigits(typeCode);
            }

            String auto_alertType = nameToCode(alertMsg.typeName);

            // The keyword-derived code wins whenever the type name yields one. The extracted code
            // survives only when the name matches no known keyword. If both are empty, the code
            // stays empty.
            if ("".equals(typeCode)) {
                typeCode = auto_alertType;
            }

            if (!("".equals(auto_alertType))) {
                typeCode = auto_alertType;
            }

            if (levelCode != null && levelCode.length() > 2) {
                levelCode = extractDigits(levelCode);
            }

            // Level follows the same rule with colour keywords, e.g. a level name containing 黄色
            // forces "02" whatever alarmPic2 held.
            String auto_alertlevel = colorToCode(alertMsg.levelName);

            if ("".equals(levelCode)) {
                levelCode = auto_alertlevel;
            }

            if (!("".equals(auto_alertlevel))) {
                levelCode = auto_alertlevel;
            }

            // Blank names, including the literal string "null", are rebuilt from the code; an
            // unknown code leaves them empty.
            if (null == alertMsg.typeName || "null".equals(alertMsg.typeName) || "".equals(alertMsg.typeName)) {
                alertMsg.typeName = codeToName(typeCode);
            }

            if (null == alertMsg.levelName || "null".equals(alertMsg.levelName) || "".equals(alertMsg.levelName)) {
                alertMsg.levelName = codeToName(levelCode);
            }

            // Both codes must be exactly two numeric characters; otherwise the whole alert is
            // dropped and null is returned below.
            if (typeCode != null && isNumeric(typeCode) && typeCode.length() == 2 && levelCode != null && isNumeric(levelCode) && levelCode.length() == 2) {
                // Levels outside 1–5 collapse to "00", e.g. "07" becomes "00" and alertLevel ends
                // up 0.
                int temp = Integer.valueOf(levelCode);
                if (temp < 1 || temp > 5) {
                    levelCode = "00";
                }
                try {
                    alertMsg.alertType = Integer.parseInt(typeCode);
                } catch (NumberFormatException e) {
                    alertMsg.alertType = -1;
                    e.printStackTrace();
                }
                try {
                    alertMsg.alertLevel = Integer.parseInt(levelCode);
                } catch (NumberFormatException e) {
                    alertMsg.alertLevel = -1;
                    e.printStackTrace();
                }
                alertMsg.type = json.optInt("type", 1);
                alertMsg.pubTime = json.optString("pubTime");
                alertMsg.content = json.optString("content");
                if (!TextUtils.isEmpty(alertMsg.pubTime)) {
                    // A missing pubTime is replaced by the current time. writeToParcel and
                    // toContentValues both call getTime on pubDate.
                    alertMsg.pubDate = DateUtils.parseDate("yyyy-MM-dd HH:mm", alertMsg.pubTime);
                } else {
                    alertMsg.pubDate = new Date();
                }
                if (alertMsg.content != null && !alertMsg.content.equals("")) {
                    alertMsg.content = alertMsg.content.replace("\u301c", "~");
                }
                alertMsg.title = json.optString("alertTitle");
                if (TextUtils.isEmpty(alertMsg.title)) {
                    // The fallback title joins type name, level name and the localized alert
                    // string, which needs the WeatherApp instance to exist.
                    alertMsg.title = alertMsg.typeName + alertMsg.levelName + WeatherApp.getInstance().getString(R.string.alert);
                }
                alertMsg.advice = json.optString("alertAdvice");
                if (TextUtils.isEmpty(alertMsg.advice)) {
                    // Only type 1 alerts get generated advice; others keep the empty string
                    // optString returned.
                    if (alertMsg.type == 1) {
                        alertMsg.advice = buildAdvice(alertMsg);
                    }
                }
                return alertMsg;
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Accepts an optional minus, digits and an optional fractional part: "12", "-3" and "1.5"
     * match, while "" and ".5" do not. The pattern is compiled on each call.
     */
    public static boolean isNumeric(String value) {
        Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
        Matcher isNum = pattern.matcher(value);
        if (isNum.matches()) {
            return true;
        }
        return false;
    }

    /**
     * Each character is tested on its own against the number pattern, so only 0–9 survive and
     * signs or dots are dropped, e.g. "a-1.2" gives "12".
     */
    public static String extractDigits(String src) {
        StringBuilder out = new StringBuilder();
        char temp = 0;
        int i = 0;
        Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
        Matcher isNum;
        for (i = 0; i < src.length(); i++) {
            temp = src.charAt(i);
            isNum = pattern.matcher(String.valueOf(temp));
            if (isNum.matches()) {
                out.append(temp);
            }
        }
        return out.toString();
    }

    /**
     * Checks colour keywords in the order white, blue, yellow, orange, red and returns the first
     * hit's code, "00" to "04". A null, empty or unmatched name gives an empty string.
     */
    public static String colorToCode(String levelName) {
        String autoColor = "";
        if (levelName == null || "".equals(levelName)) {
            return autoColor;
        }
        if (levelName.contains("白色")) {
            autoColor = "00";
        } else if (levelName.contains("蓝色")) {
            autoColor = "01";
        } else if (levelName.contains("黄色")) {
            autoColor = "02";
        } else if (levelName.contains("橙色")) {
            autoColor = "03";
        } else if (levelName.contains("红色")) {
            autoColor = "04";
        }
        return autoColor;
    }

    /**
     * Matches codes by substring, testing 01, 02, 07, 12, 13, 14 and 10 in that order. For a
     * two-character code this acts as an exact match; any other code gives an empty string.
     */
    public static String codeToName(String code) {

        String name = "";
        if (code == null || "".equals(code)) {
            return name;
        }

        if (code.contains("01")) {
            // 台风
            name = "台风";
        } else if (code.contains("02")) {
            // 暴雨
            name = "暴雨";
        } else if (code.contains("07")) {
            // 高温
            name = "高温";
        } else if (code.contains("12")) {
            // 大雾
            name = "大雾";
        } else if (code.contains("13")) {
            // 霾
            name = "霾";
        } else if (code.contains("14")) {
            // 道路结冰
            name = "道路结冰";
        } else if (code.contains("10")) {
            // 冰雹
            name = "冰雹";
        }
        return name;
    }

    /**
     * Inverse of codeToName: the first keyword found decides the code, so a name containing
     * several hazards takes the earliest one in this order.
     */
    public static String nameToCode(String typeName) {
        String autoAlertType = "";
        if (typeName == null || "".equals(typeName)) {
            return autoAlertType;
        }
        if (typeName.contains("台风")) {
            // 台风
            autoAlertType = "01";
        } else if (typeName.contains("暴雨")) {
            // 暴雨
            autoAlertType = "02";
        } else if (typeName.contains("高温")) {
            // 高温
            autoAlertType = "07";
        } else if (typeName.contains("大雾")) {
            // 大雾
            autoAlertType = "12";
        } else if (typeName.contains("霾")) {
            // 霾
            autoAlertType = "13";
        } else if (typeName.contains("道路结冰")) {
            // 道路结冰
            autoAlertType = "14";
        } else if (typeName.contains("冰雹")) {
            // 冰雹
            autoAlertType = "10";
        }
        return autoAlertType;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("type:").append(type).append("\n");
        sb.append("pubTime:").append(pubTime).append("\n");
        // The parsed codes print zero-padded, e.g. alertType 7 as "07", and the raw picture
        // strings print again at the end under the same labels.
        sb.append("alarmPic1:").append(String.format("%02d", alertType)).append("\n");
        sb.append("alarmPic2:").append(String.format("%02d", alertLevel)).append("\n");
        sb.append("alarmTp1:").append(typeName).append("\n");
        sb.append("alarmTp2:").append(levelName).append("\n");
        sb.append("content:").append(content).append("\n");
        sb.append("alertTitle:").append(title).append("\n");
        sb.append("alertAdvice:").append(advice).append("\n");
        sb.append("alarmPic1：").append(pic1).append("\n");
        sb.append("alarmPic2：").append(pic2).append("\n");
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeLong(pubDate.getTime());
        dest.writeInt(alertType);
        dest.writeInt(alertLevel);
        dest.writeString(typeName);
        dest.writeString(levelName);
        dest.writeString(content);
        dest.writeString(title);
        dest.writeString(advice);
        dest.writeString(pic1);
        dest.writeString(pic2);

    }

    public static final Parcelable.Creator<AlertMsg> CREATOR = new Parcelable.Creator<AlertMsg>() {

        public AlertMsg createFromParcel(Parcel in) {
            return new AlertMsg(in);
        }

        public AlertMsg[] newArray(int size) {
            return new AlertMsg[size];
        }
    };

    public AlertMsg(Parcel in) {
        type = in.readInt();
        pubDate = new Date(in.readLong());
        // Recomputed from pubDate at minute precision, the same format fromJson parses.
        pubTime = DateUtils.formatDate(pubDate, "yyyy-MM-dd HH:mm");
        alertType = in.readInt();
        alertLevel = in.readInt();
        typeName = in.readString();
        levelName = in.readString();
        content = in.readString();
        title = in.readString();
        advice = in.readString();
        pic1 = in.readString();
        pic2 = in.readString();
    }

    public AlertMsg() {
    }

    /**
     * Starts with a prefix and the title, then appends one of three closing phrases chosen by
     * hazard keywords: a travel-safety note, a limit-outings-and-protect note, or a dress-warmly
     * note. Types matching none get only prefix and title. typeName must not be null.
     */
    public static String buildAdvice(AlertMsg msg) {
        String advice = "有" + msg.title;
        String typeName = msg.typeName;
        if (typeName.contains("道路结冰") || typeName.contains("大雾") || typeName.contains("台风")) {
            advice += "，记得注意出行安全呦";
        } else if (typeName.contains("霾") || typeName.contains("沙尘") || typeName.contains("雷电")
                || typeName.contains("大风") || typeName.contains("暴雨")
                || typeName.contains("高温") || typeName.contains("冰雹")) {
            advice += "，尽量减少出行，出门记得做好防护措施呦";
        } else if (typeName.contains("霜冻")
                || typeName.contains("寒潮") || typeName.contains("雪灾")) {
            advice += "，记得及时添减衣物，防寒保暖呦";
        }
        return advice;
    }

    /**
     * The pub time column holds epoch milliseconds written by toContentValues, and pubTime is
     * regenerated from it. The cursor must be on a row containing every column named here.
     */
    public void loadFromCursor(Cursor c) {
        int columnInex = c.getColumnIndex("type");
        this.type = c.getInt(columnInex);
        columnInex = c.getColumnIndex("alert_pub_time");
        this.pubDate = new Date(c.getLong(columnInex));
        this.pubTime = DateUtils.formatDate(this.pubDate, "yyyy-MM-dd HH:mm");
        columnInex = c.getColumnIndex("alert_type");
        this.alertType = c.getInt(columnInex);
        columnInex = c.getColumnIndex("alert_level");
        this.alertLevel = c.getInt(columnInex);
        columnInex = c.getColumnIndex("alert_type_name");
        this.typeName = c.getString(columnInex);
        columnInex = c.getColumnIndex("alert_level_name");
        this.levelName = c.getString(columnInex);
        columnInex = c.getColumnIndex("alert_content");
        this.content = c.getString(columnInex);
        columnInex = c.getColumnIndex("alert_title");
        this.title = c.getString(columnInex);
        columnInex = c.getColumnIndex("alert_advice");
        this.advice = c.getString(columnInex);
        columnInex = c.getColumnIndex("alarmPic1");
        this.pic1 = c.getString(columnInex);
        columnInex = c.getColumnIndex("alarmPic2");
        this.pic2 = c.getString(columnInex);
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("alert_pub_time", pubDate.getTime());
        values.put("alert_type", alertType);
        values.put("alert_level", alertLevel);
        values.put("alert_type_name", typeName);
        values.put("alert_level_name", levelName);
        values.put("alert_content", content);
        values.put("alert_title", title);
        values.put("alert_advice", advice);
        values.put("alarmPic1", pic1);
        values.put("alarmPic2", pic2);
        return values;
    }

    /**
     * After the final negation the result equals this.pubTime compared with the argument's, so
     * alerts sort by pubTime ascending, which is chronological for the yyyy-MM-dd HH:mm format. On
     * equal times, the lower alertLevel comes first: this level 2 against level 4 gives 1,
     * returned as -1. Both pubTime values must be non-null, and each comparison is logged.
     */
    @Override
    public int compareTo(@NonNull AlertMsg lhs) {
        int result = lhs.pubTime.compareToIgnoreCase(pubTime);
        Logger2.error("AlertMsgComparator", "left = " + lhs.pubTime + " right = " + pubTime + " result = " + result);
        if (result == 0) {
            if (lhs.alertLevel > alertLevel) {
                result = 1;
            } else if (lhs.alertLevel < alertLevel) {
                result = -1;
            } else if (lhs.alertLevel == alertLevel) {
                result = 0;
            }
        }
        result = -result;
        return result;
    }

    /**
     * Fixed serialization id so serialized instances stay readable across builds.
     */
    public static final long serialVersionUID = -3183208581320910009L;
}
