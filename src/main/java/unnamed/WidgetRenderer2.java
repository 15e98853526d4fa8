/*
 * Holds a widget's drawing items and click functions and applies them for the current size style.
 * setStyle stores the style's index. drawFrames passes that index to each item. applyToViews uses
 * it to pick a folder name, with slashes stripped, as the style name for binding click actions.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.RemoteViews;

import com.qihoo.weather.widget.engine.model.WidgetFunction;

import java.util.ArrayList;

/**
 * 根据组件大小来组合图片
 * 
 */
public class WidgetRenderer2 {

	public WidgetSize style;
	public int styleIndex = 0;
	public ArrayList<WidgetItem> frames;
	public ArrayList<WidgetFunction> functions;

	public void setData(ArrayList<WidgetItem> items, ArrayList<WidgetFunction> functions) {
		this.frames = items;
		this.functions = functions;
	}

	public boolean hasData() {
		// Only frames count here; functions may still be null.
		if (frames != null) {
			return true;
		}
		return false;
	}

	public void setStyle(WidgetSize style) {
		this.style = style;
		// A null style keeps the previous index, which starts at 0.
		if (style != null) {
			styleIndex = style.getStyleIndex();
		}
	}

	public WidgetSize getStyle() {
		return this.style;
	}

	public ArrayList<WidgetFunction> refreshFunctions() {
		if (functions != null) {
			for (WidgetFunction function : functions) {
				function.updateEnabled();
			}
		}

		return functions;
	}

	public void drawFrames(Canvas canvas, float topMargin) {
		if (frames != null) {
			for (WidgetItem frame : frames) {
				frame.draw(canvas, styleIndex, topMargin);
			}
		}
	}

	public void applyToViews(Context context, RemoteViews views) {
		if (functions != null) {
			String styleName = AppDirectories.folderNames[styleIndex].replace("/", "");
			for (WidgetFunction function : functions) {
				function.bindClickActions(context, views, styleName);
			}
		}
	}
}
