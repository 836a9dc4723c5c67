package com.wi.guiddoo.fragments;

import com.wi.guiddoo.entity.ToursActivitesPaymentEntity;

import android.support.v4.app.Fragment;

/**
 * Placeholder until its issue (tours) builds the screen.
 */
public class BeMyGuidePayment extends Fragment {

	public BeMyGuidePayment(ToursActivitesPaymentEntity payment) {
	}
}
