/*
 * Holds one weather alert message and converts it to and from JSON, a Parcel and Java
 * serialization. fromJson also validates the two alarm picture codes. A code longer than two
 * characters is cut down to its digits, each code must then be exactly two digits, and the second
 * is reset to "00" when it falls outside 1 to 5. Any other shape rejects the whole message with
 * null. writeToParcel sends the toJson text as one string and AlertMsgCreator rebuilds it through
 * fromJson, so a parcelled message passes the same checks again.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertMsg implements Parcelable, Serializable {
  private static final long serialVersionUID = 4760056739661420419L;
  public String  time;
  /**
   * Stored under the JSON key "tp", not "type".
   */
  public String  type;

   public String warning;
   public String  alert;
   public String  detail;
   public String  province;
   public String  city;
   public String  county;
   public String  pubTime;
   public String  content;
   public String  alarmTp1;
   public String  alarmTp2;
   public String  alarmPic1;
   public String  alarmPic2;

  /**
   * Returns null for a null or empty object and for messages whose picture codes fail validation.
   * optString reads missing keys as empty strings.
   */
  public static AlertMsg fromJson(JSONObject json ,Context context) {
    if(json == null || json.length() == 0)
      return null;
    AlertMsg alertMsg = new AlertMsg();
    alertMsg.time = json.optString("time");
    alertMsg.type = json.optString("tp");
    alertMsg.warning = json.optString("warning");
    alertMsg.alert = json.optString("alert");
    alertMsg.detail = json.optString("detail");
    alertMsg.province = json.optString("province");
    alertMsg.city = json.optString("city");
    alertMsg.county = json.optString("county");
    alertMsg.alarmTp1 = json.optString("alarmTp1");
    alertMsg.alarmTp2 = json.optString("alarmTp2");
    alertMsg.alarmPic1 = json.optString("alarmPic1");
    alertMsg.alarmPic2 = json.optString("alarmPic2");
    // Example: "p03x" has length 4, so it becomes "03". A value of two characters or fewer is kept
    // as it is.
    if(alertMsg.alarmPic1!=null && alertMsg.alarmPic1.length()>2) {
      alertMsg.alarmPic1=extractNumber(alertMsg.alarmPic1);
    }
    if(alertMsg.alarmPic2!=null && alertMsg.alarmPic2.length()>2) {
      alertMsg.alarmPic2=extractNumber(alertMsg.alarmPic2);
    }
    // Example: alarmPic1 "03" with alarmPic2 "07" passes, but 7 is outside 1 to 5, so alarmPic2
    // becomes "00". An alarmPic1 of "3" or "" fails, and the message is dropped.
    if(alertMsg.alarmPic1!=null && isNumeric(alertMsg.alarmPic1) && alertMsg.alarmPic1.length()==2) {
      if(alertMsg.alarmPic2!=null && isNumeric(alertMsg.alarmPic2) && alertMsg.alarmPic2.length()==2){
          int result=Integer.valueOf(alertMsg.alarmPic2);
          if(result<1 || result>5) {
            alertMsg.alarmPic2="00";
          }
        }else {
          return null;
        }
      }else {
        return null;
    }
    // These two fields are read only once the picture codes have passed, since a failure has
    // already returned.
    alertMsg.pubTime = json.optString("pubTime");
    alertMsg.content = json.optString("content");
    return alertMsg;
  }

  public JSONObject toJson() throws JSONException {
    JSONObject json = new JSONObject();
    json.put("time",time);
    json.put("tp",type);
    json.put("warning", warning);
    json.put("alert",alert);
    json.put("detail",detail);
    json.put("province", province);
    json.put("city", city);
    json.put("county",county);
    json.put("pubTime",pubTime);
    json.put("content", content);
    json.put("alarmTp1", alarmTp1);
    json.put("alarmTp2", alarmTp2);
    json.put("alarmPic1", alarmPic1);
    json.put("alarmPic2", alarmPic2);
    return json;
  }
  
  /**
   * The text covers only the first five fields.
   */
  @Override
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("time:" + time).append("\n");
    stringBuilder.append("tp:" + type).append("\n");
    stringBuilder.append("warning:" + warning).append("\n");
    stringBuilder.append("alert:" + alert).append("\n");
    stringBuilder.append("detail:" + detail).append("\n");

    return stringBuilder.toString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * On a JSON failure a null string is written; the creator then fails to parse it and returns
   * null.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    try {
      dest.writeString(toJson().toString());
    } catch (JSONException e) {
      dest.writeString(null);
    }
  }

  public String  getTime(){
      return time;
  }
  /**
   * Creator required by Parcelable.
   */
  public static final Parcelable.Creator CREATOR = new AlertMsgCreator();
  
  /**
   * Each character is matched on its own, so only single digits pass; "-" and "." never match
   * alone. Example: "a1-2.5" gives "125".
   */
  public static String extractNumber(String data){
    StringBuilder sb = new StringBuilder();
    Pattern p = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
    for(int j=0;j<data.length();j++){
        char c = data.charAt(j);
        if(p.matcher(String.valueOf(c)).matches()){
            sb.append(c);
        }
    }
    return sb.toString();
}
  /**
   * Accepts an optional minus sign, digits and an optional fraction: "-3.5" and "07" match, "3."
   * and "" do not.
   */
  public static boolean isNumeric(String str){
    Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
    return pattern.matcher(str).matches();
  }
}
