/*
 * Mutable holder for a result record: a result string and its description, a center point and
 * radius, plus cityCode, adCode and desc strings, all starting empty or zero. Only desc and the
 * center coordinates have getters. toString lists every field as one "name:value" line, so a
 * default instance prints empty strings and 0.0 values.
 */
package unnamed;

public class WeatherResult {
	private String result = "";
	private String resultDesc = "";
	private double centerX = 0;
	private double centerY = 0;
	private double radius = 0;
	private String cityCode = "";
	private String desc = "";
	private String adCode = "";
	
	public String getDesc() {
		return desc;
	}
	public void setCenterX(double cenx) {
		this.centerX = cenx;
	}
	public void setCityCode(String citycode) {
		this.cityCode = citycode;
	}
	public double getCenterX() {
		return centerX;
	}
	public void setCenterY(double ceny) {
		this.centerY = ceny;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public double getCenterY() {
		return centerY;
	}
	public void setRadius(double radius) {
		this.radius = radius;
	}
	public void setAdCode(String adcode) {
		this.adCode = adcode;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public void setResultDesc(String rdesc) {
		this.resultDesc = rdesc;
	}
	
	@Override
	public final String toString() {
		return "result:" + result + "\n"
				+ "rdesc:" + resultDesc + "\n"
				+ "cenx:" + centerX + "\n"
				+ "ceny:" + centerY + "\n"
				+ "radius:" + radius + "\n"
				+ "citycode:" + cityCode + "\n"
				+ "adcode:" + adCode + "\n"
				+ "desc:" + desc + "\n";
	}
}
