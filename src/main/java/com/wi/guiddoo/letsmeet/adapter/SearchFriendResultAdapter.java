/*
 * Builds a swipeable deck of nearby-people profile cards, one page per NearbyPeopleProfileModel in
 * the list it is given. Each page shows the profile's name, age, distance and region, and loads
 * the photo in the background. Tapping the card opens UserDetailsFragment. The like and dislike
 * buttons send a request to the server and then notify the fragment passed to the constructor
 * through OnLikeOrDislike. The widget fields are reassigned every time a page is built, so they
 * end up holding the newest page's views. The click listeners and each DownloadImage task keep
 * their own position or views, so they still act on the page that created them.
 */
package com.wi.guiddoo.letsmeet.adapter;

import com.wi.guiddoo.utils.AppConstants;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.letsmeet.fragment.UserDetailsFragment;
import com.wi.guiddoo.letsmeet.model.NearbyPeopleProfileModel;
import com.wi.guiddoo.letsmeet.utils.CommonUtils;
import com.wi.guiddoo.letsmeet.utils.DatabaseHelper;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.LocalData;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class SearchFriendResultAdapter extends PagerAdapter{	
	View layout;
	ArrayList<NearbyPeopleProfileModel> profileModels;
	Activity act;
	DatabaseHelper dbHelper;
	
	public AsyncHttpClient client = new AsyncHttpClient();	
	ImageView profileImage;
	TextView profileName;
	TextView profileDistance;
	ProgressBar progressBar;
	FrameLayout cardView;
	TextView profileAge;
	TextView profileRegion;
	ImageButton likeProfile, dislikeProfile;
	TextView travMeter, rating, active;
	TextView travMeterLbl, ratingLbl, activeLbl;
	private OnLikeOrDislike onLikeOrDislike;
	/**
	 * The fragment must implement OnLikeOrDislike, or the cast throws ClassCastException as soon
	 * as the adapter is constructed. The DatabaseHelper created here is the one handed to
	 * CommonUtils.sendLikeRequest on every like.
	 */
	public SearchFriendResultAdapter(Activity mainActivity,
			ArrayList<NearbyPeopleProfileModel> profiles, Fragment context) {
		this.profileModels=profiles;
		this.act=mainActivity;
		dbHelper = new DatabaseHelper(act);
		onLikeOrDislike = (OnLikeOrDislike) context;

	}

	@Override
	public int getCount() {
		// A null or empty list counts as 0 pages, so the pager never calls instantiateItem and
		// never indexes into a missing list.
		return (profileModels!=null&&profileModels.size()>0)?profileModels.size():0;
	}
	
	/**
	 * Runs on the UI thread from onPostExecute and swaps the spinner for the photo. A null
	 * drawable from a failed download clears the image, but the spinner is still hidden.
	 */
	private void setImage(Drawable drawable, ImageView img, ProgressBar mProgressBar)
	{
		img.setImageDrawable(drawable);				
		mProgressBar.setVisibility(View.INVISIBLE);
		img.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Keeps its own ImageView and ProgressBar references. The result therefore lands on the page
	 * that started the task, even after later pages have overwritten the adapter's fields.
	 */
	public class DownloadImage extends AsyncTask<String,Integer,Drawable>{

		private ProgressBar mProgressBar;
		private ImageView imageView;

		public  DownloadImage(ImageView img, ProgressBar progress) {
			imageView = img;
			mProgressBar = progress;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Drawable doInBackground(String... params) {
			return downloadImage(params[0]);
		}

		@Override
		protected void onPostExecute(Drawable image) {
			setImage(image, imageView, mProgressBar);
		}

		@SuppressWarnings("deprecation")
		private Drawable downloadImage(String _url){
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

				bitmapDrawable = new BitmapDrawable(bMap);			
			} catch (Exception e) {
				Log.e("Error reading file", e.toString());
			}
			return bitmapDrawable;
		}
	}
	@Override
	public Object instantiateItem(View container, final int position) {
		LayoutInflater inflater = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.fragment_lets_meet_profile_layout,
				null);
		
		profileImage = (ImageView) layout.findViewById(R.id.profile_pic);
		profileName = (TextView) layout.findViewById(R.id.profile_name);
		profileDistance = (TextView) layout.findViewById(R.id.profile_distance);
		progressBar = (ProgressBar) layout.findViewById(R.id.progress_bar);
		cardView = (FrameLayout) layout.findViewById(R.id.frame);
		profileAge = (TextView)layout.findViewById(R.id.profile_age);
		profileRegion = (TextView)layout.findViewById(R.id.profile_region);
		likeProfile = (ImageButton)layout.findViewById(R.id.like_profile);
		dislikeProfile = (ImageButton)layout.findViewById(R.id.dislike_profile);
		travMeterLbl = (TextView) layout.findViewById(R.id.user_profile_travelometer);
		travMeter = (TextView) layout.findViewById(R.id.user_profile_travelometer_txt);
		ratingLbl = (TextView) layout.findViewById(R.id.user_profile_rating);
		rating = (TextView) layout.findViewById(R.id.user_profile_rating_txt);
		activeLbl = (TextView) layout.findViewById(R.id.user_profile_last_active);
		active = (TextView) layout.findViewById(R.id.user_profile_last_active_txt);
		travMeterLbl.setTypeface(Drawer.latoRegular);
		ratingLbl.setTypeface(Drawer.latoRegular);
		activeLbl.setTypeface(Drawer.latoRegular);
		travMeter.setTypeface(Drawer.latoBold);
		rating.setTypeface(Drawer.latoBold);
		active.setTypeface(Drawer.latoBold);
		progressBar.setVisibility(View.VISIBLE);
		profileImage.setVisibility(View.INVISIBLE);
		
		cardView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {	
				
		
				// position is captured as final, so each card opens the detail screen for its own
				// profile.
				FragmentUtil.changeFragment((FragmentActivity) act, new UserDetailsFragment(profileModels.get(position)));
			}
		});
		
		likeProfile.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				JSONObject requestbody = new JSONObject();
				// An empty isAlreadyLiked value, or the literal string "null", builds the body
				// with true. The value "false" builds it with false. Any other value, such as
				// "true", leaves the empty JSONObject as the body.
				if(TextUtils.isEmpty(profileModels.get(position).getIsAlreadyLiked())||profileModels.get(position).getIsAlreadyLiked().equalsIgnoreCase("null"))
					 requestbody = CommonUtils.generateRequestBodyForPush(true, profileModels.get(position));
					
					else
					{
						if(profileModels.get(position).getIsAlreadyLiked().equalsIgnoreCase("false"))
						requestbody = CommonUtils.generateRequestBodyForPush(false, profileModels.get(position));
						
						
					}	
			
				// The callback fires right after the request is dispatched, without waiting for
				// the server's reply.
				CommonUtils.sendLikeRequest(profileModels.get(position), dbHelper, act, requestbody, onLikeOrDislike);
				onLikeOrDislike.onLikeClicked();
			}
		});
		
		dislikeProfile.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dislikeButtonClicked(position);
				onLikeOrDislike.onDislikeClicked();
			}
		});
		
		
		new DownloadImage(profileImage, progressBar).execute(profileModels.get(position).getImageUrl());
		// With a non-empty age the name reads like "Ann Lee,29", with no space after the comma;
		// otherwise it reads "Ann Lee".
		if(profileModels.get(position).getAge()!=null && !TextUtils.isEmpty(profileModels.get(position).getAge()))
			profileName.setText(profileModels.get(position).getFirstname()+" "+
					profileModels.get(position).getLastname()+","+ profileModels.get(position).getAge());
		else
			profileName.setText(profileModels.get(position).getFirstname()+" "+
					profileModels.get(position).getLastname());
		if(profileModels.get(position).getDistance()!=null && 
				!TextUtils.isEmpty(profileModels.get(position).getDistance()))
		{
			// Distances below 1 show "within 1 km". Larger values are truncated by intValue, so
			// "3.8" shows "3 km away". A null or empty distance leaves the layout's default text.
			// A non-numeric string throws NumberFormatException here.
			Double distance = Double.parseDouble(profileModels.get(position).getDistance());
			if(distance<1)
				profileDistance.setText("within 1 km");
			else
				profileDistance.setText(distance.intValue()+" km away");
		}
			
		
		profileRegion.setText(profileModels.get(position).getRegion());
		profileAge.setText(profileModels.get(position).getAge());
		((ViewPager) container).addView(layout, 0);
		return layout;
	}
	
	  // Sends a "not liked" request for the given profile; the response is ignored
	  public  void dislikeButtonClicked(int position){
			 
			// The path ends with the logged-in user's email, then the profile's email, then false,
			// all joined by commas.
			String Url =AppConstants.SERVER + "/WebServicepublished1/Guiddoo_Service.svc/SaveRequestDetails/"+ LocalData.getInstance().LOGGED_IN_USER_EMAIL+","+profileModels.get(position).getEmail()+",false";
			
		 // Each call replaces the public client field with a new client that has a 2000 ms
		 // timeout.
		 client = new AsyncHttpClient();
		 client.setTimeout(2000);
			client.get(Url,new AsyncHttpResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					System.out.print("");
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					System.out.print("");
				}
				
			});
			

					
			
			
		}
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
	     @Override
	    public boolean isViewFromObject(View view, Object object) {
	        return view == object;
	    }

	    /**
	     * Implemented by the fragment passed to the adapter's constructor. Each method is called
	     * once per tap, after that tap's request has been sent.
	     */
	    public interface OnLikeOrDislike{
	    	public void onLikeClicked();
	    	public void onDislikeClicked();
	    }
	    
	    @Override
	    public Parcelable saveState() {
	        // Returning null means the pager saves no adapter state across configuration changes.
	        return null;
	    }
	}
