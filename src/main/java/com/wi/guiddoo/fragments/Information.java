/*
 * Shows four tappable tiles (weather, currency, transport, language converter), each with a
 * background bitmap decoded from a resource. When a tile is tapped, the network is checked. If it
 * is available, an analytics event is logged and the matching detail fragment is swapped in. If
 * not, a dialog that cannot be cancelled explains that the device is offline. The layout is
 * inflated in onCreateView, but lookups, backgrounds and listeners are set up in init, which runs
 * each time setMenuVisibility reports the fragment as visible; init therefore needs the inflated
 * view to exist by then.
 */
package com.wi.guiddoo.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.ImageUtil;
import com.wi.guiddoo.utils.InternetConnection;

/**
 * This class is in charge of displaying the results in 4 views:
 * <ol>
 * <li> a language converter.</li>
 * <li> a weather information.</li>
 * <li> a source of transport </li>
 * <li> a converter of currency. </li>
 * </ol>
 */
public class Information extends Fragment implements OnClickListener {

    
    /**
     * Root of the inflated layout; init looks up every child view through it, and
     * setMenuVisibility uses its window token to hide the keyboard.
     */
    private View view;
    private RelativeLayout relativeWeather, relativeCurrency, relativetransport,relativeLanguageConverter;
    ImageView weather, currency, transport,languageConverter;
    /**
     * Holds the most recently decoded tile background; it is overwritten once per tile, so after
     * loadDecodedImages it refers to the language converter background.
     */
    private Bitmap relativeBackgroundBitmap;
    private TextView languageTxt, weatherTxt, transportTxt, currencyTxt;

