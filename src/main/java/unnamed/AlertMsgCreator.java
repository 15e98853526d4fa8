/*
 * Rebuilds AlertMsg objects from a Parcel. It parses the single JSON string that
 * AlertMsg.writeToParcel wrote and runs it through AlertMsg.fromJson with no Context. A parse
 * failure is logged and gives null, and so does a message that fromJson rejects.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONObject;

final class AlertMsgCreator implements Parcelable.Creator {
  @Override
  public Object createFromParcel(Parcel source) {
    return readAlertMsg(source);
  }

  public AlertMsg readAlertMsg(Parcel source) {
    AlertMsg alertMsg = null;
    try {
      alertMsg = AlertMsg.fromJson(new JSONObject(source.readString()),null);
    } catch(Exception e) {
      Log.e("WeatherWidget.AlertMsg", "error create airQuality", e);
    }
    return alertMsg;
  }

  @Override
  public Object[] newArray(int size) {
    return newAlertMsgArray(size);
  }

  public AlertMsg[] newAlertMsgArray(int size) {
    return new AlertMsg[size];
  }


}
