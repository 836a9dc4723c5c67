package com.wi.guiddoo.adapters;

/**
 * RecomendationKeySight declares a field of this type but pages its pictures with
 * RecomendationKeySightStateAdapter.
 */
public class RecomendationKeySightPagerAdapter {
}
