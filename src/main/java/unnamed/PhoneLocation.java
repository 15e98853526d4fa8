/*
 * Reads zone and number from a JSON object; a null object leaves both fields unchanged, and a
 * missing key gives an empty string.
 */
package unnamed;

import org.json.JSONObject;

public class PhoneLocation extends JsonHandler {
    public String zone;
    public String number;

    @Override
    public void onJsonParsed(JSONObject json) {
        if (json == null) {
            return;
        }
        this.zone = json.optString("zone");
        this.number = json.optString("number");
    }

}
