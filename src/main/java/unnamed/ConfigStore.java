/*
 * Persists one integer type as a small JSON object in a text file at the root of external storage,
 * and leaves subclasses to report their type and build a TexturedQuad scene for it. writeType
 * serializes with toJson and writes the file; readType parses it back.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ConfigStore {

    public static final String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/native.txt";

    public final String toJson(int type) {
        JSONObject o = new JSONObject();
        try {
            o.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o.toString();
    }

    public abstract int getType();

    public abstract TexturedQuad createScene(int curType);


    public int readType() {
        JSONObject o = new JSONObject();
        try {
            File file = new File(filePath);
            String content = FileUtils.readText(file, "UTF-8");
            o = new JSONObject(content);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With a missing, unreadable or malformed file, o stays empty, so the result falls back to
        // 0.
        return o.optInt("type", 0);
    }

    public void writeType(int type) {
        try {
            FileUtils.writeText(new File(filePath), toJson(type), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
