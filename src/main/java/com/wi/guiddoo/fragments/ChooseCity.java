/*
 * Shows a searchable list of city names, taken from the first source available: names already held
 * in LocalData, a cached JSON file on external storage, or the GetCityNames web service, whose
 * parsed response is then written to that file. onCreateView reads the launch flag, init binds
 * views and listeners and builds the cache path, and getCityNames then picks the source, leaving
 * the search box disabled until a list is shown. Typing refills the shared cityNames list from
 * LocalData's CITY_NAMES, and the adapter is rebuilt over it. Picking a row stores the name in
 * LocalData, copies it into HomeScreen's destination field, and either opens HomeScreen or pops
 * the back stack.
 */
package com.wi.guiddoo.fragments;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.wi.guiddoo.adapters.ChooseCityAdapter;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.interfaces.OnJsonCallBackResponse;
import com.wi.guiddoo.jsonrespose.JSON;
import com.wi.guiddoo.parsing.GetCityNamesParsing;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.HomeScreenDrawer;
import com.wi.guiddoo.utils.AppConstants;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.ImageUtil;
import com.wi.guiddoo.utils.InternetConnection;
import com.wi.guiddoo.utils.LocalData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;

/**
 * onCreateView reads isFromApp from the arguments bundle, so an instance needs arguments set, as
 * the one-argument constructor does, before its view is created.
 */
public class ChooseCity extends Fragment {

    private View view;
    public ArrayAdapter<String> adapter;
    public ChooseCityAdapter cityAdapter;
    public ListView chooseCityListView;
    private Button dismissbtn;
    private EditText chooseCityedt;
    private TextView noDataText, noDataAPI,pageTitle;
    /**
     * Rows currently on screen; every adapter here is built over this list and filterList clears
     * and refills it, so a clicked position always indexes the row the user saw.
     */
    public List<String> cityNames;
    private ProgressBar cityProgress;
    /**
     * True makes dismiss finish the activity and a selection add HomeScreen; false makes both
     * simply pop the back stack.
     */
    private boolean mIsFromApp= false;
    private ImageView guiddooLogo;
    /**
     * Full path of the cached city JSON, built in init and shared by saveJSONResponseOnSDcard,
     * readJSONFromSDcard and the delete in getCityNames.
     */
    public String fileName;
    public String edit_city_name;

    public ChooseCity(boolean isFromApp) {
        mIsFromApp= isFromApp;
        // kept in the arguments, for the screen the system creates again
        Bundle arguments = new Bundle();
        arguments.putBoolean("isFromApp", isFromApp);
        setArguments(arguments);
    }

