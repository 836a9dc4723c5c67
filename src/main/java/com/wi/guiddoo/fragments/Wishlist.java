/*
 * Shows the user's saved tours as a list. Each row of the Wishlist table in Drawer.wishlist_db
 * holds one tour as JSON: parseJSON turns it into a BMGToursandActivitiesEntity, and
 * getWishlistData turns that into a ToursAndActivitiesPoJo for WishlistAdapter. onCreateView
 * inflates the layout and calls init, which finds the views, loads the data and sets the click
 * handlers. onResume then matches the mini audio player overlay to the AudioPlayer and
 * MediaPlayerOverLay state. Several views and lists are static, so ifListEmpty can use them
 * without an instance, and each new instance's init replaces them.
 */
package com.wi.guiddoo.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wi.guiddoo.adapters.WishlistAdapter;
import com.wi.guiddoo.entity.BMGTourReviewsEntity;
import com.wi.guiddoo.entity.BMGTourVendorEntity;
import com.wi.guiddoo.entity.BMGToursDayEntity;
import com.wi.guiddoo.entity.BMGToursImagesEntity;
import com.wi.guiddoo.entity.BMGToursItineraryEntity;
import com.wi.guiddoo.entity.BMGToursTimeEntity;
import com.wi.guiddoo.entity.BMGToursandActivitiesEntity;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.pojo.ToursAndActivitiesPoJo;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.AudioPlayer;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.ImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Wishlist extends Fragment
{
	public ListView
		listview_wishlist;

	/**
	 * Rebuilt by getWishlistData in table row order, so a ListView position indexes it directly.
	 */
	public static 
		List<ToursAndActivitiesPoJo> wishlist_pojoList;

	/**
	 * Holds the last item built during loading, and the tapped item after a click.
	 */
	public static 
	ToursAndActivitiesPoJo 
		wishlistObj;
	
	/**
	 * Maps a tour title to its 1-based row number as a string. A second row with the same title
	 * overwrites the first entry.
	 */
	Map<String,String> 
		positionMap_wishlist= new HashMap<String,String>();	

	WishlistAdapter adapter;
	
	/**
	 * Static so the static ifListEmpty can reach them; they are assigned in init, so ifListEmpty
	 * only works after init has run.
	 */
	public static TextView empty_list_text,empty_list_image;
	
	public static TextView emptyListDisplayMessage;
	
	View view;

	static ImageView guiddooLogo;
	/**
	 * Parallel to wishlist_pojoList: the entity at index n belongs to the item at index n.
	 */
	public static List<BMGToursandActivitiesEntity> bmgToursList;
	/**
	 * Scratch entity that parseJSON replaces for each row and getWishlistData reads right after.
	 */
	private BMGToursandActivitiesEntity bmgTours; 
	private Button mMiniOverLayPlay;

	private TextView 
		mMiniOverLaySongGuide;

	private TextView 
		mMiniOverlaySongTitle;

	private ImageView
		mMiniOverlayImage;

	private RelativeLayout 
		mMiniMediaPlayerLayout;	

	private TextView mMiniOverLayDismissBtn;
	
	public TextView infoheader;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// view must be set before init, because every findViewById in init goes through it.
		view=inflater.inflate(R.layout.fragment_nearby_tours_and_activities, container,false); 
		
		init();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume because the playback state lives in AudioPlayer and
		// MediaPlayerOverLay statics, not in this fragment.
		showMiniAudioPlayer();
	}

	private void showMiniAudioPlayer() {
		// Hands the overlay views to MiniMediaPlayerOverLay before their visibility is decided
		// below.
		MiniMediaPlayerOverLay.initMediaPlayerItems(mMiniMediaPlayerLayout, mMiniOverLayPlay, mMiniOverlayImage, mMiniOverlaySongTitle, mMiniOverLaySongGuide, mMiniOverLayDismissBtn);
		if(AudioPlayer.mp.isPlaying())
		{
			mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);

			mMiniOverLayPlay.setBackgroundResource(R.drawable.ic_pause_no_circle);
			ImageUtil.displayImage(FragmentUtil.songThumbnail, mMiniOverlayImage, getActivity(), R.drawable.bg_no_img_300sqp);
			mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
			mMiniOverLaySongGuide.setText(FragmentUtil.songGuide);
		}
		else
		{
			mMiniMediaPlayerLayout.setVisibility(View.GONE);
		}

		// Checked after the playing branch, so a paused track overrides the GONE set above. For
		// example, not playing but paused gives first hidden, then shown with the play icon.
		if (MediaPlayerOverLay.isAudioPlayerPaused)
		{
			mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
			mMiniOverLayPlay.setBackgroundResource(R.drawable.ic_play_no_circle);
			ImageUtil.displayImage(FragmentUtil.songThumbnail, mMiniOverlayImage, getActivity(), R.drawable.bg_no_img_300sqp);
			mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
			mMiniOverLaySongGuide.setText(FragmentUtil.songGuide);
		}		
	}

	public void init()
	{
		listview_wishlist =(ListView)view.findViewById(R.id.fragment_be_my_guide_list);
		
		// The data is read synchronously in init, so the loading indicators are hidden straight
		// away.
		ProgressBar progressBar=(ProgressBar) view.findViewById(R.id.be_my_guide_progress_bar);
		progressBar.setVisibility(View.GONE);

		guiddooLogo=(ImageView)view.findViewById(R.id.fragment_be_my_guide_progress_bar_guiddoo_logo);
		guiddooLogo.setVisibility(View.GONE);

		emptyListDisplayMessage=(TextView)view.findViewById(R.id.be_my_guide_adapter_no_data);
		emptyListDisplayMessage.setVisibility(View.GONE);
		
		infoheader=(TextView)view.findViewById(R.id.information_heading);
		infoheader.setText("My Wishlist");
	
		empty_list_text=(TextView)view.findViewById(R.id.empty_wish_list_text);
		empty_list_image=(TextView)view.findViewById(R.id.empty_wish_list_image);
		empty_list_image.setTypeface(Drawer.fontIcon);

		empty_list_text.setTypeface(Drawer.latoRegular);
		
		// Runs before the mini player views are looked up below; it only uses the list and
		// empty-state views found above.
		getWishlistData();
		listview_wishlist.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,final int position, long id) 
			{
				// The adapter was built from this same list, so the click position indexes it.
				wishlistObj=wishlist_pojoList.get(position);

				AppController.getInstance().trackEvent("Hagia Sophia Tour Guide","Wishlist - ToursAndActivites."+wishlist_pojoList.get(position).getTitle()," ");

				// The lookup key is the tour name. Integer.parseInt needs a numeric string, so a
				// tour missing from BeMyGuide.positionMap throws NumberFormatException here.
				String index=BeMyGuide.positionMap.get(wishlistObj.getTourName());
				
				// The detail screen gets the entity from FragmentUtil.BMGToursList at the main
				// list's index, not from this fragment's bmgToursList.
				FragmentUtil.changeFragment(getActivity(),new BeMyGuideDetail(wishlist_pojoList.get(position),Integer.parseInt(index),FragmentUtil.BMGToursList.get(Integer.parseInt(index))));
			}
		});
		
		mMiniOverLayPlay=(Button)view.findViewById(R.id.mini_media_player_overlay_play);
		mMiniOverlayImage=(ImageView)view.findViewById(R.id.mini_media_player_song_thumbnail);
		mMiniOverlaySongTitle=(TextView)view.findViewById(R.id.mini_media_player_song_name);
		mMiniMediaPlayerLayout=(RelativeLayout)view.findViewById(R.id.fragment_near_by_mini_media_player_overlay_layout);
		mMiniOverLaySongGuide=(TextView)view.findViewById(R.id.mini_media_player_song_guide);
		mMiniOverLayDismissBtn=(TextView)view.findViewById(R.id.mini_media_player_song_reomve);
		
		mMiniOverLayPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MiniMediaPlayerOverLay.toggleMiniMediaPlayer(getActivity(), mMiniOverLayPlay);
			}
		});
		
		mMiniOverLayDismissBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops playback through MediaPlayerOverLay, then hides the overlay locally.
				MediaPlayerOverLay.MediaPlayerStoped();
				mMiniMediaPlayerLayout.setVisibility(View.GONE);
			}
		});
	}
	/**
	 * Called when the table has no rows; in that case no adapter is set on the list.
	 */
	public static void ifListEmpty() {

		empty_list_image.setVisibility(View.VISIBLE);
		empty_list_text.setVisibility(View.VISIBLE);
		empty_list_text.setText("No items in wishlist!");

	}
	
