/*
 * Caches GL texture ids with their pixel width and height in one static map. The key is a string
 * built from a drawable id, two scale factors and a flags value. put stores an entry and each
 * getter reads one field of it. Every other lookup or store method only forwards to getTextureId,
 * getWidth, getHeight or put. A miss gives -1 for any field, and clear drops every entry at once
 * without deleting the GL textures themselves.
 */
package unnamed;

import java.util.HashMap;

/**
 * GL textures already uploaded, keyed by the ImageLayer key (drawable id, scale x, scale y, flags), with the
 * texture's pixel size. Lookups give -1 for a texture not cached. clear() forgets all: the GL context that
 * owned them is gone.
 */
public class TextureCache {
    /**
     * Each value is {texture id, width, height}, and index 0, 1 and 2 are what the three getters
     * read.
     */
    public static final HashMap<String, int[]> textures = new HashMap<String, int[]>();

    /**
     * Joins the four parts with dashes in Java's default number text, so key(7, 1.0f, 0.5f, 0) is
     * "7-1.0-0.5-0". A lookup hits only when its scales print exactly as they did when the entry
     * was stored.
     */
    public static String key(int resId, float scaleX, float scaleY, int flags) {
        return resId + "-" + scaleX + "-" + scaleY + "-" + flags;
    }

    public static synchronized int getTextureId(int resId, float scaleX, float scaleY, int flags) {
        int[] entry = textures.get(key(resId, scaleX, scaleY, flags));
        // A miss returns -1, so callers must read -1 as "not cached" rather than as a texture id.
        return entry == null ? -1 : entry[0];
    }

    public static synchronized int getWidth(int resId, float scaleX, float scaleY, int flags) {
        int[] entry = textures.get(key(resId, scaleX, scaleY, flags));
        return entry == null ? -1 : entry[1];
    }

    public static synchronized int getHeight(int resId, float scaleX, float scaleY, int flags) {
        int[] entry = textures.get(key(resId, scaleX, scaleY, flags));
        return entry == null ? -1 : entry[2];
    }

    public static synchronized void put(int resId, float scaleX, float scaleY, int flags, int texture, int width, int height) {
        // Makes a new array on each call, and storing the same four key parts again replaces the
        // earlier entry.
        textures.put(key(resId, scaleX, scaleY, flags), new int[]{texture, width, height});
    }

    public static synchronized void clear() {
        textures.clear();
    }

    /**
     * Gives the same result as getTextureId; the aliases from here down to store add no behaviour
     * of their own.
     */
    public static int getTexture(int resId, float scaleX, float scaleY, int flags) {
        return getTextureId(resId, scaleX, scaleY, flags);
    }

    public static int findTexture(int resId, float scaleX, float scaleY, int flags) {
        return getTextureId(resId, scaleX, scaleY, flags);
    }

    public static int find(int resId, float scaleX, float scaleY, int flags) {
        return getTextureId(resId, scaleX, scaleY, flags);
    }

    public static int getId(int resId, float scaleX, float scaleY, int flags) {
        return getTextureId(resId, scaleX, scaleY, flags);
    }

    public static int lookup(int resId, float scaleX, float scaleY, int flags) {
        return getTextureId(resId, scaleX, scaleY, flags);
    }

    public static int getTextureWidth(int resId, float scaleX, float scaleY, int flags) {
        return getWidth(resId, scaleX, scaleY, flags);
    }

    public static int findWidth(int resId, float scaleX, float scaleY, int flags) {
        return getWidth(resId, scaleX, scaleY, flags);
    }

    public static int getCachedWidth(int resId, float scaleX, float scaleY, int flags) {
        return getWidth(resId, scaleX, scaleY, flags);
    }

    public static int getTextureHeight(int resId, float scaleX, float scaleY, int flags) {
        return getHeight(resId, scaleX, scaleY, flags);
    }

    public static int findHeight(int resId, float scaleX, float scaleY, int flags) {
        return getHeight(resId, scaleX, scaleY, flags);
    }

    public static int getCachedHeight(int resId, float scaleX, float scaleY, int flags) {
        return getHeight(resId, scaleX, scaleY, flags);
    }

    public static void putTexture(int resId, float scaleX, float scaleY, int flags, int texture, int width, int height) {
        put(resId, scaleX, scaleY, flags, texture, width, height);
    }

    public static void cacheTexture(int resId, float scaleX, float scaleY, int flags, int texture, int width, int height) {
        put(resId, scaleX, scaleY, flags, texture, width, height);
    }

    public static void store(int resId, float scaleX, float scaleY, int flags, int texture, int width, int height) {
        put(resId, scaleX, scaleY, flags, texture, width, height);
    }
}
