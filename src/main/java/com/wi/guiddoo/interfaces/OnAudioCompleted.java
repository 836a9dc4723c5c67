/*
 * Callback interface with one no-argument, no-result notification method, OnAudioCompletion.
 */
package com.wi.guiddoo.interfaces;

public interface OnAudioCompleted {
	public void OnAudioCompletion();
}
