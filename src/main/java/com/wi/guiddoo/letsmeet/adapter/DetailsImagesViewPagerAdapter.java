/*
 * Feeds a ViewPager with pages that each show one image downloaded from a URL in the given list,
 * up to six pages. instantiateItem inflates a page, shows its progress bar, hides its ImageView
 * and starts a DownloadImage task. When that task finishes, setImage puts the drawable in place
 * and swaps the visibility back. The inflated page itself is the key object, so isViewFromObject
 * compares by identity and destroyItem removes that view. saveState returns null, so the pager
 * keeps no saved state.
 */
package com.wi.guiddoo.letsmeet.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.wi.guiddoo.hagiasophia.R;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class DetailsImagesViewPagerAdapter extends PagerAdapter {

	/**
	 * layout, profileImage and progressBar refer only to the last page instantiated; each
	 * DownloadImage keeps its own references, so earlier pages still receive their images.
	 */
	View layout;
	ImageView profileImage;
	ArrayList<String> detailsImages;
	Activity act;
	ProgressBar progressBar;

	public DetailsImagesViewPagerAdapter(Activity mainActivity,
			ArrayList<String> profileImages) {

		detailsImages = profileImages;
		act = mainActivity;
	}

	/**
	 * Caps the page count at six: 9 URLs give 6 pages, 4 give 4, and a null or empty list gives 0.
	 */
	public int getCount() {
		if (detailsImages != null && detailsImages.size() > 0) {
			if (detailsImages.size() < 6) {
				return detailsImages.size();
			} else {
				return 6;
			}
		} else {
			return 0;
		}

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	// Set the image
	private void setImage(Drawable drawable, ImageView image,
			ProgressBar mProgressBar) {
		// drawable is null when the download failed; the spinner is still hidden and the image
		// view shows nothing.
		image.setImageDrawable(drawable);
		mProgressBar.setVisibility(View.INVISIBLE);
		image.setVisibility(View.VISIBLE);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		LayoutInflater inflater = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(
				R.layout.fragment_lets_meet_details_image_layout, null);

		profileImage = (ImageView) layout.findViewById(R.id.profile_pic_details);
		progressBar = (ProgressBar) layout.findViewById(R.id.progress_bar_details);
		progressBar.setVisibility(View.VISIBLE);
		profileImage.setVisibility(View.INVISIBLE);
		new DownloadImage(profileImage, progressBar).execute(detailsImages
				.get(position));
		((ViewPager) container).addView(layout, 0);
		// The returned layout is the key later passed to isViewFromObject and destroyItem.
		return layout;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	// asynctask for image loading
	public class DownloadImage extends AsyncTask<String, Integer, Drawable> {
		ImageView imageView = null;
		private ProgressBar mProgressBar;

		public DownloadImage(ImageView img, ProgressBar progress) {
			imageView = img;
			mProgressBar = progress;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Drawable doInBackground(String... urls) {
			return downloadImage(urls[0]);
		}

		@Override
		protected void onPostExecute(Drawable result) {
			setImage(result, imageView, mProgressBar);
		}

		/**
		 * Any failure, such as a malformed URL or a network error, is logged and yields null.
		 */
		private Drawable downloadImage(String _url) {
			URL url;
			BitmapDrawable bitmapDrawable = null;
			try {
				url = new URL(_url);
				InputStream in = url.openStream();
				BufferedInputStream buf = new BufferedInputStream(in);
				Bitmap bMap = BitmapFactory.decodeStream(buf);
				if (in != null) {
					in.close();
				}
				if (buf != null) {
					buf.close();
				}
				// A stream that cannot be decoded gives a null bitmap, which is still wrapped in a
				// BitmapDrawable.
				bitmapDrawable = new BitmapDrawable(bMap);
			} catch (Exception e) {
				Log.e("Error reading file", e.toString());
			}
			return bitmapDrawable;
		}
	}
}
