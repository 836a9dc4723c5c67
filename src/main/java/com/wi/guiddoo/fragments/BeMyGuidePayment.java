/*
 * Shows a summary of one booking and a pay button. The button passes the tour id, amount and
 * currency to PaymentGateway.pay, and its boolean result chooses between a confirmation and a
 * not-completed message.
 */
package com.wi.guiddoo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wi.guiddoo.billing.PaymentGateway;
import com.wi.guiddoo.entity.ToursActivitesPaymentEntity;
import com.wi.guiddoo.hagiasophia.R;

/**
 * The booking to pay, and the answer of the payment service.
 */
public class BeMyGuidePayment extends Fragment {

	/**
	 * Set by the one-argument constructor; read by onCreateView for the summary and by the pay
	 * button.
	 */
	private ToursActivitesPaymentEntity booking;

	public BeMyGuidePayment() {
	}

	public BeMyGuidePayment(ToursActivitesPaymentEntity booking) {
		this.booking = booking;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_be_my_guide_payment, container, false);
		((TextView) view.findViewById(R.id.payment_booking)).setText(booking.getTourName() + "\n" + booking.getCheckInDate() + "  "
				+ booking.getCheckintime() + "\nAdults: " + booking.getNoOfAdults() + "  Children: " + booking.getNoOfChild()
				+ "\nTotal: " + booking.getCurrency() + " " + booking.getAmount());
		final TextView result = (TextView) view.findViewById(R.id.payment_result);
		view.findViewById(R.id.payment_pay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap calls pay again and replaces the message. The result is used directly,
				// so the click handler waits until pay returns.
				result.setText(PaymentGateway.pay(booking.getTourId(), booking.getAmount(), booking.getCurrency())
						? "Payment received. Your booking is confirmed."
						: "Payment not completed: the payment service answered unpaid.");
			}
		});
		return view;
	}
}
