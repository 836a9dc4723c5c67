/*
 * The constructor tries GPS before the network provider and keeps the first cached fix it finds;
 * after that the position never changes for the tracker's life. canGetLocation tells whether
 * latitude and longitude were filled; when they were not, both stay 0.0. showSettingsAlert offers
 * the system location settings screen, for when no provider gave a fix.
 */
package com.wi.guiddoo.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * The device's last known position, read once when the tracker is made so that worker threads
 * can ask for it.
 */
public class GPSTracker {

	private final Context context;
	private boolean canGetLocation;
	private double latitude;
	private double longitude;

	public GPSTracker(Context context) {
		this.context = context;
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			try {
				// A disabled provider is skipped without being asked. An enabled one can still
				// return null when it has no cached fix, and then the next provider is tried.
				Location location = manager.isProviderEnabled(provider) ? manager.getLastKnownLocation(provider) : null;
				if (location != null) {
					canGetLocation = true;
					latitude = location.getLatitude();
					longitude = location.getLongitude();
					return;
				}
			} catch (SecurityException e) {
				GuiddooLog.doLog("GPSTracker", "no location permission");
			}
		}
	}

	public boolean canGetLocation() {
		return canGetLocation;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void showSettingsAlert() {
		new AlertDialog.Builder(context).setTitle("GPS settings")
				.setMessage("GPS is not enabled. Do you want to go to settings menu?")
				.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				}).setNegativeButton("Cancel", null).show();
	}
}
