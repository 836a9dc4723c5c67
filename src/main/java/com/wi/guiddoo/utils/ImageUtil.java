/*
 * Decodes drawable resources at a power-of-two reduction sized for the target view, either in
 * ARGB_8888 or in RGB_565, which takes half the memory. Network pictures are shown through
 * Universal Image Loader, with one placeholder used for loading, for an empty address and for a
 * failure. A single progress dialog is kept in a static field, so showing a new one first
 * dismisses any open one, and hideProgressBar works from any screen.
 */
package com.wi.guiddoo.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Bitmaps decoded to the size they are shown at, pictures loaded from the network, and the one
 * progress dialog the screens share.
 */
public class ImageUtil {

	private static ProgressDialog progressDialog;

	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
		return decode(res, resId, reqWidth, reqHeight, Bitmap.Config.ARGB_8888);
	}

	public static Bitmap decodeSampledSmallBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
		return decode(res, resId, reqWidth, reqHeight, Bitmap.Config.RGB_565);
	}

	public static Bitmap decodeSampledIconBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
		return decode(res, resId, reqWidth, reqHeight, Bitmap.Config.ARGB_8888);
	}

	private static Bitmap decode(Resources res, int resId, int reqWidth, int reqHeight, Bitmap.Config config) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the width and height into options and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		int sampleSize = 1;
		// Doubles the sample size while the halved image would still be at least the requested
		// size in both dimensions. For 2000x1200 asked at 500x300, size 2 gives 1000x600 and size
		// 4 gives 500x300; size 8 would give 250x150, which is too small, so the result is 4.
		while (options.outHeight / (sampleSize * 2) >= reqHeight && options.outWidth / (sampleSize * 2) >= reqWidth) {
			sampleSize *= 2;
		}
		options.inSampleSize = sampleSize;
		options.inPreferredConfig = config;
		// This has to be reset, or the second decode would again return only the bounds and a null
		// bitmap.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	public static void displayImage(String url, ImageView imageView, Context context, int placeholder) {
		display(url, imageView, placeholder, true);
	}

	public static void displayImageWithoutSaving(String url, ImageView imageView, Context context, int placeholder) {
		display(url, imageView, placeholder, false);
	}

	public static void displayImagePicasso(String url, ImageView imageView, Context context, int placeholder) {
		display(url, imageView, placeholder, true);
	}

	/**
	 * Memory caching is always on; onDisk decides only disk caching, so displayImageWithoutSaving
	 * keeps nothing on disk.
	 */
	private static void display(String url, ImageView imageView, int placeholder, boolean onDisk) {
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(placeholder)
				.showImageForEmptyUri(placeholder).showImageOnFail(placeholder).cacheInMemory(true)
				.cacheOnDisk(onDisk).build();
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}

	public static void showProgressBar(Context context) {
		// Only an Activity that is not finishing can show the dialog, since a dialog needs a live
		// activity window; for any other context nothing is shown.
		if (context instanceof Activity && !((Activity) context).isFinishing()) {
			hideProgressBar(context);
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	public static void hideProgressBar(Context context) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Cleared even when the dialog was not showing, so the next show starts fresh and no
		// dismissed dialog stays referenced.
		progressDialog = null;
	}
}
