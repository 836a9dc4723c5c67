/*
 * Describes one recommendation: title, background URL, key sight count, isfromviator value and
 * audio path, all kept as Strings, plus a boolean selection flag. It is Serializable and has two
 * constructors, the shorter of which sets only the title and URL.
 */
package com.wi.guiddoo.pojo;

public class RecomendationPoJo implements java.io.Serializable {

	String strRecomendationTitle;
	String BackgroundURL;
	String keysightCount;
	String isfromviator;
	String AudioPath;
	
	public String getAudioPath() {
		return AudioPath;
	}

	public void setAudioPath(String audioPath) {
		AudioPath = audioPath;
	}

	public RecomendationPoJo(String strRecomendationText, String BackgroundURL,String keysightCount,String isfromViator,String AudioPath) {
		super();
		this.strRecomendationTitle = strRecomendationText;
		this.BackgroundURL = BackgroundURL;
		this.keysightCount=keysightCount;
		this.isfromviator=isfromViator;
		this.AudioPath=AudioPath;
	}


	/**
	 * Leaves keysightCount, isfromviator and AudioPath null, so their getters return null for
	 * objects built this way until the setters are called.
	 */
	public RecomendationPoJo(String strRecomendationText, String BackgroundURL) {
		super();
		this.strRecomendationTitle = strRecomendationText;
		this.BackgroundURL = BackgroundURL;
	}
	
	public String getBackgroundURL() {
		return BackgroundURL;
	}

	public void setBackgroundURL(String backgroundURL) {
		BackgroundURL = backgroundURL;
	}

	public String getStrRecomendationTitle() {
		return strRecomendationTitle;
	}

	public void setStrRecomendationTitle(String strRecomendationText) {
		this.strRecomendationTitle = strRecomendationText;
	}

	public String getKeysightCount() {
		return keysightCount;
	}

	public void setKeysightCount(String keysightCount) {
		this.keysightCount = keysightCount;
	}
	
	public String getIsfromviator() {
		return isfromviator;
	}

	public void setIsfromviator(String isfromviator) {
		this.isfromviator = isfromviator;
	}

	/**
	 * Neither constructor sets this, so it starts false; only setSelected changes it.
	 */
	boolean selected;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	
}
