/*
 * Holds a drawable resource id with the scale and flags used to load or look up its texture, plus
 * the texture handle and pixel size filled in after loading.
 */
package unnamed;

public class ImageLayer {
    public float height;
    /**
     * Stays 0 until loadTexture stores a created or cached texture.
     */
    public int textureHandle;
    public float width;
    /**
     * Both scales default to 1, so the constructors taking no scale load the image unscaled.
     */
    public float scaleX = 1.0F;
    public float scaleY = 1.0F;
    public int resId;
    public int flags = 0;
    
    public ImageLayer() {
    }
    
    public ImageLayer(int id) {
      this.resId = id;
    }
    
    public ImageLayer(int id, float scale) {
      this.resId = id;
      this.scaleX = scale;
      this.scaleY = scale;
    }
    
    public ImageLayer(int id, float sX, float sY) {
      this.resId = id;
      this.scaleX = sX;
      this.scaleY = sY;
    }
    
    public ImageLayer(int id, float sX, float sY, int fl) {
      this.resId = id;
      this.scaleX = sX;
      this.scaleY = sY;
      this.flags = fl;
    }
}
