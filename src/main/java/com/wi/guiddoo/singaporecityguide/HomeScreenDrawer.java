/*
 * Hosts the home screen and its navigation drawer. onCreate finds the views, stores the fragment
 * container id in a static field, adds HomeScreen as the root fragment, then calls init. init
 * fills the drawer header from LocalData and builds the drawer list. Drawer item 0 pushes
 * ContactUs onto the back stack, and item 1 opens the store page or an offline dialog. A back
 * press pops fragments before leaving the activity. LogOutfromApp resets the stored profile and
 * social-login flag and rebuilds the drawer.
 */
package com.wi.guiddoo.singaporecityguide;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sromku.simple.fb.SimpleFacebook;
import com.wi.guiddoo.adapters.DrawerAdapter;
import com.wi.guiddoo.fragments.ContactUs;
import com.wi.guiddoo.fragments.HomeScreen;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.ImageUtil;
import com.wi.guiddoo.utils.InternetConnection;
import com.wi.guiddoo.utils.LocalData;
import com.wi.guiddoo.utils.SocialMediaLogin;

public class HomeScreenDrawer extends FragmentActivity 
{
	public String AccessToken;
	/**
	 * The application context, set in onCreate, which updateDrawerUI uses to decode the default
	 * avatar.
	 */
	public static Context cntxt;
	protected static final String FACEBOOK_ACCESS_TOKEN = "facebook_access_token";
	/**
	 * Static so the image loader callback in init can write to it.
	 */
	private static ImageView homeScreenProfileImage;
	private FrameLayout homeScreeMainFragmentContainer;
	private TextView homeScreenProfileName;
	private  int[] ICONS;		
	private  String[] TITLES;
	private  DrawerLayout homeScreenDrawerLayout;
	private LinearLayout homeScreenMainNavigationLayout;
	private ListView homeScreenDrawerListView;
	private Button homeScreenDrawerIcon;
	private DrawerAdapter mAdapter;
	/**
	 * Set in onCreate from the container view; putHomescreenFragment and changeFragment both add
	 * fragments into this id.
	 */
	public static int homeScreenContainerid;
	public static SimpleFacebook recomendationSimpleFacebook;
	public static SimpleFacebook keySightSimpleFacebook;
	private boolean isLogedInFromGoogle = false;
	private boolean isCheckinUsingGoogle = false;
	/**
	 * -1 means no drawer item is chosen. A click stores position 0 or 1, and backStack resets it.
	 */
	private int drawerPosition = -1;
	
	/**
	 * Toggles the drawer and hides the soft keyboard either way, using the given view's window
	 * token.
	 */
	public void openDrawer(View view) 
	{
		if(homeScreenDrawerLayout.isDrawerVisible(homeScreenMainNavigationLayout))
		{
			hideKeyboard( view);
			homeScreenDrawerLayout.closeDrawers();
			
		}else
		{
			hideKeyboard( view);
			homeScreenDrawerLayout.openDrawer(homeScreenMainNavigationLayout);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Closes the drawer whenever the activity comes back to the front, for example after
		// returning from the store page.
		if(homeScreenDrawerLayout.isDrawerVisible(homeScreenMainNavigationLayout))
					homeScreenDrawerLayout.closeDrawers();
	}
	
	/**
	 * Pops only the top fragment and clears the chosen drawer position.
	 */
	public void backStack(View v)
	{
		FragmentManager manager=getSupportFragmentManager();
		manager.popBackStack();
		drawerPosition = -1;
	}
	
	 public void hideKeyboard(View view) 
	 {
	     InputMethodManager inputMethodManager =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	     inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	 }
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Both window features must be requested before setContentView, or Android throws at
		// runtime.
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		setContentView(R.layout.activity_drawer);
		// Stores the application context, not the activity, so the static field does not hold the
		// activity itself.
		cntxt=getApplicationContext();
		
		
		//************************ Identifying views for Drawer**********************/
		homeScreenDrawerIcon=(Button)findViewById(R.id.action_bar_drawer_icon);
		homeScreenProfileImage=(ImageView)findViewById(R.id.activity_drawer_navigation_drawer_profile_image);
		homeScreenProfileName=(TextView)findViewById(R.id.activity_drawer_navigation_drawer_profile_name);
		homeScreenDrawerLayout=(DrawerLayout)findViewById(R.id.activity_drawer_layout);
		homeScreenDrawerListView=(ListView)findViewById(R.id.activity_darwer_listview);
		homeScreeMainFragmentContainer=(FrameLayout)findViewById(R.id.activity_darwer_content_frame);
		homeScreenMainNavigationLayout=(LinearLayout)findViewById(R.id.activity_drawer_navigation_drawer_layout);
		// Sets the default user icon as a placeholder; init may replace it with the loaded profile
		// picture.
		homeScreenProfileImage.setImageBitmap(ImageUtil.decodeSampledSmallBitmapFromResource(getResources(), R.drawable.ic_user_new, 700, 700));
		Typeface typeLatoBold = Typeface.createFromAsset(getAssets(), "Lato-Bol.ttf");
		homeScreenProfileName.setTypeface(typeLatoBold);
		// Must run before putHomescreenFragment, which adds into this id.
		homeScreenContainerid=homeScreeMainFragmentContainer.getId();

		// ICONS has three entries, while TITLES starts with two.
		ICONS = new int[] { R.drawable.ic_contact_us_new, R.drawable.ic_rate_this_app,R.drawable.ic_login_new };	
		TITLES = new String[] { "Contact Us", "Rate this app"};	
		putHomescreenFragment(new HomeScreen());
		init();
		

	}
	
