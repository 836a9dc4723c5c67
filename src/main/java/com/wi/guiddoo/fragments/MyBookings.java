/*
 * Fetches and lists the bookings made under one email address. The address travels in the
 * arguments, and onCreateView reads it before init shows a progress dialog and, if a network is
 * available, sends the GET request. A successful body is parsed off the main thread by
 * getMyBookings, whose onPostExecute dismisses the dialog, shows an empty-state text when nothing
 * was found and attaches the adapter. A failed request shows a custom alert, and onDestroy cancels
 * any pending request.
 */
package com.wi.guiddoo.fragments;

import com.wi.guiddoo.utils.AppConstants;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.wi.guiddoo.adapters.MyBookingAdapter;
import com.wi.guiddoo.entity.MyBookingsEntity;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.parsing.MyBookingsParsing;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.InternetConnection;

import java.util.ArrayList;

import org.apache.http.Header;

public class MyBookings extends Fragment {

    View view;
    private TextView heading;
    private ListView mybookings;
    public MyBookingAdapter adapter;
    /**
     * The parse result in doInBackground replaces this list outright, and the UI thread then reads
     * it in onPostExecute.
     */
    private ArrayList<MyBookingsEntity> myBookingsList = new ArrayList<MyBookingsEntity>();
    private AsyncHttpClient client;
    private String EmailId;
    private ProgressDialog progressDialog;
    private TextView no_bookings;

    /**
     * The framework uses this empty constructor when it recreates the fragment, and the email then
     * comes from the restored arguments.
     */
    public MyBookings() {
    }

    public MyBookings(String emailid) {
        EmailId = emailid;
        // kept in the arguments, so the screen the system recreates asks for the same bookings
        Bundle arguments = new Bundle();
        arguments.putString("EmailId", emailid);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_bookings, container, false);
        // Arguments holding EmailId are required here; a fragment built with the empty constructor
        // and never given arguments fails on getArguments().
        EmailId = getArguments().getString("EmailId");
        init();
        return view;
    }

    public void init() {
        mybookings = (ListView) view.findViewById(R.id.fragment_my_bookings_listview);
        heading = (TextView) view.findViewById(R.id.information_heading);
        no_bookings = (TextView) view.findViewById(R.id.no_bookings);
        heading.setText("My Bookings");

        try {
            progressDialog = ProgressDialog.show(getActivity(),
                    "Please Wait", "Loading..", true);
            // Only onPostExecute dismisses the dialog, so on the offline and failure paths the
            // user closes it with back or a tap outside.
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);

            if (InternetConnection.isNetworkAvailable(getActivity())) {
                createMyBookingList();
            } else {
                GuiddooLog.doToast(getActivity(),
                        "You are offline. Please check your Internet Connection.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createMyBookingList() {
        String Url = AppConstants.SERVER + "/WebServicepublished1/Guiddoo_Service.svc/Getbookingdetails/"
                + Uri.encode(EmailId);

        // Creating Async Http Client object
        client = new AsyncHttpClient();
        // The timeout is 10000 ms, after which the request ends in onFailure.
        client.setTimeout(10000);
        // Making Get Request to get the bookings
        client.get(Url, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                System.out.print("");
                openAlertDialog(
                        "The server is not responding at the moment. Please try again later.",
                        getActivity());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {

                // The body is decoded with the platform's default charset.
                String response = new String(responseBody);
                // Parsing runs in the AsyncTask's background, while the HTTP callback returns at
                // once.
                new getMyBookings(response).execute();

            }

        });

    }

    /**
     * The dialog is built on getActivity(), and ctx is used only for the toast. Any exception
     * while building or showing the dialog falls back to that toast.
     */
    public void openAlertDialog(String information, final Context ctx) {

        try {
            final Dialog customDialog = new Dialog(getActivity());
            // The window animation style is set before the dialog is shown, so it applies to both
            // the open and close transitions.
            customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog
                    .setContentView(R.layout.fragment_home_screen_validation_alert);
            TextView tvinformation = (TextView) customDialog
                    .findViewById(R.id.fragment_home_screen_alert_title);
            Button dismissButton = (Button) customDialog
                    .findViewById(R.id.fragment_home_screen_alert_title_ok_button);
            tvinformation.setText("" + information);

            dismissButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    customDialog.dismiss();

                }
            });
            customDialog.show();
            customDialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
            GuiddooLog.doToast(ctx, "Something Went Wrong Please Try Again");
        }
    }

    /**
     * Parses the raw response on a worker thread and then fills the list on the UI thread.
     */
    public class getMyBookings extends AsyncTask<Void, Void, Void> {

        String response;

        public getMyBookings(String response) {

            this.response = response;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // This runs on the worker thread and assigns the parsed list to the fragment's field.
            myBookingsList = MyBookingsParsing.getMyBookings(response);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // the screen was closed before the bookings came
            if (getActivity() == null) {
                return;
            }

            // The dialog is dismissed only if it is still showing, since the user may already have
            // cancelled it.
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            // An empty result shows the message, but the adapter is still attached below, with the
            // empty list.
            if (myBookingsList.size() == 0) {
                no_bookings.setVisibility(View.VISIBLE);
                no_bookings.setText("No Bookings Done Yet !");
            }

            adapter = new MyBookingAdapter(getActivity(), R.layout.fragment_my_bookings, myBookingsList);
            mybookings.setAdapter(adapter);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (client != null) {
            // Passing true lets requests that are already running be interrupted as well as the
            // queued ones.
            client.cancelAllRequests(true);
        }

    }
}
