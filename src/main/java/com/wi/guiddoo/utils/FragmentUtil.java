/*
 * Adds screens on top of the container whose id Drawer.id holds, each on the back stack, so the
 * back handler can pop them one at a time and finish the activity when only the first is left.
 * Static fields hold the city, tour, place and song data that screens hand to one another, so any
 * screen can read what another wrote for as long as the process lives. Dialogs are built from
 * layouts: one for place information, and logout confirmations that share one yes/no helper, which
 * runs the chosen action after dismissing.
 */
package com.wi.guiddoo.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.wi.guiddoo.entity.BMGToursandActivitiesEntity;
import com.wi.guiddoo.entity.BMGViatorDestinationEntity;
import com.wi.guiddoo.entity.BMGcityEntity;
import com.wi.guiddoo.entity.CityData;
import com.wi.guiddoo.entity.GuiddooPlacesOfInterest;
import com.wi.guiddoo.entity.RestaurantResultsEntity;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.singaporecityguide.HomeScreenDrawer;
import com.wi.guiddoo.singaporecityguide.Launcher;

/**
 * Opens screens in the city guide's container, and holds the data the screens share.
 */
public class FragmentUtil {

	public static CityData city = new CityData();

	public static BMGToursandActivitiesEntity BMGTour;

	public static List<BMGToursandActivitiesEntity> BMGToursList = new ArrayList<BMGToursandActivitiesEntity>();

	public static List<BMGcityEntity> BMGcityList = new ArrayList<BMGcityEntity>();

	public static List<BMGViatorDestinationEntity> BMGViatorDestinationList = new ArrayList<BMGViatorDestinationEntity>();

	public static Map<String, String> BMGUUIDMap = new HashMap<String, String>();

	public static RestaurantResults restaurant = new RestaurantResults();

	public static List<GuiddooPlacesOfInterest> restaurantResultsList = new ArrayList<GuiddooPlacesOfInterest>();

	public static List<GuiddooPlacesOfInterest> mallsResultsList = new ArrayList<GuiddooPlacesOfInterest>();

	public static List<GuiddooPlacesOfInterest> nightLifeResultsList = new ArrayList<GuiddooPlacesOfInterest>();

	public static List<GuiddooPlacesOfInterest> spaResultsList = new ArrayList<GuiddooPlacesOfInterest>();

	public static String songTitle = "";

	public static String songGuide = "";

	public static String songThumbnail = "";

	/**
	 * The last information dialog opened, kept so isDialogVisible can report on it; each call to
	 * openInformationDialog replaces it.
	 */
	private static Dialog informationDialog;

	/**
	 * A nearby-places search: its status, the token of its next page and its results.
	 */
	public static class RestaurantResults {
		private String status;
		private String next_page_token;
		public List<RestaurantResultsEntity> restaurantResultsList = new ArrayList<RestaurantResultsEntity>();

		public void setStatus(String status) {
			this.status = status;
		}

		public void setNext_page_token(String next_page_token) {
			this.next_page_token = next_page_token;
		}
	}

	public static void changeFragment(FragmentActivity activity, Fragment fragment) {
		changeFragment(activity, fragment, null);
	}

	public static void changeFragment(FragmentActivity activity, Fragment fragment, String tag) {
		FragmentManager manager = activity.getSupportFragmentManager();
		// The screen is added, not replaced, so the previous one stays underneath, and
		// addToBackStack(null) lets one pop remove it again; tag is null when the two-argument
		// form is used.
		manager.beginTransaction().addToBackStack(null).add(Drawer.id, fragment, tag).commit();
		// Runs the commit now rather than on a later turn of the main loop, so the caller can find
		// the fragment or read the back stack count straight after.
		manager.executePendingTransactions();
	}

	public static void toggleDrawer() {
		// isDrawerVisible is true even while the drawer is only partly shown, so a drawer that is
		// open or opening is closed, and only a fully closed one is opened.
		if (Drawer.drawerLayout.isDrawerVisible(Drawer.mainNavigationLayout)) {
			Drawer.drawerLayout.closeDrawers();
		} else {
			Drawer.drawerLayout.openDrawer(Drawer.mainNavigationLayout);
		}
	}

