/*
 * Shows the booking to be reviewed and lets the user apply a coupon before going to payment. The
 * booking, image link, currency, head counts and coupon are held in static fields. The constructor
 * sets them and also keeps them in the arguments; onCreate then reloads them from the arguments. A
 * matching coupon takes a percentage off the amount, and the new total is shown a second later.
 * Checkout opens BeMyGuidePayment with the booking entity.
 */
package com.wi.guiddoo.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wi.guiddoo.entity.ToursActivitesPaymentEntity;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.ImageUtil;

public class CheckoutReview extends Fragment{
	View view;
	/**
	 * Static, so the newest CheckoutReview instance's values replace those of any earlier one.
	 */
	public static ToursActivitesPaymentEntity toursActivitiesConfirmation;
	public static String imageUrl;
	public ImageView tourImage;
	public TextView tourName,dateAndTime,noOfPeopleDisplay,totalPriceDisplay,totalPrice,infoHeading;
	public Button checkout,coupon_apply;
	public static int Adults;
	public static int Child;
	public static String CouponCode;
	public EditText coupon_code;
	public TextView noOfPeople_adults;
	public TextView noOfPeople_child;
	/**
	 * A whole-number percentage, read from the arguments in onCreate.
	 */
	int CouponValue;
	public static int totalprice;
	public static String currency;
	public CheckoutReview(ToursActivitesPaymentEntity toursActivitesPaymentEntity,String url,String currency,int adults,int child,String CouponCode,String CouponValue){
		this.toursActivitiesConfirmation = toursActivitesPaymentEntity;
		this.imageUrl=url;
		this.currency= currency;
		this.Adults=adults;
		this.Child=child;
		this.CouponCode=CouponCode;
		// An empty coupon value counts as 0 percent. Any other text that is not an integer throws
		// NumberFormatException here.
		this.CouponValue=Integer.parseInt(CouponValue.equalsIgnoreCase("")?"0":CouponValue);
		// kept in the arguments too, for the screen the system creates again
		Bundle arguments = new Bundle();
		arguments.putSerializable("booking", toursActivitesPaymentEntity);
		arguments.putString("url", url);
		arguments.putString("currency", currency);
		arguments.putInt("adults", adults);
		arguments.putInt("child", child);
		arguments.putString("CouponCode", CouponCode);
		arguments.putInt("CouponValue", this.CouponValue);
		setArguments(arguments);
	}

	public CheckoutReview() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reloads every field from the arguments, so a screen recreated by the system gets the
		// same values the constructor stored.
		toursActivitiesConfirmation = (ToursActivitesPaymentEntity) getArguments().getSerializable("booking");
		imageUrl = getArguments().getString("url");
		currency = getArguments().getString("currency");
		Adults = getArguments().getInt("adults");
		Child = getArguments().getInt("child");
		CouponCode = getArguments().getString("CouponCode");
		CouponValue = getArguments().getInt("CouponValue");
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_checkout_review_page, container,false);
		tourImage = (ImageView) view.findViewById(R.id.checkout_imageview);
		dateAndTime = (TextView)view.findViewById(R.id.checkout_Date_and_time);
		tourName = (TextView)view.findViewById(R.id.checkout_tour_name);
		noOfPeople_adults = (TextView)view.findViewById(R.id.checkout_count_no_of_adults);
		noOfPeople_child = (TextView)view.findViewById(R.id.checkout_count_no_of_children);
		totalPrice = (TextView)view.findViewById(R.id.checkout_total_price);
		infoHeading = (TextView) view.findViewById(R.id.information_heading);
		infoHeading.setText("Review Booking");
		noOfPeopleDisplay = (TextView)view.findViewById(R.id.checkout_no_of_people);
		totalPriceDisplay = (TextView)view.findViewById(R.id.checkout_total_price_display);
		totalPrice.setText("Total Price:");
		noOfPeopleDisplay.setText("No. Of People:");
		checkout = (Button)view.findViewById(R.id.checkout_tour_booking);
		coupon_code = (EditText)view.findViewById(R.id.checkout_coupon);
		coupon_apply = (Button)view.findViewById(R.id.checkout_coupon_check);
				
		// The date and the time are separated by four tab characters and a space on a single line.
		dateAndTime.setText(toursActivitiesConfirmation.getCheckInDate()+"\t\t\t\t "+toursActivitiesConfirmation.getCheckintime());
		tourName.setText(toursActivitiesConfirmation.getTourName());
		noOfPeople_adults.setText(""+Adults);
		noOfPeople_child.setText(""+Child);
		dateAndTime.setTypeface(Drawer.latoRegular);
		tourName.setTypeface(Drawer.latoRegular);
		noOfPeople_adults.setTypeface(Drawer.latoRegular);
		noOfPeople_child.setTypeface(Drawer.latoRegular);		
		totalPrice.setTypeface(Drawer.latoRegular);
		totalPriceDisplay.setTypeface(Drawer.latoRegular);
		/**Display Picture*/
		ImageUtil.displayImageWithoutSaving(imageUrl, tourImage,getActivity(),R.drawable.bg_no_img_300p);
		// Without a currency, only the amount is shown.
		if(currency == null){
			totalPriceDisplay.setText(""+toursActivitiesConfirmation.getAmount());
		}else
			totalPriceDisplay.setText(currency+" "+toursActivitiesConfirmation.getAmount());
		
		coupon_apply.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			// The total starts again from the booking amount on each click, so applying the coupon
			// twice does not stack the discount.
			totalprice =toursActivitiesConfirmation.getAmount();	
			// A coupon must match CouponCode to count, ignoring case; an empty field gives only a
			// toast.
			if(coupon_code.getText().toString().equalsIgnoreCase("")||coupon_code.getText().toString() == null)
			{
				GuiddooLog.doToast(getActivity(),"No coupon applied!");
				
			}else if(coupon_code.getText().toString().equalsIgnoreCase(CouponCode))
				{coupon_apply.setClickable(true);						
						// CouponValue is a percentage of the total price
						totalprice = totalprice -(CouponValue*totalprice/100);
						// The new total shows after a 1000 ms delay, posted to a Handler on this
						// thread.
						Handler h = new Handler();
						h.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								totalPriceDisplay.setText(""+totalprice);
								
							}
						},1000);
				} 
				
			else{
				coupon_apply.setClickable(true);
				GuiddooLog.doToast(getActivity(),"Coupon code invalid or has expired!");
			}
			}
		});
		checkout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the booking entity is passed on; the discounted total stays in the static
				// totalprice field.
				FragmentUtil.changeFragment(getActivity(),new BeMyGuidePayment(toursActivitiesConfirmation));	
			}
		});
		// With pan mode, the window shifts when the keyboard opens for the coupon field, instead
		// of resizing.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		return view;
	}
	

}
