/*
 * Abstract base for drawable clock pieces: subclasses report an ElementType and draw their value
 * and label. The shared helpers draw weather text looked up by index, or load a PNG from an app
 * folder, scale it, draw it and then recycle it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class ClockElement {

    public enum ElementType {
        AMPM,
        CLOCK,
        DATE,
        WEEK,
        LUNAR,
        FESTIVAL,
        WEATHER,
        TEMPERATURE,
        CITY,
        AIR_QUALITY,
        CUSTOM
    }

    public abstract ElementType getType();
    public abstract void drawValue(Canvas canvas,float x,float y,int drawStyleId,float scaleRatio);
    public abstract void drawLabel(Canvas canvas,Paint paint, float x, float y);

    public void drawText(Canvas canvas,Paint paint, float x, float y, int textIndex){
        String text = WeatherState.getWeatherText(textIndex);
        if(text != null) {
            canvas.drawText(text, x, y, paint);
        }
    }

    public String resourcePath(int folderId,String sub){
        return AppDirectories.filesDir + AppDirectories.folderNames[folderId] + sub;
    }

    /**
     * Returns the drawn bitmap's width so callers can advance x for the next image. Returns 0 and
     * draws nothing when loading yields null.
     */
    public int drawImage(Canvas canvas, float x, float y, int folderId, float scaleRatio, String indexStr){
        Bitmap bitmap = BitmapUtils.loadScaledBitmap(resourcePath(folderId,indexStr+".png"),scaleRatio);
        int width = 0;
        if (bitmap != null) {
            width = bitmap.getWidth();
            canvas.drawBitmap(bitmap, x, y, null);
            BitmapUtils.recycleBitmap(bitmap);
        }
        return width;
    }

}
