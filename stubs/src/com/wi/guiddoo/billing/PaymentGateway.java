package com.wi.guiddoo.billing;

/**
 * Stand-in for the payment service a booking is paid through, which is not rebuilt here. It
 * takes no money and answers unpaid; only a test's own call to answerPaid changes that.
 */
public final class PaymentGateway {

	private static boolean paid;

	private PaymentGateway() {
	}

	/** Whether the booking's amount was paid. */
	public static boolean pay(String tourId, int amount, String currency) {
		return paid;
	}

	/** For tests only. */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}
}
