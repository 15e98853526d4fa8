/*
 * Holds one drawable item's bitmap, frame index, position, layer, paint and timing state in public
 * fields, with simple accessors and no drawing or update logic.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;

public class Sprite
{
	public Bitmap bitmap;
	public int frameIndex;
	public float positionX;
	public float positionY;
	public int layer;
	public Paint paint;
	public Context context;
	
	public int state = 0;
	public long time = 0;
	
	/**
	 * Offsets and alpha start at zero; nothing in this class applies them.
	 */
	public float offsetX = 0;
	public float offsetY = 0;
	public int alpha=0;
	
	public int getState()
	{
		return state;
	}
	
	public Bitmap getBitmap()
	{
		return bitmap;
	}
	
	public float getOffsetX()
	{
		return offsetX;
	}
	
	public float getOffsetY()
	{
		return offsetY;
	}
	
	public void setTime(long time)
	{
		this.time = time;
	}
	
	public void setAlpha(int alpha)
	{
		this.alpha = alpha;
	}
	
	public void setPosition(float x,float y)
	{
		this.positionX = x;
		this.positionY = y;
	}
	
	public void setLayer(int layer)
	{
		this.layer = layer;
	}
}
