/*
 * Parses a string as a JSON object and passes it to the subclass hook only when parsing succeeds.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonHandler
{
    // Returns false if json is not a valid object.
    public final boolean loadJson(String data)
    {
        JSONObject object = null;
        try {
            object = new JSONObject(data);
        } catch(JSONException error) {

        }

        // A parse failure is swallowed and leaves object null, so the hook never runs then.
        if(object == null)
        {
            return false;
        }

        onJsonParsed(object);
        return true;
    }

    public abstract void onJsonParsed(JSONObject json);
}
