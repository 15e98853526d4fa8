/*
 * Plain holder for a weather effect entry: a name, summary text and the integers startIndex, count
 * and limit, with getters and setters only. limit starts at 10, the other integers at 0 and both
 * strings at null.
 */
package unnamed;

public class WeatherEffectConfig {

	private String name;
	private String summary;
	private int limit = 10;
	private int startIndex;
	private int count;
	
	
	public String getName() {
		return name;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSummary() {
		return summary;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public int getCount() {
		return count;
	}

	public int getLimit() {
		return limit;
	}

}
