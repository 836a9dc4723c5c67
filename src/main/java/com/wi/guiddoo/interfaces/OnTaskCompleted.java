/*
 * Callback interface whose single no-argument method, onTaskCompleted, carries no data.
 */
package com.wi.guiddoo.interfaces;

public interface OnTaskCompleted {
	void onTaskCompleted();
}