	/**
	 * Back in the city guide: closes the top screen; on the city tabs it leaves the guide.
	 */
	public static void fragmentBackStackNavigation(FragmentActivity activity) {
		FragmentManager manager = activity.getSupportFragmentManager();
		// A count of 1 means only the first added screen is left, and popping it would empty the
		// container, so the activity finishes instead; with three screens added, back pops to two,
		// then to one, then finishes.
		if (manager.getBackStackEntryCount() > 1) {
			manager.popBackStackImmediate();
		} else {
			activity.finish();
		}
	}

	public static void openInformationDialog(FragmentActivity activity, String description, String title, String guide) {
		informationDialog = new Dialog(activity);
		// The animation is set before show. FEATURE_NO_TITLE has to be requested before
		// setContentView, because Dialog refuses window features once content is set.
		informationDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
		informationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		informationDialog.setContentView(R.layout.fragment_recomendation_pager_section_map_info);
		// The text is the title, a blank line, the description, and a guide line only when guide
		// is non-empty; title "Dome", description "Main hall" and guide null give "Dome\n\nMain
		// hall".
		String text = title + "\n\n" + description;
		if (guide != null && !guide.isEmpty()) {
			text += "\n\nGuide: " + guide;
		}
		((TextView) informationDialog.findViewById(R.id.custom_dialog_info)).setText(text);
		// The listener captures this local copy, so its button still dismisses its own dialog even
		// after a later call has replaced informationDialog.
		final Dialog dialog = informationDialog;
		informationDialog.findViewById(R.id.dismiss_dialogue).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		informationDialog.show();
	}

	public static boolean isDialogVisible() {
		// False before any dialog has been opened and after the last one was dismissed.
		return informationDialog != null && informationDialog.isShowing();
	}

	/**
	 * Asks before logging out; on yes the Facebook and Google logins end and the drawer shows the
	 * guest again.
	 */
	public static void appCloseDialog(final Drawer drawer) {
		confirm(drawer, "Do you want to logout?", new Runnable() {
			@Override
			public void run() {
				// The order matters: the social sessions end first, then the profile becomes
				// GUEST, the social flag is cleared and the saved token preferences are wiped, and
				// only then is the drawer redrawn, so it reads the guest state.
				drawer.LogOutFromFacebook();
				if (Launcher.mSimpleFacebook != null) {
					Launcher.LogoutFromFaceBook();
				}
				Drawer.googleLogout();
				LocalData.getInstance().setPROFILE_NAME("GUEST");
				Launcher.isUserLogedinAsSocial = false;
				SocialMediaLogin.clearUserPersist();
				Drawer.updateDrawerUI();
			}
		});
	}

	/**
	 * Unlike appCloseDialog, yes here only ends the launcher's Facebook session; the profile name,
	 * the Google login and the stored token are left as they are.
	 */
	public static void appCloseDialogFromHomeScreenDrawer(final HomeScreenDrawer homeScreenDrawer) {
		confirm(homeScreenDrawer, "Do you want to logout?", new Runnable() {
			@Override
			public void run() {
				if (Launcher.mSimpleFacebook != null) {
					Launcher.LogoutFromFaceBook();
				}
			}
		});
	}

	/**
	 * Both logout dialogs use this helper. No only dismisses; Yes dismisses first and then runs
	 * onYes in the click handler, so the action runs after the dialog is gone.
	 */
	private static void confirm(Activity activity, String question, final Runnable onYes) {
		final Dialog dialog = new Dialog(activity);
		dialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.close_activity);
		((TextView) dialog.findViewById(R.id.close_activity_title)).setText(question);
		((Button) dialog.findViewById(R.id.close_activity_no_button)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		((Button) dialog.findViewById(R.id.close_activity_yes_button)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				onYes.run();
			}
		});
		dialog.show();
	}
}
