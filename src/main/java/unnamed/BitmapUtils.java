/*
 * Scales a bitmap to the default display's pixel width, keeping its aspect ratio, then by
 * sizeFactor. The new bitmap is built through createBitmapWithRetry, which retries once after
 * requesting garbage collection.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class BitmapUtils extends WidgetUtils
{
	public static Bitmap scaleToScreenWidth(Context context, Bitmap bitmap, float sizeFactor)
	{
		 WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		 Display defaultDisplay = wm.getDefaultDisplay();  
		 
		 DisplayMetrics metrics = new DisplayMetrics();
		
		 defaultDisplay.getMetrics(metrics);
		 	  
		 int newWidth = metrics.widthPixels;
		 // This height keeps the aspect ratio at full screen width. A zero-width bitmap makes this
		 // integer division throw ArithmeticException.
		 int newHeight = newWidth * bitmap.getHeight() / bitmap.getWidth();
		 		 
		 int width = bitmap.getWidth();
		 int height = bitmap.getHeight();
		 	 
		 Matrix matrix = new Matrix();
		 
		  
		 // Each target size is truncated to int before dividing. Example: screen 1080, bitmap
		 // 540x270 and sizeFactor 0.5 give newHeight 540, then 540/540 and 270/270, a scale of 1.0
		 // both ways.
		 float scaleWidth = (int) (newWidth * sizeFactor) / (float) width;		 
		 float scaleHeight = (int) (newHeight * sizeFactor) / (float) height;
				 
		 matrix.postScale(scaleWidth, scaleHeight);
		 
		 return createBitmapWithRetry(bitmap, 0,0,width, height, matrix, true);
	}
		
	public static Bitmap createBitmapWithRetry(Bitmap bitmap, int x, int y, int width, int height, Matrix m, boolean filter)
	{
		Bitmap ret = null;
		
		try 
		{
			ret = Bitmap.createBitmap(bitmap, x, y, width, height, m, filter);
		} catch(OutOfMemoryError e) 
		{
		    collectGarbage();
			// A second OutOfMemoryError here is not caught and reaches the caller.
			ret = Bitmap.createBitmap(bitmap, x, y, width, height, m, filter);
		}
		
		return ret;
	}
	
	public static void collectGarbage()
	{
		 System.gc();	
	}
}
