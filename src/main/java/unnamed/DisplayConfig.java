/*
 * Reads the display's pixel size and density once from an Android Context into static fields, then
 * turns them into tuning tables for weather animations. getInstance builds the single instance.
 * Its constructor fills the fields and orders them so that screenWidth is the shorter side and
 * screenHeight the longer. Each get...Config method builds a new raw HashMap: it picks one band of
 * screenWidth or screenHeight, in most methods also one band of density, and puts literal values
 * under string keys. Only scaleRainConfig computes values, by rescaling the counts and speeds from
 * getRainConfig; the other methods just select a band.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

//分辨率适配
public class DisplayConfig {
    /**
     * The one shared instance. getInstance creates it on first use and never replaces it
     * afterwards.
     */
    private static DisplayConfig instance;
    /**
     * Shorter side of the display in pixels, after the constructor's swap; 0 means it has not been
     * read yet. getSunBalloonConfig and both sand tables choose their band from this value.
     */
    private static int screenWidth = 0;
    /**
     * Longer side of the display in pixels, after the swap; 0 means it has not been read yet. Most
     * rain, snow, sea, cloud and fog tables choose their band from this value.
     */
    private static int screenHeight = 0;
    /**
     * Density factor from DisplayMetrics; 0 means it has not been read yet. Density bands split at
     * 1.0 and 1.5 (and also 2.0 in getCloudyScaleConfig), and each band includes its upper bound.
     */
    private static float density = 0f;

    /**
     * Reads a metric only if its field is still zero, so values already set are kept. The Context
     * is used only here and is not stored. Example: a 1920x1080 landscape read ends with
     * screenWidth 1080 and screenHeight 1920 after the swap, the same as a portrait read, so the
     * chosen bands do not depend on orientation.
     */
    private DisplayConfig(Context context) {
        if (screenHeight == 0) {
            // heightPixels follows the current orientation, so it may be the shorter side until
            // the swap below.
            screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        }
        if (screenWidth == 0) {
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        }
        if (density == 0f) {
            density = context.getResources().getDisplayMetrics().density;
        }

        // keep screenWidth as the shorter side
        int sWidth = screenWidth;
        // The swap runs only after both sides are read. Without it, a landscape start would put
        // the long side in screenWidth and select higher width bands. sWidth keeps the old width
        // because screenWidth is overwritten first.
        if (screenWidth > screenHeight) {
            screenWidth = screenHeight;
            screenHeight = sWidth;
        }
    }
    /**
     * Lazy singleton: only the first call's Context is read. Later calls return the same instance
     * and ignore their argument, so the metrics stay as first captured even if the display
     * changes.
     */
    public static DisplayConfig getInstance(Context context) {
        if (instance == null) {
            instance = new DisplayConfig(context);
        }
        return instance;
    }

    /**
     * Picks sun and balloon values by screenWidth band (up to 240, 320, 540, 700, 1000, then
     * above), then two scale keys by density. Int literals are boxed as Integer and f literals as
     * Float, so callers must cast each key to its matching wrapper. Example: width 1080 and
     * density 3.0 give SunAlphaSpeed -12, BalloonSpeed 4, BalloonRadius 20f, SunInitScale 1.5f and
     * BalloonScale 0.8f.
     */
    public HashMap getSunBalloonConfig() {
        HashMap hashMap = new HashMap();
        // Each band includes its upper bound: width 240 takes this band and 241 the next. A width
        // of 0 or below matches no band, so the map lacks all five keys and get returns null for
        // them.
        if (screenWidth > 0 && screenWidth <= 240) {
            hashMap.put("SunAlphaSpeed", -4);
            hashMap.put("BalloonSpeed", 1);
            // BalloonRadius and the two position keys are Float, while SunAlphaSpeed and
            // BalloonSpeed are Integer. Casting a value to the other wrapper throws
            // ClassCastException.
            hashMap.put("BalloonRadius", 6f);
            hashMap.put("BalloonPosX", 0.6f);
            hashMap.put("BalloonPosY", 0.4f);
        } else if (240 < screenWidth && screenWidth <= 320) {
            hashMap.put("SunAlphaSpeed", -4);
            hashMap.put("BalloonSpeed", 1);
            hashMap.put("BalloonRadius", 8f);
            hashMap.put("BalloonPosX", 0.5f);
            hashMap.put("BalloonPosY", 0.4f);
        } else if (320 < screenWidth && screenWidth <= 540) {
            hashMap.put("SunAlphaSpeed", -4);
            hashMap.put("BalloonSpeed", 1);
            hashMap.put("BalloonRadius", 10f);
            hashMap.put("BalloonPosX", 0.5f);
            hashMap.put("BalloonPosY", 0.4f);
        } else if (540 < screenWidth && screenWidth <= 700) {
            // The three narrower bands share -4 and 1. From width 541 upward, SunAlphaSpeed and
            // BalloonSpeed both grow with each band.
            hashMap.put("SunAlphaSpeed", -8);
            hashMap.put("BalloonSpeed", 2);
            hashMap.put("BalloonRadius", 12f);
            hashMap.put("BalloonPosX", 0.5f);
            hashMap.put("BalloonPosY", 0.35f);
        } else if (700 < screenWidth && screenWidth <= 1000) {
            hashMap.put("SunAlphaSpeed", -10);
            hashMap.put("BalloonSpeed", 3);
            hashMap.put("BalloonRadius", 18f);
            hashMap.put("BalloonPosX", 0.6f);
            hashMap.put("BalloonPosY", 0.35f);
        } else if (screenWidth > 1000) {
            hashMap.put("SunAlphaSpeed", -12);
            hashMap.put("BalloonSpeed", 4);
            hashMap.put("BalloonRadius", 20f);
            hashMap.put("BalloonPosX", 0.6f);
            hashMap.put("BalloonPosY", 0.3f);
        }

        // Density is checked separately from the width band. A density of exactly 1.5 falls in the
        // middle band, and a density of 0 or below adds neither key.
        if (density > 0 && density <= 1.0f) {
            hashMap.put("SunInitScale", 0.5f);
            hashMap.put("BalloonScale", 0.3f);
        } else if (density > 1.0f && density <= 1.5f) {
            hashMap.put("SunInitScale", 1.0f);
            hashMap.put("BalloonScale", 0.6f);
        } else if (density > 1.5f) {
            hashMap.put("SunInitScale", 1.5f);
            hashMap.put("BalloonScale", 0.8f);
        }
        // A new map is built on every call, so a caller can change the returned map without
        // affecting later calls.
        return hashMap;
    }

    /**
     * Picks sea values by screenHeight band (up to 400, 500, 1000, then above), then star, meteor
     * and moon scales by density band. Example: height 1920 and density 2.0 give SeawaterScale
     * 1.3f, SeawaterSpeedMin 40, SeawaterSpeedMax 300, StarScale 1.2f and MoonScale 1.0f.
     */
    public HashMap getSeawaterConfig() {
        HashMap hashMap = new HashMap();
        // A height of exactly 400 takes this band. The two speed keys are Integer; the position
        // and scale keys are Float.
        if (screenHeight > 0 && screenHeight <= 400) {
            hashMap.put("SeawaterPosyScaleMid", 0.7f);
            hashMap.put("SeawaterPosyScaleTop", 0.9f);
            hashMap.put("SeawaterScale", 0.5f);
            hashMap.put("SeawaterSpeedMin", 20);
            hashMap.put("SeawaterSpeedMax", 200);
        } else if (400 < screenHeight && screenHeight <= 500) {
            hashMap.put("SeawaterPosyScaleMid", 0.9f);
            hashMap.put("SeawaterPosyScaleTop", 1.1f);
            hashMap.put("SeawaterScale", 0.6f);
            hashMap.put("SeawaterSpeedMin", 20);
            hashMap.put("SeawaterSpeedMax", 200);
        } else if (500 < screenHeight && screenHeight <= 1000) {
            // Heights 501 through 1000, such as an 800-pixel long side, land here and get
            // SeawaterScale 1.1f, SeawaterSpeedMin 30 and SeawaterSpeedMax 200.
            hashMap.put("SeawaterPosyScaleMid", 1.1f);
            hashMap.put("SeawaterPosyScaleTop", 1.2f);
            hashMap.put("SeawaterScale", 1.1f);
            hashMap.put("SeawaterSpeedMin", 30);
            hashMap.put("SeawaterSpeedMax", 200);
        } else if (screenHeight > 1000) {
            hashMap.put("SeawaterPosyScaleMid", 1.4f);
            hashMap.put("SeawaterPosyScaleTop", 1.55f);
            hashMap.put("SeawaterScale", 1.3f);
            hashMap.put("SeawaterSpeedMin", 40);
            hashMap.put("SeawaterSpeedMax", 300);
        }

        // The density keys are set whatever the height band was, so when the height is 0 the map
        // can hold these six keys without any sea keys.
        if (density > 0.0f && density <= 1.0f) {
            hashMap.put("StarScale", 0.8f);
            hashMap.put("FickerStarLargeScale", 1.0f);
            hashMap.put("FickerStarNormalScale", 1.0f);
            hashMap.put("FickerStarSmallScale", 1.0f);
            hashMap.put("meteorscale", 0.5f);
            hashMap.put("MoonScale", 0.6f);
        } else if (density > 1.0f && density <= 1.5f) {
            hashMap.put("StarScale", 1.0f);
            hashMap.put("FickerStarLargeScale", 1.2f);
            hashMap.put("FickerStarNormalScale", 1.0f);
            hashMap.put("FickerStarSmallScale", 1.0f);
            hashMap.put("meteorscale", 0.6f);
            hashMap.put("MoonScale", 0.75f);
        } else if (density > 1.5f) {
            hashMap.put("StarScale", 1.2f);
            hashMap.put("FickerStarLargeScale", 1.5f);
            hashMap.put("FickerStarNormalScale", 1.2f);
            hashMap.put("FickerStarSmallScale", 1.2f);
            hashMap.put("meteorscale", 1.0f);
            hashMap.put("MoonScale", 1.0f);
        }
        return hashMap;
    }

    /**
     * Picks two cloud scales from density alone, in four bands split at 1.0, 1.5 and 2.0. Example:
     * density 2.75 fails all three tests, reaches the final else, and gets cloudyscale 3.6f and
     * cloudymaskscale 2.0f.
     */
    public HashMap getCloudyScaleConfig() {
        HashMap hashMap = new HashMap();
        if (density > 0 && density <= 1.0f) {
            // A density of exactly 1.0 takes this band.
            hashMap.put("cloudyscale", 1f);
            hashMap.put("cloudymaskscale", 0.8f);
        } else if (density > 1.0f && density <= 1.5f) {
            hashMap.put("cloudyscale", 2.0f);
            hashMap.put("cloudymaskscale", 1.2f);
        } else if (density > 1.5f && density <= 2.0f) {
            hashMap.put("cloudyscale", 3.2f);
            hashMap.put("cloudymaskscale", 1.5f);
        } else {
            // The final else has no condition, so this method always puts both keys. A density of
            // 0 or below also ends up here.
            hashMap.put("cloudyscale", 3.6f);
            hashMap.put("cloudymaskscale", 2.0f);
        }
        return hashMap;
    }

    /** Light rain (code 8): the rain set-up with fewer and slower drops. */
    public HashMap getLightRainConfig() {
        // Example at height 800: largeRainNum 35 becomes round(17.5) = 18, mediumRainNum 50
        // becomes 25, tinyRainNum 120 becomes 60, and largeRainSpeed 1200 becomes 960.
        return scaleRainConfig(0.5f, 0.8f);
    }

    /** Rain storm (code 9): more and faster drops. */
    public HashMap getRainStormConfig() {
        // Example at height 800: largeRainNum 35 becomes 56 and largeRainSpeed 1200 becomes 1560.
        // The angle and scale keys pass through unchanged.
        return scaleRainConfig(1.6f, 1.3f);
    }

    /** Heavy rain (code 10): more drops, a little faster. */
    public HashMap getHeavyRainConfig() {
        // Example at height 800: mediumRainNum 50 becomes 65 and largeRainSpeed 1200 becomes 1380.
        return scaleRainConfig(1.3f, 1.15f);
    }

    /** getRainConfig with the drop counts times count and the speeds times speed. */
    public final HashMap scaleRainConfig(float count, float speed) {
        // Gets a new getRainConfig map and overwrites the count and speed of each drop size in
        // that map. Every other key keeps its getRainConfig value.
        HashMap hashMap = getRainConfig();
        // Each size prefix is joined with a suffix to form a key, e.g. "large" + "RainNum" gives
        // largeRainNum.
        for (String kind : new String[] {"large", "medium", "tiny"}) {
            // When screenHeight is 0 or below, getRainConfig returns an empty map. This test then
            // skips every size and the empty map is returned, instead of a null unboxing throwing.
            if (hashMap.containsKey(kind + "RainNum")) {
                // The stored values are int literals boxed as Integer, so the cast holds.
                // Math.round of the float product returns an int, which is boxed back as Integer,
                // so callers read the same type. Halves round up: 35 times 0.5 gives 17.5 and
                // stores 18.
                hashMap.put(kind + "RainNum", Math.round((Integer) hashMap.get(kind + "RainNum") * count));
                // The speed key has no containsKey test of its own. Every band of getRainConfig
                // puts RainNum and RainSpeed together for all three sizes, so when one is present
                // the other is too.
                hashMap.put(kind + "RainSpeed", Math.round((Integer) hashMap.get(kind + "RainSpeed") * speed));
            }
        }
        return hashMap;
    }

    /**
     * Base rain table by screenHeight band. Bitmap and track angles are the same in every band,
     * while drop counts, speeds and the X/Y scales grow with height. Example: height 800 gives
     * largeRainNum 35, largeRainSpeed 1200, rainScaleX 1.5f and lightningScale 0.8f.
     */
    public HashMap getRainConfig() {
        HashMap hashMap = new HashMap();
        // Height bands include their upper bound: 400 falls here, 401 in the next band, and 1001
        // in the tallest.
        if (screenHeight > 0 && screenHeight <= 400) {
            hashMap.put("largeBitmapAngle", -10);
            hashMap.put("mediumBitmapAngle", -10);
            hashMap.put("tinyBitmapAngle", -10);
            hashMap.put("largeTrackAngle", 100);
            hashMap.put("mediumTrackAngle", 100);
            hashMap.put("tinyTrackAngle", 100);
            hashMap.put("largeRainNum", 30);
            hashMap.put("mediumRainNum", 40);
            hashMap.put("tinyRainNum", 100);
            hashMap.put("largeRainSpeed", 500);
            hashMap.put("mediumRainSpeed", 250);
            hashMap.put("tinyRainSpeed", 150);
            hashMap.put("rainScaleX", 0.75f);
            hashMap.put("rainScaleY", 1.0f);
            hashMap.put("lightningScale", 0.4f);
            hashMap.put("TrafficlightScale", 0.5f);
        } else if (screenHeight > 400 && screenHeight <= 500) {
            hashMap.put("largeBitmapAngle", -10);
            hashMap.put("mediumBitmapAngle", -10);
            hashMap.put("tinyBitmapAngle", -10);
            hashMap.put("largeTrackAngle", 100);
            hashMap.put("mediumTrackAngle", 100);
            hashMap.put("tinyTrackAngle", 100);
            hashMap.put("largeRainNum", 30);
            hashMap.put("mediumRainNum", 50);
            hashMap.put("tinyRainNum", 100);
            hashMap.put("largeRainSpeed", 800);
            hashMap.put("mediumRainSpeed", 450);
            hashMap.put("tinyRainSpeed", 250);
            hashMap.put("rainScaleX", 1.0f);
            hashMap.put("rainScaleY", 1.5f);
            hashMap.put("lightningScale", 0.5f);
            hashMap.put("TrafficlightScale", 0.5f);
        } else if (screenHeight > 500 && screenHeight <= 1000) {
            hashMap.put("largeBitmapAngle", -10);
            hashMap.put("mediumBitmapAngle", -10);
            hashMap.put("tinyBitmapAngle", -10);
            hashMap.put("largeTrackAngle", 100);
            hashMap.put("mediumTrackAngle", 100);
            hashMap.put("tinyTrackAngle", 100);
            hashMap.put("largeRainNum", 35);
            hashMap.put("mediumRainNum", 50);
            hashMap.put("tinyRainNum", 120);
            hashMap.put("largeRainSpeed", 1200);
            hashMap.put("mediumRainSpeed", 700);
            hashMap.put("tinyRainSpeed", 350);
            hashMap.put("rainScaleX", 1.5f);
            hashMap.put("rainScaleY", 2.0f);
            hashMap.put("lightningScale", 0.8f);
            hashMap.put("TrafficlightScale", 0.9f);
        } else if (screenHeight > 1000) {
            // The 500-1000 band and the tallest band share the same drop counts; only speeds,
            // scales and lightningScale differ.
            hashMap.put("largeBitmapAngle", -10);
            hashMap.put("mediumBitmapAngle", -10);
            hashMap.put("tinyBitmapAngle", -10);
            hashMap.put("largeTrackAngle", 100);
            hashMap.put("mediumTrackAngle", 100);
            hashMap.put("tinyTrackAngle", 100);
            hashMap.put("largeRainNum", 35);
            hashMap.put("mediumRainNum", 50);
            hashMap.put("tinyRainNum", 120);
            hashMap.put("largeRainSpeed", 1800);
            hashMap.put("mediumRainSpeed", 900);
            hashMap.put("tinyRainSpeed", 450);
            hashMap.put("rainScaleX", 2.0f);
            hashMap.put("rainScaleY", 3.0f);
            hashMap.put("TrafficlightScale", 1.0f);
            // In the tallest band, lightningScale alone depends on density. With a density of 0 or
            // below the key is left out of the map.
            if (density > 0.0f && density <= 1.0f) {
                hashMap.put("lightningScale", 0.75f);
            } else if (density > 1.0f && density <= 1.5f) {
                hashMap.put("lightningScale", 1.0f);
            } else if (density > 1.5f) {
                hashMap.put("lightningScale", 1.5f);
            }
        }
        return hashMap;
    }

    /**
     * Rain table with the same angles and speeds as getRainConfig but its own counts and X/Y
     * scales. It puts no lightningScale key in any band, so a caller reading that key gets null.
     */
    public HashMap getRainConfigVariantA() {
        HashMap hashMap = new HashMap();
        if (screenHeight > 0 && screenHeight <= 400) {
            hashMap.put("largeBitmapAngle", -10);
            hashMap.put("mediumBitmapAngle", -10);
            hashMap.put("tinyBitmapAngle", -10);
            hashMap.put("largeTrackAngle", 100);
            hashMap.put("mediumTrackAngle", 100);
            hashMap.put("tinyTrackAngle", 100);
            hashMap.put("largeRainNum", 36);
            hashMap.put("mediumRainNum", 72);
            hashMap.put("tinyRainNum", 130);
            hashMap.put("largeRainSpeed", 500);
            hashMap.put("mediumRainSpeed", 250);
            hashMap.put("tinyRainSpeed", 150);
            hashMap.put("rainScaleX", 0.8f);
            hashMap.put("rainScaleY", 1.1f);
            hashMap.put("TrafficlightScale", 0.5f);
        } else if (screenHeight > 400 && screenHeight <= 500) {
            hashMap.put("largeBitmapAngle", -10);
            hashMap.put("mediumBitmapAngle", -10);
            hashMap.put("tinyBitmapAngle", -10);
            hashMap.put("largeTrackAngle", 100);
            hashMap.put("mediumTrackAngle", 100);
            hashMap.put("tinyTrackAngle", 100);
            hashMap.put("largeRainNum", 36);
            hashMap.put("mediumRainNum", 72);
            hashMap.put("tinyRainNum", 150);
            hashMap.put("largeRainSpeed", 800);
            hashMap.put("mediumRainSpeed", 450);
            hashMap.put("tinyRainSpeed", 250);
            hashMap.put("rainScaleX", 1.1f);
            hashMap.put("rainScaleY", 1.7f);
            hashMap.put("TrafficlightScale", 0.5f);
        } else if (screenHeight > 500 && screenHeight <= 1000) {
            hashMap.put("largeBitmapAngle", -10);
            hashMap.put("mediumBitmapAngle", -10);
            hashMap.put("tinyBitmapAngle", -10);
            hashMap.put("largeTrackAngle", 100);
            hashMap.put("mediumTrackAngle", 100);
            hashMap.put("tinyTrackAngle", 100);
            hashMap.put("largeRainNum", 40);
            hashMap.put("mediumRainNum", 80);
            hashMap.put("tinyRainNum", 150);
            hashMap.put("largeRainSpeed", 1200);
            hashMap.put("mediumRainSpeed", 700);
            hashMap.put("tinyRainSpeed", 350);
            hashMap.put("rainScaleX", 1.6f);
            hashMap.put("rainScaleY", 2.2f);
            hashMap.put("TrafficlightScale", 0.9f);
        } else if (screenHeight > 1000) {
            hashMap.put("largeBitmapAngle", -10);
            hashMap.put("mediumBitmapAngle", -10);
            hashMap.put("tinyBitmapAngle", -10);
            hashMap.put("largeTrackAngle", 100);
            hashMap.put("mediumTrackAngle", 100);
            hashMap.put("tinyTrackAngle", 100);
            hashMap.put("largeRainNum", 60);
            hashMap.put("mediumRainNum", 120);
            hashMap.put("tinyRainNum", 170);
            hashMap.put("largeRainSpeed", 1800);
            hashMap.put("mediumRainSpeed", 900);
            hashMap.put("tinyRainSpeed", 450);
            hashMap.put("rainScaleX", 2.2f);
            hashMap.put("rainScaleY", 3.4f);
            hashMap.put("TrafficlightScale", 1.0f);
        }
        return hashMap;
    }

    /**
     * Rain table that matches getRainConfig in angles, speeds and X/Y scales, including the
     * density-based lightningScale in the tallest band, but with fewer medium and tiny drops.
     */
    public HashMap getRainConfigVariantB() {
        HashMap hashMap = new HashMap();
        if (screenHeight > 0 && screenHeight <= 400) {
            hashMap.put("largeBitmapAngle", -10);
            hashMap.put("mediumBitmapAngle", -10);
            hashMap.put("tinyBitmapAngle", -10);
            hashMap.put("largeTrackAngle", 100);
            hashMap.put("mediumTrackAngle", 100);
            hashMap.put("tinyTrackAngle", 100);
            // largeRainNum is 0 in every band of this table.
            hashMap.put("largeRainNum", 0);
            hashMap.put("mediumRainNum", 30);
            hashMap.put("tinyRainNum", 70);
            hashMap.put("largeRainSpeed", 500);
            hashMap.put("mediumRainSpeed", 250);
            hashMap.put("tinyRainSpeed", 150);
            hashMap.put("rainScaleX", 0.75f);
            hashMap.put("rainScaleY", 1.0f);
            hashMap.put("lightningScale", 0.4f);
            hashMap.put("TrafficlightScale", 0.5f);
        } else if (screenHeight > 400 && screenHeight <= 500) {
            hashMap.put("largeBitmapAngle", -10);
            hashMap.put("mediumBitmapAngle", -10);
            hashMap.put("tinyBitmapAngle", -10);
            hashMap.put("largeTrackAngle", 100);
            hashMap.put("mediumTrackAngle", 100);
            hashMap.put("tinyTrackAngle", 100);
            hashMap.put("largeRainNum", 0);
            hashMap.put("mediumRainNum", 30);
            hashMap.put("tinyRainNum", 70);
            hashMap.put("largeRainSpeed", 800);
            hashMap.put("mediumRainSpeed", 450);
            hashMap.put("tinyRainSpeed", 250);
            hashMap.put("rainScaleX", 1.0f);
            hashMap.put("rainScaleY", 1.5f);
            hashMap.put("lightningScale", 0.5f);
            hashMap.put("TrafficlightScale", 0.5f);
        } else if (screenHeight > 500 && screenHeight <= 1000) {
            hashMap.put("largeBitmapAngle", -10);
            hashMap.put("mediumBitmapAngle", -10);
            hashMap.put("tinyBitmapAngle", -10);
            hashMap.put("largeTrackAngle", 100);
            hashMap.put("mediumTrackAngle", 100);
            hashMap.put("tinyTrackAngle", 100);
            hashMap.put("largeRainNum", 0);
            hashMap.put("mediumRainNum", 32);
            hashMap.put("tinyRainNum", 80);
            hashMap.put("largeRainSpeed", 1200);
            hashMap.put("mediumRainSpeed", 700);
            hashMap.put("tinyRainSpeed", 350);
            hashMap.put("rainScaleX", 1.5f);
            hashMap.put("rainScaleY", 2.0f);
            hashMap.put("lightningScale", 0.8f);
            hashMap.put("TrafficlightScale", 0.9f);
        } else if (screenHeight > 1000) {
            hashMap.put("largeBitmapAngle", -10);
            hashMap.put("mediumBitmapAngle", -10);
            hashMap.put("tinyBitmapAngle", -10);
            hashMap.put("largeTrackAngle", 100);
            hashMap.put("mediumTrackAngle", 100);
            hashMap.put("tinyTrackAngle", 100);
            hashMap.put("largeRainNum", 0);
            hashMap.put("mediumRainNum", 32);
            hashMap.put("tinyRainNum", 80);
            hashMap.put("largeRainSpeed", 1800);
            hashMap.put("mediumRainSpeed", 900);
            hashMap.put("tinyRainSpeed", 450);
            hashMap.put("rainScaleX", 2.0f);
            hashMap.put("rainScaleY", 3.0f);
            hashMap.put("TrafficlightScale", 1.0f);
            if (density > 0.0f && density <= 1.0f) {
                hashMap.put("lightningScale", 0.75f);
            } else if (density > 1.0f && density <= 1.5f) {
                hashMap.put("lightningScale", 1.0f);
            } else if (density > 1.5f) {
                hashMap.put("lightningScale", 1.5f);
            }
        }
        return hashMap;
    }

    /**
     * Rain table that matches getRainConfig in angles and speeds, with its own counts and a
     * lightningScale of 0.6f and 1.0f in the 400-500 and 500-1000 bands. The tallest band again
     * chooses lightningScale by density.
     */
    public HashMap getRainConfigVariantC() {
        HashMap hashMap = new HashMap();
        if (screenHeight > 0 && screenHeight <= 400) {
            hashMap.put("largeBitmapAngle", -10);
            hashMap.put("mediumBitmapAngle", -10);
            hashMap.put("tinyBitmapAngle", -10);
            hashMap.put("largeTrackAngle", 100);
            hashMap.put("mediumTrackAngle", 100);
            hashMap.put("tinyTrackAngle", 100);
            hashMap.put("largeRainNum", 36);
            hashMap.put("mediumRainNum", 72);
            // tinyRainNum is 200 in every band of this table. The large and medium counts change
            // only in the tallest band.
            hashMap.put("tinyRainNum", 200);
            hashMap.put("largeRainSpeed", 500);
            hashMap.put("mediumRainSpeed", 250);
            hashMap.put("tinyRainSpeed", 150);
            hashMap.put("rainScaleX", 0.75f);
            hashMap.put("rainScaleY", 1.0f);
            hashMap.put("lightningScale", 0.4f);
            hashMap.put("TrafficlightScale", 0.5f);
        } else if (screenHeight > 400 && screenHeight <= 500) {
            hashMap.put("largeBitmapAngle", -10);
            hashMap.put("mediumBitmapAngle", -10);
            hashMap.put("tinyBitmapAngle", -10);
            hashMap.put("largeTrackAngle", 100);
            hashMap.put("mediumTrackAngle", 100);
            hashMap.put("tinyTrackAngle", 100);
            hashMap.put("largeRainNum", 36);
            hashMap.put("mediumRainNum", 72);
            hashMap.put("tinyRainNum", 200);
            hashMap.put("largeRainSpeed", 800);
            hashMap.put("mediumRainSpeed", 450);
            hashMap.put("tinyRainSpeed", 250);
            hashMap.put("rainScaleX", 1.0f);
            hashMap.put("rainScaleY", 1.5f);
            hashMap.put("lightningScale", 0.6f);
            hashMap.put("TrafficlightScale", 0.5f);
        } else if (screenHeight > 500 && screenHeight <= 1000) {
            hashMap.put("largeBitmapAngle", -10);
            hashMap.put("mediumBitmapAngle", -10);
            hashMap.put("tinyBitmapAngle", -10);
            hashMap.put("largeTrackAngle", 100);
            hashMap.put("mediumTrackAngle", 100);
            hashMap.put("tinyTrackAngle", 100);
            hashMap.put("largeRainNum", 36);
            hashMap.put("mediumRainNum", 72);
            hashMap.put("tinyRainNum", 200);
            hashMap.put("largeRainSpeed", 1200);
            hashMap.put("mediumRainSpeed", 700);
            hashMap.put("tinyRainSpeed", 350);
            hashMap.put("rainScaleX", 1.5f);
            hashMap.put("rainScaleY", 2.0f);
            hashMap.put("lightningScale", 1.0f);
            hashMap.put("TrafficlightScale", 0.9f);
        } else if (screenHeight > 1000) {
            hashMap.put("largeBitmapAngle", -10);
            hashMap.put("mediumBitmapAngle", -10);
            hashMap.put("tinyBitmapAngle", -10);
            hashMap.put("largeTrackAngle", 100);
            hashMap.put("mediumTrackAngle", 100);
            hashMap.put("tinyTrackAngle", 100);
            hashMap.put("largeRainNum", 50);
            hashMap.put("mediumRainNum", 80);
            hashMap.put("tinyRainNum", 200);
            hashMap.put("largeRainSpeed", 1800);
            hashMap.put("mediumRainSpeed", 900);
            hashMap.put("tinyRainSpeed", 450);
            hashMap.put("rainScaleX", 2.0f);
            hashMap.put("rainScaleY", 3.0f);
            hashMap.put("TrafficlightScale", 1.0f);
            if (density > 0.0f && density <= 1.0f) {
                hashMap.put("lightningScale", 0.75f);
            } else if (density > 1.0f && density <= 1.5f) {
                hashMap.put("lightningScale", 1.0f);
            } else if (density > 1.5f) {
                hashMap.put("lightningScale", 1.5f);
            }
        }
        return hashMap;
    }

    /**
     * Drop table by screenHeight band with five counts, five speeds and X/Y scales. It has no
     * angle, lightning or density keys. Example: height 450 gives largeRainNum 3 and
     * largeRainSpeed 1200.
     */
    public HashMap getRainDropConfig() {
        HashMap hashMap = new HashMap();
        if (screenHeight > 0 && screenHeight <= 400) {
            hashMap.put("largeRainNum", 3);
            hashMap.put("mediumRainNum", 6);
            hashMap.put("tinyRainNum", 15);
            // tinyRainNum1 and tinyRainNum2 pair with tinyRainSpeed1 and tinyRainSpeed2; these
            // extra keys appear only in this table.
            hashMap.put("tinyRainNum1", 20);
            hashMap.put("tinyRainNum2", 30);
            hashMap.put("largeRainSpeed", 1000);
            hashMap.put("mediumRainSpeed", 600);
            hashMap.put("tinyRainSpeed", 300);
            hashMap.put("tinyRainSpeed1", 200);
            hashMap.put("tinyRainSpeed2", 150);
            hashMap.put("rainScaleX", 1.0f);
            hashMap.put("rainScaleY", 1.5f);
        } else if (screenHeight > 400 && screenHeight <= 500) {
            hashMap.put("largeRainNum", 3);
            hashMap.put("mediumRainNum", 6);
            hashMap.put("tinyRainNum", 15);
            hashMap.put("tinyRainNum1", 20);
            hashMap.put("tinyRainNum2", 30);
            hashMap.put("largeRainSpeed", 1200);
            hashMap.put("mediumRainSpeed", 1000);
            hashMap.put("tinyRainSpeed", 800);
            hashMap.put("tinyRainSpeed1", 600);
            hashMap.put("tinyRainSpeed2", 400);
            hashMap.put("rainScaleX", 1.2f);
            hashMap.put("rainScaleY", 1.8f);
        } else if (screenHeight > 500 && screenHeight <= 1000) {
            hashMap.put("largeRainNum", 4);
            hashMap.put("mediumRainNum", 8);
            hashMap.put("tinyRainNum", 18);
            hashMap.put("tinyRainNum1", 25);
            hashMap.put("tinyRainNum2", 35);
            hashMap.put("largeRainSpeed", 1800);
            hashMap.put("mediumRainSpeed", 1200);
            hashMap.put("tinyRainSpeed", 900);
            hashMap.put("tinyRainSpeed1", 700);
            hashMap.put("tinyRainSpeed2", 600);
            hashMap.put("rainScaleX", 1.5f);
            hashMap.put("rainScaleY", 2.0f);
        } else if (screenHeight > 1000) {
            hashMap.put("largeRainNum", 5);
            hashMap.put("mediumRainNum", 10);
            hashMap.put("tinyRainNum", 20);
            hashMap.put("tinyRainNum1", 30);
            hashMap.put("tinyRainNum2", 40);
            hashMap.put("largeRainSpeed", 2400);
            hashMap.put("mediumRainSpeed", 1600);
            hashMap.put("tinyRainSpeed", 1000);
            hashMap.put("tinyRainSpeed1", 800);
            hashMap.put("tinyRainSpeed2", 700);
            hashMap.put("rainScaleX", 2.0f);
            hashMap.put("rainScaleY", 2.5f);
        }
        return hashMap;
    }

    /**
     * Picks snow counts and speeds for six kinds by screenHeight band, then SnowActorScales by
     * density. SnowSpeed5 and SnowSpeed6 are 0 in every band, and SnowNum5 and SnowNum6 are 0 in
     * every band above 400.
     */
    public HashMap getSnowConfig() {
        HashMap hashMap = new HashMap();
        if (screenHeight > 0 && screenHeight <= 400) {
            hashMap.put("SnowNum1", 40);
            hashMap.put("SnowNum2", 40);
            hashMap.put("SnowNum3", 20);
            hashMap.put("SnowNum4", 15);
            hashMap.put("SnowNum5", 5);
            hashMap.put("SnowNum6", 5);

            hashMap.put("SnowSpeed1", 80);
            hashMap.put("SnowSpeed2", 60);
            hashMap.put("SnowSpeed3", 100);
            hashMap.put("SnowSpeed4", 120);
            hashMap.put("SnowSpeed5", 0);
            hashMap.put("SnowSpeed6", 0);
        } else if (400 < screenHeight && screenHeight <= 500) {
            hashMap.put("SnowNum1", 30);
            hashMap.put("SnowNum2", 15);
            hashMap.put("SnowNum3", 15);
            hashMap.put("SnowNum4", 10);
            hashMap.put("SnowNum5", 0);
            hashMap.put("SnowNum6", 0);

            hashMap.put("SnowSpeed1", 100);
            hashMap.put("SnowSpeed2", 60);
            hashMap.put("SnowSpeed3", 120);
            hashMap.put("SnowSpeed4", 160);
            hashMap.put("SnowSpeed5", 0);
            hashMap.put("SnowSpeed6", 0);
        } else if (500 < screenHeight && screenHeight <= 1000) {
            hashMap.put("SnowNum1", 40);
            hashMap.put("SnowNum2", 20);
            hashMap.put("SnowNum3", 20);
            hashMap.put("SnowNum4", 10);
            hashMap.put("SnowNum5", 0);
            hashMap.put("SnowNum6", 0);

            hashMap.put("SnowSpeed1", 120);
            hashMap.put("SnowSpeed2", 80);
            hashMap.put("SnowSpeed3", 160);
            hashMap.put("SnowSpeed4", 200);
            hashMap.put("SnowSpeed5", 0);
            hashMap.put("SnowSpeed6", 0);
        } else if (screenHeight > 1000) {
            hashMap.put("SnowNum1", 50);
            hashMap.put("SnowNum2", 40);
            hashMap.put("SnowNum3", 30);
            hashMap.put("SnowNum4", 20);
            hashMap.put("SnowNum5", 0);
            hashMap.put("SnowNum6", 0);

            hashMap.put("SnowSpeed1", 140);
            hashMap.put("SnowSpeed2", 100);
            hashMap.put("SnowSpeed3", 180);
            hashMap.put("SnowSpeed4", 220);
            hashMap.put("SnowSpeed5", 0);
            hashMap.put("SnowSpeed6", 0);
        }

        // The outer test is the opposite of the first density band. A density in (0, 1.0] goes to
        // the else and gets 0.8f. Above 1.0, the inner tests choose 1.0f up to 1.5 and 1.5f
        // beyond. A density of 0 or below passes the outer test but neither inner test, so no
        // scale key is put. Example: density 1.5 gives 1.0f and 2.0 gives 1.5f.
        if (density <= 0 || density > 1.0f) {
            if (density > 1.0f && density <= 1.5f) {
                hashMap.put("SnowActorScales", 1.0f);
            } else if (density > 1.5f) {
                hashMap.put("SnowActorScales", 1.5f);
            }
        } else {
            hashMap.put("SnowActorScales", 0.8f);
        }
        return hashMap;
    }

    /**
     * Snow table with seven kinds, every count and speed nonzero, using the same height bands as
     * getSnowConfig. It chooses SnowActorScales the same way as getSnowConfig. Example: height
     * 1920 gives SnowNum1 70 and SnowSpeed7 550.
     */
    public HashMap getSnowConfigExtended() {
        HashMap hashMap = new HashMap();
        if (screenHeight > 0 && screenHeight <= 400) {
            hashMap.put("SnowNum1", 50);
            hashMap.put("SnowNum2", 40);
            hashMap.put("SnowNum3", 40);
            hashMap.put("SnowNum4", 40);
            hashMap.put("SnowNum5", 60);
            hashMap.put("SnowNum6", 10);
            // SnowNum7 and SnowSpeed7 exist only in the seven-kind tables; getSnowConfig stops at
            // 6.
            hashMap.put("SnowNum7", 10);

            hashMap.put("SnowSpeed1", 100);
            hashMap.put("SnowSpeed2", 80);
            hashMap.put("SnowSpeed3", 160);
            hashMap.put("SnowSpeed4", 260);
            hashMap.put("SnowSpeed5", 200);
            hashMap.put("SnowSpeed6", 270);
            hashMap.put("SnowSpeed7", 330);
        } else if (400 < screenHeight && screenHeight <= 500) {
            hashMap.put("SnowNum1", 50);
            hashMap.put("SnowNum2", 40);
            hashMap.put("SnowNum3", 40);
            hashMap.put("SnowNum4", 40);
            hashMap.put("SnowNum5", 60);
            hashMap.put("SnowNum6", 10);
            hashMap.put("SnowNum7", 10);

            hashMap.put("SnowSpeed1", 100);
            hashMap.put("SnowSpeed2", 80);
            hashMap.put("SnowSpeed3", 160);
            hashMap.put("SnowSpeed4", 260);
            hashMap.put("SnowSpeed5", 200);
            hashMap.put("SnowSpeed6", 300);
            hashMap.put("SnowSpeed7", 360);
        } else if (500 < screenHeight && screenHeight <= 1000) {
            hashMap.put("SnowNum1", 60);
            hashMap.put("SnowNum2", 40);
            hashMap.put("SnowNum3", 40);
            hashMap.put("SnowNum4", 40);
            hashMap.put("SnowNum5", 80);
            hashMap.put("SnowNum6", 15);
            hashMap.put("SnowNum7", 15);

            hashMap.put("SnowSpeed1", 120);
            hashMap.put("SnowSpeed2", 80);
            hashMap.put("SnowSpeed3", 160);
            hashMap.put("SnowSpeed4", 260);
            hashMap.put("SnowSpeed5", 200);
            hashMap.put("SnowSpeed6", 360);
            hashMap.put("SnowSpeed7", 500);
        } else if (screenHeight > 1000) {
            hashMap.put("SnowNum1", 70);
            hashMap.put("SnowNum2", 50);
            hashMap.put("SnowNum3", 40);
            hashMap.put("SnowNum4", 40);
            hashMap.put("SnowNum5", 80);
            hashMap.put("SnowNum6", 20);
            hashMap.put("SnowNum7", 15);

            hashMap.put("SnowSpeed1", 140);
            hashMap.put("SnowSpeed2", 80);
            hashMap.put("SnowSpeed3", 180);
            hashMap.put("SnowSpeed4", 260);
            hashMap.put("SnowSpeed5", 220);
            hashMap.put("SnowSpeed6", 380);
            hashMap.put("SnowSpeed7", 550);
        }

        // Same density rule as getSnowConfig: 0.8f up to 1.0, 1.0f up to 1.5, 1.5f above, and no
        // key at 0 or below.
        if (density <= 0 || density > 1.0f) {
            if (density > 1.0f && density <= 1.5f) {
                hashMap.put("SnowActorScales", 1.0f);
            } else if (density > 1.5f) {
                hashMap.put("SnowActorScales", 1.5f);
            }
        } else {
            hashMap.put("SnowActorScales", 0.8f);
        }
        return hashMap;
    }

    /**
     * Seven-kind snow table with its own counts and speeds, using the same height bands and
     * density rule as getSnowConfigExtended. Example: height 800 gives SnowNum1 120, SnowSpeed1
     * 200 and SnowSpeed7 500.
     */
    public HashMap getSnowConfigLarge() {
        HashMap hashMap = new HashMap();
        if (screenHeight > 0 && screenHeight <= 400) {
            hashMap.put("SnowNum1", 60);
            hashMap.put("SnowNum2", 60);
            hashMap.put("SnowNum3", 50);
            hashMap.put("SnowNum4", 60);
            hashMap.put("SnowNum5", 10);
            hashMap.put("SnowNum6", 15);
            hashMap.put("SnowNum7", 15);

            hashMap.put("SnowSpeed1", 100);
            hashMap.put("SnowSpeed2", 80);
            hashMap.put("SnowSpeed3", 160);
            hashMap.put("SnowSpeed4", 230);
            hashMap.put("SnowSpeed5", 200);
            hashMap.put("SnowSpeed6", 300);
            hashMap.put("SnowSpeed7", 330);
        } else if (400 < screenHeight && screenHeight <= 500) {
            hashMap.put("SnowNum1", 60);
            hashMap.put("SnowNum2", 60);
            hashMap.put("SnowNum3", 50);
            hashMap.put("SnowNum4", 60);
            hashMap.put("SnowNum5", 10);
            hashMap.put("SnowNum6", 15);
            hashMap.put("SnowNum7", 15);

            hashMap.put("SnowSpeed1", 100);
            hashMap.put("SnowSpeed2", 80);
            hashMap.put("SnowSpeed3", 160);
            hashMap.put("SnowSpeed4", 230);
            hashMap.put("SnowSpeed5", 200);
            hashMap.put("SnowSpeed6", 330);
            hashMap.put("SnowSpeed7", 400);
        } else if (500 < screenHeight && screenHeight <= 1000) {
            hashMap.put("SnowNum1", 120);
            hashMap.put("SnowNum2", 80);
            hashMap.put("SnowNum3", 50);
            hashMap.put("SnowNum4", 50);
            hashMap.put("SnowNum5", 20);
            hashMap.put("SnowNum6", 10);
            hashMap.put("SnowNum7", 30);

            hashMap.put("SnowSpeed1", 200);
            hashMap.put("SnowSpeed2", 120);
            hashMap.put("SnowSpeed3", 200);
            hashMap.put("SnowSpeed4", 250);
            hashMap.put("SnowSpeed5", 400);
            hashMap.put("SnowSpeed6", 500);
            hashMap.put("SnowSpeed7", 500);
        } else if (screenHeight > 1000) {
            hashMap.put("SnowNum1", 160);
            hashMap.put("SnowNum2", 80);
            hashMap.put("SnowNum3", 50);
            hashMap.put("SnowNum4", 80);
            hashMap.put("SnowNum5", 50);
            hashMap.put("SnowNum6", 10);
            hashMap.put("SnowNum7", 30);

            hashMap.put("SnowSpeed1", 250);
            hashMap.put("SnowSpeed2", 160);
            hashMap.put("SnowSpeed3", 250);
            hashMap.put("SnowSpeed4", 250);
            hashMap.put("SnowSpeed5", 400);
            hashMap.put("SnowSpeed6", 500);
            hashMap.put("SnowSpeed7", 700);
        }

        if (density <= 0 || density > 1.0f) {
            if (density > 1.0f && density <= 1.5f) {
                hashMap.put("SnowActorScales", 1.0f);
            } else if (density > 1.5f) {
                hashMap.put("SnowActorScales", 1.5f);
            }
        } else {
            hashMap.put("SnowActorScales", 0.8f);
        }
        return hashMap;
    }

    /**
     * Picks scales for four cloud layers and two Y values by screenHeight band, with no density
     * step. Example: height 450 gives CloudyScale1 0.6f and CloudyY3 0.46f. CloudyY2 and CloudyY3
     * are the same in every band above 400.
     */
    public HashMap getCloudyConfig() {
        HashMap hashMap = new HashMap();
        if (screenHeight > 0 && screenHeight <= 400) {
            hashMap.put("CloudyScale1", 0.4f);
            hashMap.put("CloudyScale2", 0.3f);
            hashMap.put("CloudyScale3", 0.4f);
            hashMap.put("CloudyScale4", 0.4f);

            hashMap.put("CloudyY2", 0.15f);
            hashMap.put("CloudyY3", 0.42f);
        } else if (400 < screenHeight && screenHeight <= 500) {
            hashMap.put("CloudyScale1", 0.6f);
            hashMap.put("CloudyScale2", 0.6f);
            hashMap.put("CloudyScale3", 0.8f);
            hashMap.put("CloudyScale4", 0.8f);

            hashMap.put("CloudyY2", 0.12f);
            hashMap.put("CloudyY3", 0.46f);
        } else if (500 < screenHeight && screenHeight <= 1000) {
            hashMap.put("CloudyScale1", 1.0f);
            hashMap.put("CloudyScale2", 1.0f);
            hashMap.put("CloudyScale3", 1.2f);
            hashMap.put("CloudyScale4", 1.2f);

            hashMap.put("CloudyY2", 0.12f);
            hashMap.put("CloudyY3", 0.46f);
        } else if (screenHeight > 1000) {
            // Above 1000, the four scales rise to 1.6f and 1.8f, while the Y values stay those of
            // the 401-1000 bands.
            hashMap.put("CloudyScale1", 1.6f);
            hashMap.put("CloudyScale2", 1.6f);
            hashMap.put("CloudyScale3", 1.8f);
            hashMap.put("CloudyScale4", 1.8f);

            hashMap.put("CloudyY2", 0.12f);
            hashMap.put("CloudyY3", 0.46f);
        }
        return hashMap;
    }

    /**
     * Picks cloud scales and speeds from density alone. It reuses the key names CloudyScale1 and
     * CloudyScale2 from getCloudyConfig with other values, so combining the two maps would let one
     * overwrite the other's values for those keys.
     */
    public HashMap getCloudySpeedConfig() {
        HashMap hashMap = new HashMap();
        // A density of 0 or below matches no branch and returns an empty map.
        if (density > 0.0f && density <= 1.0f) {
            hashMap.put("CloudyScale1", 0.8f);
            hashMap.put("CloudyScale2", 1.0f);
            hashMap.put("CloudySpeed1", 10);
            hashMap.put("CloudySpeed2", 8);
        } else if (density > 1.0f && density <= 1.5f) {
            hashMap.put("CloudyScale1", 1.2f);
            hashMap.put("CloudyScale2", 1.5f);
            hashMap.put("CloudySpeed1", 15);
            hashMap.put("CloudySpeed2", 10);
        } else if (density > 1.5f) {
            hashMap.put("CloudyScale1", 1.5f);
            hashMap.put("CloudyScale2", 2.0f);
            hashMap.put("CloudySpeed1", 20);
            hashMap.put("CloudySpeed2", 15);
        }
        return hashMap;
    }

    /**
     * Picks sand counts, speeds and scales by screenWidth band (up to 450, 650, 850, then above),
     * then CloudyScale by density. Example: width 720 and density 2.0 give tinySandNum 550,
     * largeSandSpeed 40, sandDiscreteNum 20 and CloudyScale 3.0f.
     */
    public HashMap getSandConfig() {
        HashMap hashMap = new HashMap();
        // A width of exactly 450 stays in this band. A width of 0 or below matches no band and
        // leaves out the sand keys, though CloudyScale can still be put.
        if (screenWidth > 0 && screenWidth <= 450) {
            hashMap.put("largeSandNum", 50);
            hashMap.put("mediumSandNum", 200);
            hashMap.put("tinySandNum", 400);
            hashMap.put("largeSandSpeed", 25);
            hashMap.put("mediumSandSpeed", 17);
            hashMap.put("tinySandSpeed", 10);
            hashMap.put("largeSandScale", 0.4f);
            hashMap.put("mediumSandScale", 0.45f);
            hashMap.put("tinySandScale", 0.3f);
            hashMap.put("sandDiscreteNum", 10);
        } else if (450 < screenWidth && screenWidth <= 650) {
            hashMap.put("largeSandNum", 50);
            hashMap.put("mediumSandNum", 250);
            hashMap.put("tinySandNum", 500);
            hashMap.put("largeSandSpeed", 30);
            hashMap.put("mediumSandSpeed", 20);
            hashMap.put("tinySandSpeed", 10);
            hashMap.put("largeSandScale", 0.53f);
            hashMap.put("mediumSandScale", 0.6f);
            hashMap.put("tinySandScale", 0.4f);
            hashMap.put("sandDiscreteNum", 15);
        } else if (650 < screenWidth && screenWidth <= 850) {
            hashMap.put("largeSandNum", 50);
            hashMap.put("mediumSandNum", 250);
            hashMap.put("tinySandNum", 550);
            hashMap.put("largeSandSpeed", 40);
            hashMap.put("mediumSandSpeed", 30);
            hashMap.put("tinySandSpeed", 20);
            hashMap.put("largeSandScale", 0.8f);
            hashMap.put("mediumSandScale", 0.9f);
            hashMap.put("tinySandScale", 0.6f);
            hashMap.put("sandDiscreteNum", 20);
        } else if (850 < screenWidth) {
            // The widest band repeats the 651-850 values except tinySandNum, which goes back to
            // 500.
            hashMap.put("largeSandNum", 50);
            hashMap.put("mediumSandNum", 250);
            hashMap.put("tinySandNum", 500);
            hashMap.put("largeSandSpeed", 40);
            hashMap.put("mediumSandSpeed", 30);
            hashMap.put("tinySandSpeed", 20);
            hashMap.put("largeSandScale", 0.8f);
            hashMap.put("mediumSandScale", 0.9f);
            hashMap.put("tinySandScale", 0.6f);
            hashMap.put("sandDiscreteNum", 20);
        }

        // CloudyScale here is a single key, separate from the numbered CloudyScale1 and
        // CloudyScale2 keys of the cloud tables.
        if (density > 0.0f && density <= 1.0f) {
            hashMap.put("CloudyScale", 1.5f);
        } else if (density > 1.0f && density <= 1.5f) {
            hashMap.put("CloudyScale", 2.0f);
        } else if (density > 1.5f) {
            hashMap.put("CloudyScale", 3.0f);
        }
        return hashMap;
    }

    /**
     * Uses the same width bands, counts and scales as getSandConfig, except tinySandNum 550 in the
     * widest band. Every speed and every density-based CloudyScale is larger. Example: width 1080
     * and density 3.0 give largeSandSpeed 230 and CloudyScale 8.0f.
     */
    public HashMap getSandSpeedConfig() {
        HashMap hashMap = new HashMap();
        if (screenWidth > 0 && screenWidth <= 450) {
            hashMap.put("largeSandNum", 50);
            hashMap.put("mediumSandNum", 200);
            hashMap.put("tinySandNum", 400);
            hashMap.put("largeSandSpeed", 100);
            hashMap.put("mediumSandSpeed", 60);
            hashMap.put("tinySandSpeed", 40);
            hashMap.put("largeSandScale", 0.4f);
            hashMap.put("mediumSandScale", 0.45f);
            hashMap.put("tinySandScale", 0.3f);
            hashMap.put("sandDiscreteNum", 10);
        } else if (450 < screenWidth && screenWidth <= 650) {
            hashMap.put("largeSandNum", 50);
            hashMap.put("mediumSandNum", 250);
            hashMap.put("tinySandNum", 500);
            hashMap.put("largeSandSpeed", 140);
            hashMap.put("mediumSandSpeed", 90);
            hashMap.put("tinySandSpeed", 50);
            hashMap.put("largeSandScale", 0.53f);
            hashMap.put("mediumSandScale", 0.6f);
            hashMap.put("tinySandScale", 0.4f);
            hashMap.put("sandDiscreteNum", 15);
        } else if (650 < screenWidth && screenWidth <= 850) {
            hashMap.put("largeSandNum", 50);
            hashMap.put("mediumSandNum", 250);
            hashMap.put("tinySandNum", 550);
            hashMap.put("largeSandSpeed", 200);
            hashMap.put("mediumSandSpeed", 130);
            hashMap.put("tinySandSpeed", 70);
            hashMap.put("largeSandScale", 0.8f);
            hashMap.put("mediumSandScale", 0.9f);
            hashMap.put("tinySandScale", 0.6f);
            hashMap.put("sandDiscreteNum", 20);
        } else if (850 < screenWidth) {
            hashMap.put("largeSandNum", 50);
            hashMap.put("mediumSandNum", 250);
            hashMap.put("tinySandNum", 550);
            hashMap.put("largeSandSpeed", 230);
            hashMap.put("mediumSandSpeed", 150);
            hashMap.put("tinySandSpeed", 90);
            hashMap.put("largeSandScale", 0.8f);
            hashMap.put("mediumSandScale", 0.9f);
            hashMap.put("tinySandScale", 0.6f);
            hashMap.put("sandDiscreteNum", 20);
        }

        if (density > 0.0f && density <= 1.0f) {
            hashMap.put("CloudyScale", 3.0f);
        } else if (density > 1.0f && density <= 1.5f) {
            hashMap.put("CloudyScale", 4.0f);
        } else if (density > 1.5f) {
            hashMap.put("CloudyScale", 8.0f);
        }
        return hashMap;
    }

    /**
     * Picks top and bottom fog scales by screenHeight band. Both keys get the same value in every
     * band, and a height of 0 or below yields an empty map.
     */
    public HashMap getFogConfig() {
        HashMap hashMap = new HashMap();
        if (screenHeight > 0 && screenHeight <= 400) {
            hashMap.put("FogScaleTop", 0.8f);
            hashMap.put("FogScaleBottom", 0.8f);
        } else if (400 < screenHeight && screenHeight <= 500) {
            hashMap.put("FogScaleTop", 1.2f);
            hashMap.put("FogScaleBottom", 1.2f);
        } else if (500 < screenHeight && screenHeight <= 1000) {
            hashMap.put("FogScaleTop", 1.5f);
            hashMap.put("FogScaleBottom", 1.5f);
        } else if (screenHeight > 1000) {
            hashMap.put("FogScaleTop", 2.0f);
            hashMap.put("FogScaleBottom", 2.0f);
        }
        return hashMap;
    }

    /**
     * Picks two light scales by density band. Both get the same value in each band, and a density
     * of 0 or below yields an empty map. Callers must use the key names exactly as stored here.
     */
    public HashMap getNoFireLightConfig() {
        HashMap hashMap = new HashMap();
        if (density > 0.0f && density <= 1.0f) {
            hashMap.put("NofiryLightScaleBig", 0.8f);
            hashMap.put("NofiryLightScaleSmall", 0.8f);
        } else if (density > 1.0f && density <= 1.5f) {
            hashMap.put("NofiryLightScaleBig", 1.2f);
            hashMap.put("NofiryLightScaleSmall", 1.2f);
        } else if (density > 1.5f) {
            hashMap.put("NofiryLightScaleBig", 1.6f);
            hashMap.put("NofiryLightScaleSmall", 1.6f);
        }
        return hashMap;
    }
}