    /**
     * Used when the system recreates the fragment; the arguments bundle set earlier is restored by
     * the framework, so the flag survives.
     */
    public ChooseCity() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_choose_city, container, false);
        // Overwrites the field from the arguments so a recreated instance, built with the empty
        // constructor, gets the same value.
        mIsFromApp = getArguments().getBoolean("isFromApp");
        init();
        AppController.getInstance().trackScreenView("CityList");
        // Must run after init, because it uses fileName, cityNames and the views that init binds.
        getCityNames();
        return view;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    public void init() {
        fileName = new StringBuilder().append(AppConstants.SDCARD_PATH).append("CityNames.txt").toString();
        cityNames = new ArrayList<String>();
        chooseCityListView = (ListView) view.findViewById(R.id.fragment_choose_city_list);
        chooseCityedt = (EditText) view.findViewById(R.id.fragment_choose_city_edit);
        // Stays disabled until one of the load paths in getCityNames or getAllCitYNames fills the
        // list and enables it.
        chooseCityedt.setEnabled(false);
        dismissbtn = (Button) view.findViewById(R.id.choose_city_dismiss_button);
        noDataText = (TextView) view.findViewById(R.id.fragment_choose_city_no_data);
        noDataAPI = (TextView) view.findViewById(R.id.fragment_choose_city_api_no_data);
        cityProgress = (ProgressBar) view.findViewById(R.id.fragment_choose_city_progress);
        guiddooLogo = (ImageView) view.findViewById(R.id.fragment_choose_city_progress_bar_guiddoo_logo);
        pageTitle = (TextView) view.findViewById(R.id.choose_city_title);

        // Spins the logo around its vertical axis once every 3600 ms without end; the load paths
        // hide it once names arrive.
        ObjectAnimator animation = ObjectAnimator.ofFloat(guiddooLogo, "rotationY", 0.0f, 360f);
        animation.setDuration(3600);
        animation.setRepeatCount(ObjectAnimator.INFINITE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.start();

        Typeface typeSanRegular= Typeface.createFromAsset(getActivity().getAssets(), "System San Francisco Display Regular.ttf");
        pageTitle.setTypeface(typeSanRegular);
        noDataText.setTypeface(typeSanRegular);
        noDataAPI.setTypeface(typeSanRegular);
        chooseCityedt.setTypeface(typeSanRegular);

        // A 0–100 scale, matching the percentage that onProgress computes from the download.
        cityProgress.setProgress(0);
        cityProgress.setMax(100);
        cityProgress.setVisibility(View.VISIBLE);
        if (LocalData.getInstance().CITY_NAMES.length == 0) {
            cityProgress.setVisibility(View.VISIBLE);
        }

        //When city name is clicked
        chooseCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes cityNames, which after filtering holds only matching names,
                // so the stored name matches the tapped row.
                LocalData.getInstance().setCITY_NAME(cityNames.get(position));
                hideKeyboard(ChooseCity.this.view);
                if (mIsFromApp) {
                    FragmentManager fragmentManagers = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManagers.beginTransaction();
                    fragmentTransaction.addToBackStack(null);
                    // Adds HomeScreen on top of this screen with a back stack entry;
                    // executePendingTransactions runs it at once instead of on a later main-loop
                    // pass.
                    fragmentTransaction.add(HomeScreenDrawer.homeScreenContainerid, new HomeScreen()).commit();
                    fragmentManagers.executePendingTransactions();
                } else {
                    backStackPopUp();
                }
                HomeScreen.etDestination.setText(cityNames.get(position));
            }
        });


        //When character is entered in edit text
        chooseCityedt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // filterList rebuilds cityNames first, so the size check below sees the filtered
                // result; an empty result hides the list and shows the message.
                filterList(s.toString());    //Filter list on the basis of characters
                if (cityNames.size() == 0) {
                    chooseCityListView.setVisibility(View.INVISIBLE);
                    noDataText.setText("No city found. Please enter a valid city name.");
                } else {
                    chooseCityListView.setVisibility(View.VISIBLE);
                    // A new adapter is made on every keystroke over the refilled list.
                    cityAdapter = new ChooseCityAdapter(getActivity(), R.layout.fragment_choose_city_adapter, cityNames);
                    chooseCityListView.setAdapter(cityAdapter);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        dismissbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside this listener view is the fragment's root field, since the click argument
                // is named v.
                hideKeyboard(view);
                if (mIsFromApp) {
                    getActivity().finish();
                } else {
                    backStackPopUp();
                }

            }
        });
    }

    /**
     * Pops the top back stack entry; shared by dismiss, selection when not launched from the app,
     * and the alert's OK button.
     */
    public void backStackPopUp() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        fragmentManager.popBackStack();
    }

    //creates list while user entering character in search box or first time
    public void createList() {
        for (int i = 0; i < LocalData.getInstance().CITY_NAMES.length; i++) {
            cityNames.add(LocalData.getInstance().CITY_NAMES[i]);
        }
    }

    /**
     * Posts to SaveSearchLog through JSON.JSONPost, showing a progress bar that the callback
     * hides; the response is only logged.
     */
    public void addCityToGuiddoo(String cityName) {

        String ADD_CITY_API = AppConstants.SERVER + "/WebServicepublished1/Guiddoo_Service.svc/SaveSearchLog";
        // replaceAll reads its first argument as a regex and its second as a replacement pattern,
        // so a '$' or backslash in cityName is treated specially.
        ADD_CITY_API = ADD_CITY_API.replaceAll("CITY_NAME", "" + cityName);
        GuiddooLog.doLog("HomeScreen", "getResponseFromGuiddooSearch()-" + ADD_CITY_API);

        ImageUtil.showProgressBar(getActivity());
        JSON.JSONPost(ADD_CITY_API, new OnJsonCallBackResponse() {

            @Override
            public void onJSONResponse(boolean isResponded, String resultJSONs) {
                ImageUtil.hideProgressBar(getActivity());
                GuiddooLog.doLog("response", "= " + resultJSONs);
            }
        });
    }

    /**
     * Joins lines with no separator, so "a\nb" becomes "ab"; it closes the given stream once
     * reading ends.
     */
    public String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        while ((line = bufferedReader.readLine()) != null) {
            result += line;
        }
        /* Close Stream */
        inputStream.close();
        return result;
    }

    //called after character entered in search box
    public void filterList(String cityName) {
        // Upper-casing both the query and each name with Locale.ENGLISH makes the match
        // case-insensitive and independent of device locale: "sin" becomes "SIN", which
        // "SINGAPORE" contains.
        String tempName = cityName.toUpperCase(Locale.ENGLISH);
        cityNames.clear();
        // An empty query restores the full list through createList instead of matching every name.
        if (!tempName.equals("")) {
            for (int i = 0; i < LocalData.getInstance().CITY_NAMES.length; i++) {
                if (LocalData.getInstance().CITY_NAMES[i].toUpperCase(Locale.ENGLISH).contains(tempName)) {
                    cityNames.add(LocalData.getInstance().CITY_NAMES[i]);
                    noDataText.setText("");
                }
            }
        } else {
            noDataText.setText("");
            createList();
        }

    }

    //To disabling keyboard
    public void hideKeyboard(View view) {
        // Hides the soft keyboard tied to the window that holds the given view.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Acts only while the fragment is visible and names are loaded; the list rebuild and adapter
     * swap are posted to the UI thread with runOnUiThread.
     */
    public void updateTask() {
        if (isVisible()) {
            if (LocalData.getInstance().CITY_NAMES.length != 0) {
                GuiddooLog.doLog("ChooseCity", "updateTask if");
                cityProgress.setVisibility(View.INVISIBLE);
                guiddooLogo.setVisibility(View.INVISIBLE);
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        createList();
                        cityAdapter = new ChooseCityAdapter(getActivity(), R.layout.fragment_choose_city_adapter, cityNames);
                        chooseCityListView.setAdapter(cityAdapter);
                    }
                });


            }
        }
    }

    /**
     * Source order when the timestamp is unchanged: names in memory, then the cache file, then the
     * network, then an offline alert. When the timestamp changed, the cache file is deleted and
     * the web service is called without checking connectivity.
     */
    public void getCityNames() {
        File cityDataNames = new File(fileName);

        if (!LocalData.getInstance().IS_TIMESTAMP_CHANGED){
			/*If there is no change in timestamp means new city has not been added
			 * So just check that if file is exist or not
			 * If exist then read file from sdcard
			 * otherwise get all city names from web service
			 */


            if (LocalData.getInstance().CITY_NAMES.length != 0) {

                cityProgress.setVisibility(View.INVISIBLE);
                guiddooLogo.setVisibility(View.INVISIBLE);
                createList();
                cityAdapter = new ChooseCityAdapter(getActivity(), R.layout.fragment_choose_city_adapter, cityNames);
                chooseCityedt.setVisibility(View.VISIBLE);
                chooseCityedt.setEnabled(true);
                chooseCityListView.setAdapter(cityAdapter);
                noDataAPI.setVisibility(View.INVISIBLE);
                GuiddooLog.doLog("onSuccess", "getAllCitYNames");

            } else if (cityDataNames.exists()) {
                // GetCityNamesParsing fills LocalData from the file text and reports success; on
                // false nothing is shown and the progress bar stays visible.
                boolean cityListResponse = GetCityNamesParsing.getAllCityNames(readJSONFromSDcard());
                if (cityListResponse) {
                    if (LocalData.getInstance().CITY_NAMES.length != 0) {

                        cityProgress.setVisibility(View.INVISIBLE);
                        guiddooLogo.setVisibility(View.INVISIBLE);
                    }
                    createList();
                    cityAdapter = new ChooseCityAdapter(getActivity(), R.layout.fragment_choose_city_adapter, cityNames);
                    chooseCityedt.setVisibility(View.VISIBLE);
                    chooseCityedt.setEnabled(true);
                    chooseCityListView.setAdapter(cityAdapter);
                    noDataAPI.setVisibility(View.INVISIBLE);
                    GuiddooLog.doLog("onSuccess", "getAllCitYNames");

                }
            } else if (InternetConnection.isNetworkAvailable(getActivity())) {
                getAllCitYNames();

            } else {
                openAlertDialog("You are offline. Please check your internet connection.");
            }
        } else {
            if (cityDataNames.exists()) {
                // Removing the cache means stale names cannot be read back; a successful fetch
                // writes a fresh file.
                cityDataNames.delete();
            }

            getAllCitYNames();
        }
    }

    public void getAllCitYNames() {
        String ALL_CITY_NAME;
        // 60000 ms, a 60-second timeout on the request.
        int DEFAULT_TIMEOUT = 60000;
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(DEFAULT_TIMEOUT);
        ALL_CITY_NAME = AppConstants.SERVER + "/WebServicepublished1/Guiddoo_Service.svc/GetCityNames";

        client.get(ALL_CITY_NAME, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                // new String(byte[]) decodes with the platform default charset.
                String JSONResponse = new String(response);
                // The response can arrive after the fragment has left the screen; then nothing is
                // parsed, shown or cached.
                if (isVisible()) {
                    boolean cityListResponse = GetCityNamesParsing.getAllCityNames(JSONResponse);
                    if (cityListResponse) {
                        if (LocalData.getInstance().CITY_NAMES.length != 0) {

                            cityProgress.setVisibility(View.INVISIBLE);
                            guiddooLogo.setVisibility(View.INVISIBLE);
                        }
                        createList();
                        cityAdapter = new ChooseCityAdapter(getActivity(), R.layout.fragment_choose_city_adapter, cityNames);
                        chooseCityedt.setVisibility(View.VISIBLE);
                        chooseCityedt.setEnabled(true);
                        chooseCityListView.setAdapter(cityAdapter);
                        noDataAPI.setVisibility(View.INVISIBLE);
                        // Written only after parsing succeeded, so on this path the cache holds a
                        // response the parser accepted.
                        saveJSONResponseOnSDcard(JSONResponse);
                        GuiddooLog.doLog("onSuccess", "getAllCitYNames");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                GuiddooLog.doLog("onFailure", "getAllCitYNames");
                if (isVisible()) {
                    // Tapping OK in this alert also pops the back stack, leaving this screen.
                    openAlertDialog("The server is not responding at the moment. Please try again later.");
                    noDataAPI.setVisibility(View.VISIBLE);
                    noDataAPI.setText("Data not available");
                }
            }

            public void onRetry(int retryNo) {
            }

            public void onProgress(int now, int total) {
                // Percentage of bytes received: now 512 of total 2048 gives 25.0, cast to 25.
                double progress = (double) now / total * 100;
                int currentProgress = (int) progress;
                cityProgress.setProgress(currentProgress);
                super.onProgress(now, total);
            }
        });
    }

    /**
     * Builds a titleless dialog from the home screen's alert layout; its only button dismisses it
     * and then pops the back stack, so acknowledging either message leaves the screen.
     */
    private void openAlertDialog(String information) {
        final Dialog customDialog = new Dialog(getActivity());
        WindowManager.LayoutParams wmlp = customDialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.MyAnimation;
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.fragment_home_screen_validation_alert);
        TextView tvinformation = (TextView) customDialog.findViewById(R.id.fragment_home_screen_alert_title);
        Button dismissButton = (Button) customDialog.findViewById(R.id.fragment_home_screen_alert_title_ok_button);
        tvinformation.setText("" + information);
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                backStackPopUp();
            }
        });
        customDialog.show();
        // Setting this after show still applies: the back key and outside touches cannot close the
        // dialog, only the button.
        customDialog.setCancelable(false);
    }

    /**
     * Replaces the whole file with the response; an IOException is only logged, so the next launch
     * may fall back to the network.
     */
    public void saveJSONResponseOnSDcard(String responseBody) {
        try {
            FileWriter out = new FileWriter(new File(fileName));
            out.write(responseBody);
            out.close();
        } catch (IOException e) {
            GuiddooLog.doLog("saveJSONResponseinSDcard", "IOException");
        }
    }

    public String readJSONFromSDcard() {
        StringBuilder text = new StringBuilder();
        try {
            // Re-adds '\n' after every line, including the last, unlike
            // convertInputStreamToString; if the file is missing the exceptions are printed and an
            // empty string is returned to the parser.
            BufferedReader br = new BufferedReader(new FileReader(fileName));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
            GuiddooLog.doLog("getResponseFromGuiddoocity", "readJSONFromSDcard");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        GuiddooLog.doLog("readJSONFromSDcard", "Response is - " + text.toString());
        return text.toString();
    }

}
