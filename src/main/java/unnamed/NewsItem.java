/*
 * Serializable news entry whose type name and URL Gson maps from the JSON keys typename and
 * newsurl. Both fields start as empty strings rather than null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewsItem implements Serializable{
	
	public static final long serialVersionUID = -2806662543472334559L;
	
	@SerializedName("typename")
	public String typeName = "";
	
	@SerializedName("newsurl")
	public String newsUrl = "";

	public String getNewsUrl() {
		return newsUrl;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setNewsUrl(String newsUrl) {
		this.newsUrl = newsUrl;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

}
