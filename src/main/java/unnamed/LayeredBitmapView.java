/*
 * Draws a background bitmap, then sprite lists grouped by integer z-order with the lowest key
 * first. Each constructor calls loadBackground, which runs the subclass's initFields to set
 * resourceName and then loads either a saved custom JPEG or the drawable of that name. After that,
 * initFromCache or initFromResource fills the layers through addLayer. draw builds the sorted key
 * array layerKeys lazily, and clear and recycle reset it, so it has to be reset whenever the set
 * of keys changes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public abstract class LayeredBitmapView {
   
    public Bitmap background;

    /**
     * Maps z-order to sprites, and each list is drawn in insertion order.
     */
    public HashMap<Integer, ArrayList<AnimatedSprite>> layers = new HashMap<Integer, ArrayList<AnimatedSprite>>();
    
    public Context context;
    public int[] layerKeys = null;
    public String resourceName;
    public int cacheMode;
    public boolean needsReload;
    
    /**
     * initFields runs from here through loadBackground, before the subclass's own field
     * initializers have run.
     */
    public LayeredBitmapView(Context context, boolean async) {
        this.context = context;
        loadBackground();
        if (async) {
            initFromCache();
        }
        else {
            initFromResource();
        }
    }
    
    public LayeredBitmapView(Context context, boolean async, int cacheMode) {
        this.context = context;
        this.cacheMode = cacheMode;
        loadBackground();
        if (async) {
            initFromCache();
        }
        else {
            initFromResource();
        }
    }
    
    public LayeredBitmapView(Context context, boolean async, int cacheMode, boolean extra) {
        this.context = context;
        this.cacheMode = cacheMode;
        loadBackground();
        if (async) {
            initFromCache();
        }
        else {
            initFromResource();
        }
    }
    
    public abstract void initFromCache();

    public abstract void initFromResource();
    
    public abstract void initFields();
    
    public synchronized void draw(Canvas c) {
        if (c == null) return;
        // While BitmapRecycler judges the background unusable, nothing is drawn, sprites included.
        if (BitmapRecycler.isUnusable(background)) return;
        // Keys are sorted once, so layers 5, -1 and 2 draw as -1, 2, 5. A key added after this
        // array exists is not drawn until clear or recycle resets it.
        if (layerKeys == null) {
            Integer[] keys = layers.keySet().toArray(new Integer[layers.size()]);
            Arrays.sort(keys);
            
            layerKeys = new int[keys.length];
            for (int i = 0; i < keys.length; i++) {
                layerKeys[i] = keys[i];
            }
        }
        
        c.drawBitmap(background, 0, 0, null);

        for (int i = 0; i < layerKeys.length; i++) {
            ArrayList<AnimatedSprite> list = layers.get(layerKeys[i]);
            if (list != null) {
                int size = list.size();
                for (int j = 0; j < size; j++) {
                    AnimatedSprite sprite = list.get(j);
                    sprite.draw(c);
                }
            }
        }
        
    }

    public void addLayer(int zOrder, AnimatedSprite sprite) {
        ArrayList<AnimatedSprite> layer = layers.get(zOrder);
        if (layer == null) {
            layer = new ArrayList<AnimatedSprite>();
            layers.put(zOrder, layer);
        }
        layer.add(sprite);
    }
        
    public void clear() {         
        layerKeys = null;
        layers.clear();
        // The recycled check keeps a bitmap from being recycled twice.
        if (background != null && !background.isRecycled()) {
            background.recycle();
        }
        ResourceChecker.releaseMemory();
    }
    
    public void recycle(boolean preserveCache) {
        layerKeys = null;
        layers.clear();
        if (background != null && !background.isRecycled()) {
            background.recycle();
        }
        // preserveCache skips the ResourceChecker memory release that clear always performs.
        if (preserveCache) return;
        ResourceChecker.releaseMemory();
    }

    public void setTime(long t) { 
        // This does nothing before the first draw, since layerKeys is built there.
        if (layerKeys == null || layers == null) return;
        
        for (int i = 0; i < layerKeys.length; i++) {
            ArrayList<AnimatedSprite> list = layers.get(layerKeys[i]);
            int size = list.size();
            for (int j = 0; j < size; j++) {
                AnimatedSprite sprite = list.get(j);
                sprite.time = t;
            }
        }
    }
    
    public void resetTime() {
        setTime(0L);
    }
    
    public String getResourceName() {
        return resourceName;
    }

    public void reloadBackground() {
        // needsReload is set only when a custom image was loaded, so this swaps the custom image
        // for the bundled drawable once.
        if (needsReload) {
            if (background != null && !background.isRecycled()) {
                background.recycle();
            }
            // The drawable is looked up by name at run time among this package's resources.
            int resId = this.context.getResources().getIdentifier(resourceName, "drawable", this.context.getPackageName());
            background = AnimationSwitcher.decodeResource(this.context, resId);
            needsReload = false;
        }
    }

    public void loadBackground() {
        initFields();
        if (ResourceChecker.hasCustomImage(context, resourceName)) {
            // A custom image lives at customImageDir + name + "_custom.jpg", so the name sky gives
            // sky_custom.jpg in that directory.
            String path = ResourceChecker.customImageDir + resourceName + "_custom.jpg";
            Bitmap customBitmap = AnimationSwitcher.decodeFile(context, path);
            if (customBitmap != null) {
                background = customBitmap;
                needsReload = true;
            }
            else {
                // A custom file that fails to decode is deleted, and the bundled drawable is used
                // instead.
                ResourceChecker.deleteCustomImage(context, resourceName);
                int resId = this.context.getResources().getIdentifier(resourceName, "drawable", this.context.getPackageName());
                background = AnimationSwitcher.decodeResource(this.context, resId);
            }
        }
        else {
            int resId = this.context.getResources().getIdentifier(resourceName, "drawable", this.context.getPackageName());
            background = AnimationSwitcher.decodeResource(this.context, resId);
        }
    }
}
