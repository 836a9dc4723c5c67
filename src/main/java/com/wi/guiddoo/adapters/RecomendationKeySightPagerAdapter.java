package com.wi.guiddoo.adapters;

/**
 * Placeholder until its issue (travel guides): RecomendationKeySight only declares a field of this type.
 */
public class RecomendationKeySightPagerAdapter {
}
