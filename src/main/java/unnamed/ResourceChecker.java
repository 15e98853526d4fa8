package unnamed;

import android.content.Context;

import java.io.File;

/**
 * A scene background the user replaced: marked true under its name in the weather_scene preferences, the
 * picture in SceneUtil.backgroundDir as NAME_custom.jpg.
 */
public class ResourceChecker {
    public static final String customImageDir = SceneUtil.backgroundDir;

    public static boolean hasCustomImage(Context context, String name) {
        return SceneUtil.getScenePrefBoolean(context, name) && new File(customImageDir + name + "_custom.jpg").isFile();
    }

    public static void deleteCustomImage(Context context, String name) {
        new File(customImageDir + name + "_custom.jpg").delete();
        SceneUtil.removeScenePref(context, name);
    }

    /** A layer whose background the user replaced is not drawn over the picture. */
    public static boolean isLayerDisabled(Context context, String name) {
        return hasCustomImage(context, name);
    }

    public static void releaseMemory() {
        SceneUtil.clearBitmapCache();
    }
}
