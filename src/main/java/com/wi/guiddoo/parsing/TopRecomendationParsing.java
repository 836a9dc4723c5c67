package com.wi.guiddoo.parsing;

/**
 * Placeholder until its issue (travel guides) parses the city data.
 */
public class TopRecomendationParsing {

	public static boolean cityDataParsing(String json) {
		return false;
	}
}
