/*
 * Builds the tabs for a place of interest from the static
 * PlacesOfInterestInfo.guiddooPlacesofInterestObj, which must be set, with a non-null reviews
 * list, before the pager queries this adapter. A Description tab appears only for a non-empty
 * description, and a Reviews tab only for a non-empty reviews list. getCount rebuilds the shared
 * CONTENT title array, and getItem and getPageTitle both map positions by the same description
 * check.
 */
package com.wi.guiddoo.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.wi.guiddoo.fragments.PlacesOfInterestContact;
import com.wi.guiddoo.fragments.PlacesOfInterestDescription;
import com.wi.guiddoo.fragments.PlacesOfInterestInfo;
import com.wi.guiddoo.fragments.PlacesOfInterestInformation;
import com.wi.guiddoo.fragments.PlacesOfInterestReviews;

public class POIItemTabAdapter extends FragmentStatePagerAdapter {

	public POIItemTabAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
	}

	/**
	 * Holds the tab titles. The array is static and getCount replaces it, so getPageTitle returns
	 * the titles from the latest getCount call.
	 */
	private static String[] CONTENT = new String[] { "Description",
			"Information", "Contact", "Reviews" };

	@Override
	public int getCount() {
		// The description tab is shown only when there is a description,
		// the reviews tab only when there are reviews
		if (PlacesOfInterestInfo.guiddooPlacesofInterestObj
				.getDescription() == null
				|| PlacesOfInterestInfo.guiddooPlacesofInterestObj.getDescription()
						.equalsIgnoreCase("")) {

			// Example: a place with no description and no reviews gets two tabs, Information and
			// Contact.
			if (PlacesOfInterestInfo.guiddooPlacesofInterestObj.reviews.size() == 0)
				CONTENT = new String[] { "Information", "Contact" };
			else
				CONTENT = new String[] { "Information", "Contact", "Reviews" };

		} else {
			if (PlacesOfInterestInfo.guiddooPlacesofInterestObj.reviews.size() == 0)
				CONTENT = new String[] { "Description", "Information", "Contact" };
			else
				CONTENT = new String[] { "Description", "Information",
						"Contact", "Reviews" };

		}

		// Example: a place with a description and three reviews gives 4.
		return CONTENT.length;
	}

	@Override
	public Fragment getItem(int index) {
		Fragment x;

		// Without a description, every page moves down one place: 0 is Information, 1 is Contact
		// and 2 is Reviews. With a description, 0 is Description, 1 Information, 2 Contact and 3
		// Reviews.
		switch (index) {
		case 0:
			if (PlacesOfInterestInfo.guiddooPlacesofInterestObj
					.getDescription() == null
					|| PlacesOfInterestInfo.guiddooPlacesofInterestObj
							.getDescription().equalsIgnoreCase("")) {
				x = new PlacesOfInterestInformation();
			} else {
				x = new PlacesOfInterestDescription();
			}
			break;
		case 1:
			if (PlacesOfInterestInfo.guiddooPlacesofInterestObj
					.getDescription() == null
					|| PlacesOfInterestInfo.guiddooPlacesofInterestObj
							.getDescription().equalsIgnoreCase("")) {
				x = new PlacesOfInterestContact();
			} else {
				x = new PlacesOfInterestInformation();

			}
			break;
		case 2:
			if (PlacesOfInterestInfo.guiddooPlacesofInterestObj
					.getDescription() == null
					|| PlacesOfInterestInfo.guiddooPlacesofInterestObj
							.getDescription().equalsIgnoreCase("")) {
				if (PlacesOfInterestInfo.guiddooPlacesofInterestObj.reviews
						.size() == 0) {
					// In this case getCount reports only two pages, so index 2 lies beyond the
					// page count.
					x = null;
				} else {
					x = new PlacesOfInterestReviews();
				}
			} else {
				x = new PlacesOfInterestContact();

			}

			break;
		case 3:
			x = new PlacesOfInterestReviews();
			break;
		default:
			x = new PlacesOfInterestDescription();
			break;

		}
		return x;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo keeps the position within the current CONTENT length.
		return CONTENT[position % CONTENT.length];
	}

}