public void getWishlistData()
{
	// Fresh lists on each call, so reloading replaces the data rather than appending; being
	// static, every reader sees the new lists.
	wishlist_pojoList= new ArrayList<ToursAndActivitiesPoJo>();
	bmgToursList=new ArrayList<BMGToursandActivitiesEntity>();
	// Each row's column 1 holds the tour JSON; no other column is read.
	Cursor result = Drawer.wishlist_db.rawQuery("Select * from Wishlist", null);
	if(result.getCount()!=0)
	{
		result.moveToFirst();
	   	 // i is a 1-based counter, and the cursor moves separately through moveToNext at the end
	   	 // of each pass. With 3 rows, i takes 1, 2, 3 while the list indices are 0, 1, 2.
	   	 for(int i=1; i<=result.getCount(); i++ )//i is used to travers cursor manually
	   	 {
	   		 String jsonTourStr=result.getString(1);
	   		 
	   		 try 
	   		 {
					JSONObject jsonTour=new JSONObject(jsonTourStr);
					// parseJSON assigns a new bmgTours, and the fields read below come from it.
					parseJSON(jsonTour);
			 }
	   		 catch (JSONException e)
			 {
					e.printStackTrace();
			 }
	   		 
	   		String Title=bmgTours.getTourName();
	   		String imageUrl=bmgTours.getThumbnailImage(); 
			String price = bmgTours.getAdultPrice();
			Float rating;
			// A null or empty rating becomes 0. Otherwise the text is parsed, e.g. "4.5" gives
			// 4.5f, and non-numeric text throws NumberFormatException.
			if(bmgTours.getRating() != null && !bmgTours.getRating().equalsIgnoreCase(""))
				rating=Float.parseFloat(bmgTours.getRating());
			else
				rating=Float.parseFloat("0.00");
			String Currency = bmgTours.getCurrency();
			
			// Any price text containing "Upon Request" is replaced by "0.00".
			if(price.contains("Upon Request"))
			{
				price="0.00";
			}

			// imageUrl is passed twice, and Title equals the tour name. ""+Currency turns a null
			// currency into the text "null".
			wishlistObj=new ToursAndActivitiesPoJo(imageUrl, bmgTours.getTourId(), bmgTours.getTourName(), Title, ""+Currency, rating, bmgTours.getWebsite(), imageUrl, price,bmgTours.getMinimum_Adults(),bmgTours.getIsFromViator(),bmgTours.getProviderLogo(),"");
			wishlist_pojoList.add(wishlistObj);
			bmgToursList.add(bmgTours);
			// Stores the 1-based counter, not the 0-based list index.
			positionMap_wishlist.put(Title,""+i);
	   		 result.moveToNext();
	   	 }		
	   	 // The adapter is set only when at least one row exists.
	   	 adapter=new WishlistAdapter(getActivity(), R.layout.fragment_be_my_guide_adapter, wishlist_pojoList);
		 listview_wishlist.setAdapter(adapter);
	}
	else
	{
		 ifListEmpty();
	}
}
/**
 * Reads fields in order. The first missing key or wrong type throws JSONException, which is caught
 * at the end, so the entity keeps only the fields set before that point.
 */