    public Information() {
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_information, container, false);
        // Records an "Info" screen view each time the view is created, not each time the fragment
        // becomes visible.
        AppController.getInstance().trackScreenView("Info");
        return view;
    }

    
    /**
     * The layouts must be looked up before loadDecodedImages runs, because that method sets their
     * backgrounds. Since this runs on every visibility change, the backgrounds are decoded and the
     * listeners attached again each time.
     */
    private void init() {
        
        // relative layouts
        relativeWeather = (RelativeLayout) view.findViewById(R.id.information_weather_layout);
        relativeCurrency = (RelativeLayout) view.findViewById(R.id.information_currency_layout);
        relativetransport = (RelativeLayout) view.findViewById(R.id.information_transport_layout);
        relativeLanguageConverter=(RelativeLayout) view.findViewById(R.id.information_language_converter_layout);
        
        // image views
        weather = (ImageView) view.findViewById(R.id.information_weather_image);
        currency = (ImageView) view.findViewById(R.id.information_currency_image);
        transport = (ImageView) view.findViewById(R.id.information_transport_image);
        languageConverter= (ImageView) view.findViewById(R.id.information_language_converter_image);
        
        // load images
        loadDecodedImages();
        // text views
        
        languageTxt= (TextView) view.findViewById(R.id.information_language_converter_text);
        weatherTxt = (TextView) view.findViewById(R.id.information_weather_text);
        transportTxt =(TextView) view.findViewById(R.id.information_transport_text);
        currencyTxt = (TextView) view.findViewById(R.id.information_currency_text);
      // click listeners
        relativeLanguageConverter.setOnClickListener(this);
        relativeWeather.setOnClickListener(this);
        relativetransport.setOnClickListener(this);
        relativeCurrency.setOnClickListener(this);

        // Forces all four labels visible, whatever visibility the layout gives them.
        languageTxt.setVisibility(View.VISIBLE);
        weatherTxt.setVisibility(View.VISIBLE);
        transportTxt.setVisibility(View.VISIBLE);
        currencyTxt.setVisibility(View.VISIBLE);

        // fonts
        languageTxt.setTypeface(Drawer.latoRegular);
        weatherTxt.setTypeface(Drawer.latoRegular);
        transportTxt.setTypeface(Drawer.latoRegular);
        currencyTxt.setTypeface(Drawer.latoRegular);



    }

    /**
     * Decodes the drawable through ImageUtil, passing 250 and 40 as the requested size, and also
     * stores the result in relativeBackgroundBitmap before returning it.
     */
    private Bitmap getBitmapForButton(int pictureid)
    {
        relativeBackgroundBitmap =ImageUtil.decodeSampledSmallBitmapFromResource(getResources(), pictureid, 250, 40);
        return relativeBackgroundBitmap;
    }

    /**
     * Each tile gets a fresh BitmapDrawable built from its own decoded bitmap; the shared field
     * only passes the bitmap along between the two calls.
     */
    private void loadDecodedImages() {

        relativeBackgroundBitmap=getBitmapForButton(R.drawable.bg_weather);
        relativeWeather.setBackgroundDrawable(new BitmapDrawable(getResources(), relativeBackgroundBitmap));
        relativeBackgroundBitmap=getBitmapForButton(R.drawable.bg_currency);
        relativeCurrency.setBackgroundDrawable(new BitmapDrawable(getResources(), relativeBackgroundBitmap));
        relativeBackgroundBitmap=getBitmapForButton(R.drawable.bg_transport);
        relativetransport.setBackgroundDrawable(new BitmapDrawable(getResources(), relativeBackgroundBitmap));
        relativeBackgroundBitmap=getBitmapForButton(R.drawable.bg_language_converter);
        relativeLanguageConverter.setBackgroundDrawable(new BitmapDrawable(getResources(), relativeBackgroundBitmap));

    }

   

    /**
     * The network check runs at tap time, so connectivity is re-evaluated on every tap. The break
     * inside each if leaves the switch after navigating, so control never falls through into the
     * next case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.information_language_converter_layout:
                if(InternetConnection.isNetworkAvailable(getActivity())) {
                    googleAnalytucsEvents("Language Converter");
                    FragmentUtil.changeFragment(getActivity(), new InformationGoogleLanguageConverter());
                    break;
                }
                else {
                    openAlertDialog("You are offline. Please check your internet connection.");
                }
                break;

            case R.id.information_weather_layout:
                if(InternetConnection.isNetworkAvailable(getActivity())) {
                    googleAnalytucsEvents("Weather");
                    FragmentUtil.changeFragment(getActivity(), new InformationWeather());
                    break;
                }
                else {
                    openAlertDialog("You are offline. Please check your internet connection.");
                }
                break;

            case R.id.information_transport_layout:
                if(InternetConnection.isNetworkAvailable(getActivity())) {
                    googleAnalytucsEvents("Transport");
                    FragmentUtil.changeFragment(getActivity(), new InformationTransport());
                    break;
                }
                else {
                    openAlertDialog("You are offline. Please check your internet connection.");
                }
                break;

            case R.id.information_currency_layout:
                if(InternetConnection.isNetworkAvailable(getActivity())) {
                    googleAnalytucsEvents("Currency");
                    FragmentUtil.changeFragment(getActivity(), new InformationCurrency());
                    break;
                }
                else {
                    openAlertDialog("You are offline. Please check your internet connection.");
                }
                break;
            default:
                break;
        }

    }
    /**
     * Uses a fixed category with the action "Info." plus the type, for example "Weather" gives
     * "Info.Weather", and a single space as the label.
     */
    public void googleAnalytucsEvents(String Type){
        AppController.getInstance().trackEvent("Hagia Sophia Tour Guide","Info."+Type, " ");
    }


    /**
     * Runs when the fragment becomes visible in its host. It hides the soft keyboard first. Any
     * exception there, such as a null activity or view, is swallowed so that init still runs.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            try {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } catch (Exception e) {
            }
            this.init();
        }
    }


    /**
     * Draws an opaque rounded rectangle with a 10-pixel corner radius onto a transparent ARGB_8888
     * canvas the same size as the input. It then draws the input with SRC_IN, so the source pixels
     * survive only where the rectangle was painted. For a 100x40 input, the output is 100x40 with
     * each corner cut along a 10-pixel arc. The grey colour acts only as a mask and never shows.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = 10;

        paint.setAntiAlias(true);
        // Clearing to fully transparent gives the corners outside the rounded rectangle zero
        // alpha, so SRC_IN drops the source there.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps the source colour but takes the destination alpha, so the grey is replaced
        // by the bitmap inside the shape.
        paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }
    /**
     * The title feature is removed before setContentView because Android requires window features
     * to be requested before content is set.
     */
    private void openAlertDialog(String information) {
        final Dialog customDialog = new Dialog(getActivity());
        customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;

        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.fragment_home_screen_validation_alert);

        TextView tvinformation = (TextView) customDialog
                .findViewById(R.id.fragment_home_screen_alert_title);
        Button dismissButton = (Button) customDialog
                .findViewById(R.id.fragment_home_screen_alert_title_ok_button);

        // Concatenating with an empty string makes a null message show as the text "null" rather
        // than throwing.
        tvinformation.setText(""+ information);

        dismissButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });

        customDialog.show();
        // Because the dialog is made non-cancelable, the back key and outside touches do nothing,
        // and the OK button wired above is the only way to close it.
        customDialog.setCancelable(false);
    }
}
