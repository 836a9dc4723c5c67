/*
 * Holds only a heading string, set by the constructor and replaceable through the setter.
 */
package com.wi.guiddoo.pojo;

public class RecomendationPagerSectionHorizontalPoJo {

	String headingText;

	public RecomendationPagerSectionHorizontalPoJo(String headingText) {
		super();
		this.headingText = headingText;
	}

	public String getHeadingText() {
		return headingText;
	}

	public void setHeadingText(String headingText) {
		this.headingText = headingText;
	}
	
	
}