private void parseJSON(JSONObject json_data_obj)//gets TourListObject JSON
{
	bmgTours=new BMGToursandActivitiesEntity();
	
	try
	{
		String Currency = json_data_obj.getString("Currency");
		// Only "USD" becomes "$"; any other currency code is kept as is.
		if(Currency.equals("USD"))
			bmgTours.setCurrency("$");
		else
			bmgTours.setCurrency(Currency);
		bmgTours.setAddress(json_data_obj.getString( "Address"));
		bmgTours.setCityId(json_data_obj.getString("CityId"));
		bmgTours.setContact(json_data_obj.getString("Contact"));
		bmgTours.setDescription(json_data_obj.getString("Description"));
		bmgTours.setEmail(json_data_obj.getString("Email"));
		bmgTours.setHighlights(json_data_obj.getString("Highlights"));
		bmgTours.setLatitude(json_data_obj.getString("Latitude"));
		bmgTours.setLongitude(json_data_obj.getString("Longitude"));
		bmgTours.setMinimum_Adults(json_data_obj.getString("Minimum_Adults"));
		bmgTours.setAdultPrice(json_data_obj.getString("Adult_Price_Minimum"));
		bmgTours.setChildPrice(json_data_obj.getString("Child_Price_Minimum"));
		bmgTours.setRating(json_data_obj.getString("Trip_Adviser_Rating"));
		bmgTours.setThumbnailImage(json_data_obj.getString("ThumbnailImage"));
		bmgTours.setTourId(json_data_obj.getString("TourId"));
		
		bmgTours.setTourName(json_data_obj.getString("TourName"));
		bmgTours.setTourType(json_data_obj.getString("TourType"));
		bmgTours.setWebsite(json_data_obj.getString("Website"));
		bmgTours.setDiscount(json_data_obj.getString("Discount"));
		bmgTours.setDuration(json_data_obj.getString("Duration"));
		bmgTours.setMax_person(json_data_obj.getString("Maximum_person"));
		
		// The nested arrays are read in this order: reviews, images, days, itinerary, vendors. A
		// missing array stops every array after it.
		JSONArray json_array_reviews = json_data_obj.getJSONArray("TourReview");
		for(int l=0; l<json_array_reviews.length(); l++)
		{
			JSONObject json_obj_review=json_array_reviews.getJSONObject(l);
			BMGTourReviewsEntity bmgTourReviewsEntity=new BMGTourReviewsEntity();
			
			bmgTourReviewsEntity.setName(json_obj_review.getString("viewer"));
			bmgTourReviewsEntity.setData(json_obj_review.getString("description"));
			bmgTourReviewsEntity.setDate(json_obj_review.getString("review_date"));
			bmgTourReviewsEntity.setId(json_obj_review.getString("review_id"));
			bmgTourReviewsEntity.setRating(json_obj_review.getString("rating"));
			bmgTourReviewsEntity.setTestimonial(json_obj_review.getString("testimonial"));
			bmgTours.bmgTourReviews.add(bmgTourReviewsEntity);
		}
		JSONArray json_array_images = json_data_obj.getJSONArray("TourImages");
		for(int k=0; k<json_array_images.length(); k++)
		{
			JSONObject json_obj_photos=json_array_images.getJSONObject(k);
			BMGToursImagesEntity bmgToursImagesEntity=new BMGToursImagesEntity();
			
			bmgToursImagesEntity.setImagePath(json_obj_photos.getString("ImagePath"));
			bmgToursImagesEntity.setDisplayPosition(json_obj_photos.getString("Display_Position"));
			bmgTours.bmgTourImages.add(bmgToursImagesEntity);
		}
		
		// Each day builds its own list of from/to timings before being added to the tour.
		JSONArray json_array_days = json_data_obj.getJSONArray("TourDays");
		for(int j=0; j<json_array_days.length(); j++)
		{
			JSONObject json_obj_day=json_array_days.getJSONObject(j);
			BMGToursDayEntity bmgToursDayEntity= new BMGToursDayEntity();
			
			bmgToursDayEntity.setDay(json_obj_day.getString("Day"));
			
			JSONArray json_array_timing = json_obj_day.getJSONArray("TourTimings");
			for(int k=0; k<json_array_timing.length(); k++)
			{
				JSONObject json_obj_time=json_array_timing.getJSONObject(k);
				BMGToursTimeEntity bmgToursTimeEntity= new BMGToursTimeEntity();
				
				bmgToursTimeEntity.setFromTime(json_obj_time.getString("From_Time"));
				bmgToursTimeEntity.setToTime(json_obj_time.getString("To_Time"));
				bmgToursDayEntity.bmgTourTime.add(bmgToursTimeEntity);
			}
			bmgTours.bmgTourDay.add(bmgToursDayEntity);
		}
	
		JSONArray json_array_itinerary = json_data_obj.getJSONArray("TourItenary");
		for(int k=0; k<json_array_itinerary.length(); k++)
		{
			JSONObject json_obj_itinerary=json_array_itinerary.getJSONObject(k);
			BMGToursItineraryEntity bmgToursItineraryEntity = new BMGToursItineraryEntity();
			
			bmgToursItineraryEntity.setItinerary_title(json_obj_itinerary.getString("Title"));
			bmgToursItineraryEntity.setItinerary_description(json_obj_itinerary.getString("Description"));
			bmgTours.bmgTourItinerary.add(bmgToursItineraryEntity);
		}
		
		JSONArray json_array_vendors=json_data_obj.getJSONArray("TourVendor");
		for(int l=0;l<json_array_vendors.length();l++)
		{
			JSONObject json_obj_tourvendory=json_array_vendors.getJSONObject(l);
			BMGTourVendorEntity bmgTourVendorEntity=new BMGTourVendorEntity();
			
			bmgTourVendorEntity.setVendorName(json_obj_tourvendory.getString("VendorName"));
			bmgTourVendorEntity.setVendorRating(json_obj_tourvendory.getString("TripAdvisorRating"));
			bmgTourVendorEntity.setVendorAdultPrice(json_obj_tourvendory.getString("AdultPrice"));
			bmgTourVendorEntity.setVendorChildPrice(json_obj_tourvendory.getString("ChildPrice"));
			bmgTourVendorEntity.setExtraInfo(json_obj_tourvendory.getString("Extrainfo"));
			
			bmgTours.bmgTourVendors.add(bmgTourVendorEntity);
		}
	}
	catch (JSONException e) {
		// The error is only printed; bmgTours stays assigned, partly filled, for getWishlistData
		// to read.
		e.printStackTrace();
	}
}
}
