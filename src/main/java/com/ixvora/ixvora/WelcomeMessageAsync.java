package com.ixvora.ixvora;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.webkit.WebView;

/**
 * WelcomeMessageAsync Class is responsible for displaying the stored thank you message.
 */
public class WelcomeMessageAsync 
{
	SharedPreferences prefs;
	Context context;
	
	/**
	 * Constructor for WelcomeMessageAsync
	 */
	public WelcomeMessageAsync(SharedPreferences prefs, Context context)
	{
		this.prefs = prefs;
		this.context = context;
	}
	
	/**
	 * Starts the async task that will display the message.
	 */
	public void startAsync()
	{
		new WelcomeAsync().execute();
	}
	/**
	 * WelcomeAsync Class will start async task
	 */
	public class WelcomeAsync extends AsyncTask<Void, Void, String>
	{
		@Override
		protected String doInBackground(Void... params) 
		{
			// Starts empty but becomes null after any try that finds no message, so after three
			// misses null is returned and no dialog is shown.
			String thankYouMsg = "";
			
			// Try 3 times - waiting 1 second between tries
			for(int i=0; i< 3; i++)
			{
				// Get the response message
				thankYouMsg = prefs.getString("thankYouMessage", null);
				
				// if response is not null
				if(thankYouMsg != null)
				{
					// The message is removed as soon as it is read so it is shown at most once.
					SharedPreferences.Editor editor = prefs.edit();
					editor.remove("thankYouMessage");
					editor.commit();
					break;
				}
				else
				{
					try 
					{
						// Polls for up to about three seconds in all, giving a concurrent writer
						// time to store the message.
						Thread.sleep(1000);
					} 
					catch (InterruptedException e) 
					{
						e.printStackTrace();
					}
				}
			}
			
			return thankYouMsg;
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			
			// The context must be an Activity or the cast throws; a dialog is not shown for a
			// finishing Activity.
			if((result != null) && (!((Activity) context).isFinishing()))
			{
				WebView wv = new WebView(context);
				// The stored message is rendered as HTML in a WebView inside the dialog.
				wv.loadData(result, "text/html; charset=utf-8", null);

				AlertDialog.Builder alert = new AlertDialog.Builder(context)
				.setView(wv)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
				{

					// Left empty; the dialog dismisses itself when the button is pressed.
					public void onClick(DialogInterface dialog, int which) {

					}
				});

				alert.create().show();
			}
		}
	}

}
