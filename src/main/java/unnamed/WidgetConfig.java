/*
 * A mutable holder for a widget's display settings: title, subtitle, text size, alpha, and top,
 * right and left values, plus a refresh interval, all read and written through getters and
 * setters.
 */
package unnamed;

public class WidgetConfig {
	private String title;
	private String subtitle;
	private int textSize;
	private int top;
	private int right;
	private int left;
	private int alpha;
	/**
	 * Starts at 10, while the other ints start at 0 and the strings at null.
	 */
	private int refreshInterval = 10;
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getAlpha() {
		return alpha;
	}

	public void setAlpha(int alpha) {
		// Integer.MAX_VALUE is rejected and the old value is kept, while every other int,
		// negatives included, is stored. setTextSize follows the same rule.
		if(alpha <Integer.MAX_VALUE)
			this.alpha= alpha;
	}

	public int getTextSize() {
		return textSize;
	}

	public void setTextSize(int textSize) {
		if(textSize <Integer.MAX_VALUE)
			this.textSize= textSize;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public int getRight() {
		return right;
	}

	public void setRight(int right) {
		this.right = right;
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public int getRefreshInterval() {
		return refreshInterval;
	}

	public void setRefreshInterval(int refreshInterval) {
		this.refreshInterval = refreshInterval;
	}
	
	
	
}