	/**
	 * Adds without a back stack entry, so this root fragment is never popped by onBackPressed.
	 * executePendingTransactions commits it at once, so the fragment is attached when this
	 * returns.
	 */
	public void putHomescreenFragment(Fragment fragmentName)
	{
		
		FragmentManager manager=getSupportFragmentManager();
		FragmentTransaction ft= manager.beginTransaction();
		ft.add(homeScreenContainerid, fragmentName).commit();
		manager.executePendingTransactions();
	} 
	
	/**
	 * Adds on top of the current fragment instead of replacing it, so the fragment underneath
	 * stays attached. The back stack entry lets one back press remove it.
	 */
	public void changeFragment(Fragment fragmentName)
	{
		
		FragmentManager manager=getSupportFragmentManager();
		FragmentTransaction ft= manager.beginTransaction();
		ft.addToBackStack(null);
		ft.add(homeScreenContainerid, fragmentName).commit();
		manager.executePendingTransactions();
	}

	public void toggleDrawer()
	{
		
		if(homeScreenDrawerLayout.isDrawerVisible(homeScreenMainNavigationLayout))
			homeScreenDrawerLayout.closeDrawers();
		else
			homeScreenDrawerLayout.openDrawer(homeScreenMainNavigationLayout);
	}
	

	
	private void init()
	{
		
			
			String ProfileName=LocalData.getInstance().getPROFILE_NAME();	
			// Concatenating with "" shows the text "null" when no name is stored.
			homeScreenProfileName.setText(""+ProfileName);
			
			ImageLoader imageLoader=ImageLoader.getInstance();
			// TextUtils.isEmpty treats null and "" alike, so no load starts without a stored image
			// URL.
			if(!TextUtils.isEmpty(LocalData.getInstance().getPROFILE_IMAGE()))
			{
			   imageLoader.loadImage(LocalData.getInstance().getPROFILE_IMAGE(), new ImageLoadingListener() 
			        {
					      @Override
					      public void onLoadingStarted(String imageUri, View view) 
					      {
	
					      }
					
					      @Override
					      public void onLoadingFailed(String imageUri, View view, FailReason failReason) 
					      {
	
					      }
					
					      @Override
					      public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) 
					      {
		                      // Scales the loaded picture to exactly 150 by 150, ignoring its
		                      // aspect ratio.
		                      homeScreenProfileImage.setImageBitmap(Bitmap.createScaledBitmap(loadedImage, 150, 150, true));
					      }
					
					      @Override
					      public void onLoadingCancelled(String imageUri, View view) 
					      {
	
					      }
					});
			}
	
			
			if(Launcher.isUserLogedinAsSocial)
			TITLES = new String[] { "Contact Us", "Rate this app"};	
			mAdapter = new DrawerAdapter(HomeScreenDrawer.this,TITLES,ICONS);
			homeScreenDrawerListView.setAdapter(mAdapter);
			homeScreenDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) 
				{
				
					// Position 0 opens ContactUs and closes the drawer. Position 1 opens the store
					// page and leaves the drawer open. Any other position does nothing.
					switch (position) 
					{
						
						case 0:
							drawerPosition = position;
							changeFragment(new ContactUs());
							toggleDrawer();
							break;
	                    case 1:
	                    	drawerPosition = position;
							openPlayStoreView();
							break;

						default:
							break;
					}
				}
			});
	}

	public void openPlayStoreView() 
	{
		// Checks connectivity first; when offline it shows the custom alert instead of starting
		// the view intent.
		if(InternetConnection.isNetworkAvailable(HomeScreenDrawer.this))
		{
			//****************** Method for opening the link in Web Browser********************
			String url = "https://play.google.com/store/apps/details?id=com.wi.guiddoo.hagiasophia&hl=en";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		}else
		{
			openAlertDialog("You are offline. Please check your Internet Connection.");
		}
	}
	
	@Override
	public void onBackPressed() 
	{
		LocalData.getInstance().getPROFILE_NAME();	
		FragmentManager fragmentManager=getSupportFragmentManager();
		
		// One back press closes the screen on top; super.onBackPressed runs only when none is
		// left.
		if(fragmentManager.getBackStackEntryCount()>0)
			fragmentManager.popBackStack();
		else
		{
			super.onBackPressed();	
		}

	}
	
	
	
	/**
	 * The order matters. Setting the name to "GUEST" first makes updateDrawerUI reset the avatar
	 * and titles. Clearing the social flag first means userHasLogedinFromSocialMedia keeps the
	 * current TITLES instead of the five-item list.
	 */
	public void LogOutfromApp()
	{
		LocalData.getInstance().setPROFILE_NAME("GUEST");
		Launcher.isUserLogedinAsSocial=false;
		toggleDrawer();
		FragmentUtil.appCloseDialogFromHomeScreenDrawer(this);
		updateDrawerUI();
		SocialMediaLogin.clearUserPersist();
		LocalData.getInstance().setFACEBOOK_LOGEDIN_FROM("");
	}

	
	public void updateDrawerUI()
	{
		String ProfileName=LocalData.getInstance().getPROFILE_NAME();
		homeScreenProfileName.setText(""+ProfileName);
		// Only a guest profile resets the avatar and rebuilds the drawer list.
		if(ProfileName.equals("GUEST"))
		{
			homeScreenProfileImage.setImageBitmap(ImageUtil.decodeSampledSmallBitmapFromResource(cntxt.getResources(), R.drawable.ic_user_new, 700, 700));
			homeScreenProfileName.setText("GUEST");
			userHasLogedinFromSocialMedia();
		}
	}
	public void userHasLogedinFromSocialMedia()
	{
		 // TITLES switches to the five-item list only when the social flag is set, but the adapter
		 // is rebuilt either way with whatever TITLES holds.
		 if(Launcher.isUserLogedinAsSocial)
		 TITLES = new String[] { "Home", "My Audio", "Rate this app", "Contact Us", "Logout"};	
		 mAdapter = new DrawerAdapter(HomeScreenDrawer.this,TITLES,ICONS);
		 homeScreenDrawerListView.setAdapter(mAdapter);
	}

	private void openAlertDialog(String information) {

		final Dialog customDialog = new Dialog(HomeScreenDrawer.this); 
		// The animation style is set on the window attributes before the content is set.
		customDialog.getWindow().getAttributes().windowAnimations=R.style.MyAnimation;
		// Must come before setContentView, like any window feature request.
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 

		customDialog.setContentView(R.layout.fragment_home_screen_validation_alert);

		TextView tvinformation = (TextView) customDialog.findViewById(R.id.fragment_home_screen_alert_title);
		Button dismissButton = (Button) customDialog.findViewById(R.id.fragment_home_screen_alert_title_ok_button);
		tvinformation.setText(""+information);

		dismissButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				customDialog.dismiss();

			}
		});

		customDialog.show();
		// Lets the back key dismiss the dialog as well as the OK button.
		customDialog.setCancelable(true);
	}
}
