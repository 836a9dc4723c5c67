/*
 * Shows a referral-sharing screen, built entirely in code from campaign and user-statistics JSON
 * passed in the launching intent's bundle. onCreate reads those extras and fills the placeholder
 * tokens in the description and share text. It then calls buildUI, which adds an icon only for
 * each fixed target app that the package manager reports as installed, three icons per row.
 * Listeners are attached only after buildUI has assigned the view fields, which is why each icon
 * is null-checked first. Each icon tap sends the same plain-text share to one app package and
 * reports the channel through track, while the button and links open a chooser or HTML dialogs.
 */
package com.ixvora.ixvora;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Telephony;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareScreen extends FragmentActivity 
{
	/**
	 * HTML shown at the top of the screen once the referral placeholders have been replaced.
	 */
	private String popup_description;
	/**
	 * Each icon field stays null when its app is not installed, and onCreate only attaches a
	 * listener to icons that exist.
	 */
	private ImageView whtasapp_icon;
	private ImageView fb_icon;
	private ImageView li_icon;
	private ImageView twitter_icon;
	private ImageView gp_icon;
	private ImageView pi_icon;
	private ImageView sms_icon;
	private ImageView gmail_icon;
	private Button shareBtnView;
	private TextView statisticsView;
	private TextView tnc;
	private TextView hiw;
	private int campaignID;
	private int userID;
	private JSONObject campaignInfo;
	private JSONObject userStats;
	private String name;
	private String email;
	private String referral_link;
	private String popup_shareText;
	/**
	 * Referral link, a space, then the filled share text; every per-app icon sends exactly this
	 * value.
	 */
	private String shareText;
	private String referral_code;
	private String unique_code;
	/**
	 * HTML for the statistics dialog, first taken from the intent and possibly replaced by a
	 * cached per-campaign entry when the link is tapped.
	 */
	private String stats_text;
	private String tnc_text;
	private String hiw_text;
	/**
	 * Stays null unless the campaign JSON names a mail subject.
	 */
	private String shareSubject = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The launching intent must carry this bundle, with campaignInfo and userStats stored as
		// JSON strings and the IDs as ints.
		Bundle params = getIntent().getBundleExtra("com.ixvora.sdk.sharescreen.params");
		campaignID = params.getInt("campaignID");
		userID = params.getInt("userID");
		email = params.getString("email");
		name = params.getString("name");
		referral_code = params.getString("referral_code");
		try 
		{
			// A malformed JSON string jumps to the catch, so fields assigned before the failing
			// parse keep their values and later ones stay unset.
			campaignInfo = new JSONObject(params.getString("campaignInfo"));
			// Each key is read on its own: one that is missing is empty, and the others are kept.
			popup_description = campaignInfo.optString("description");	
			popup_shareText = campaignInfo.optString("shareText");
			tnc_text = campaignInfo.optString("tnc");
			hiw_text = campaignInfo.optString("howItWorks");
			userStats = new JSONObject(params.getString("userStats"));
			referral_link = userStats.optString("referral_link");
			unique_code = userStats.optString("unique_code");
			stats_text = userStats.optString("referral_stats");
			// Example: a description "Use {referrer code}" with referral_code "AB12" becomes "Use
			// AB12"; replace swaps every occurrence, not just the first.
			popup_description = popup_description.replace("{referral link}", referral_link);
			popup_description = popup_description.replace("{referrer code}", referral_code);
			popup_description = popup_description.replace("{unique code}", unique_code);
			// The share text gets only the two code tokens, because the link is put in front of it
			// on the next line instead of being substituted.
			popup_shareText = popup_shareText.replace("{referrer code}", referral_code);
			popup_shareText = popup_shareText.replace("{unique code}", unique_code);
			// Example: link "L" and share text "T" give "L T".
			shareText = referral_link+" "+popup_shareText;
			// A campaign without "inviteMailSubj" keeps the subject null, and the Gmail handler
			// leaves the subject extra out.
			shareSubject = campaignInfo.optString("inviteMailSubj", null);
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}	
		
		// Must run before the listeners below, since it creates every view they attach to.
		buildUI();

		// Every icon listener follows one pattern: a plain-text ACTION_SEND limited to a single
		// package, wrapped in a chooser, then a track call naming the channel.
		if(whtasapp_icon != null)
		{
			whtasapp_icon.setOnClickListener(new View.OnClickListener() 
			{	
				@Override
				public void onClick(View view) 
				{		
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent.setPackage("com.whatsapp");
					sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
					startActivity(Intent.createChooser(sharingIntent, "Share via"));
					// Tracking runs right after the chooser is launched, so a tap is counted
					// whether or not the user finishes sharing.
					track("watsapp");
				}
			});
		}

		if(gmail_icon != null)
		{
			gmail_icon.setOnClickListener(new View.OnClickListener() 
			{	
				@Override
				public void onClick(View view) 
				{		
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent.setPackage("com.google.android.gm");
					sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
					// Only adds the subject when the campaign supplied one.
					if(shareSubject != null)
					{
						sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
					}
					startActivity(Intent.createChooser(sharingIntent, "Share via"));
					track("email");
				}
			});
		}

		if(fb_icon != null)
		{
			fb_icon.setOnClickListener(new View.OnClickListener() 
			{	
				@Override
				public void onClick(View view) 
				{	
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent.setPackage("com.facebook.katana");
					sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
					startActivity(Intent.createChooser(sharingIntent, "Share via"));
					track("fbShare");
				}
			});
		}

		if(twitter_icon != null)
		{
			twitter_icon.setOnClickListener(new View.OnClickListener() 
			{	
				@Override
				public void onClick(View view) 
				{		
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent.setPackage("com.twitter.android");
					sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
					startActivity(Intent.createChooser(sharingIntent, "Share via"));
					track("tweet");
				}
			});
		}

		if(li_icon != null)
		{
			li_icon.setOnClickListener(new View.OnClickListener() 
			{	
				@Override
				public void onClick(View view) 
				{		
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent.setPackage("com.linkedin.android");
					sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
					startActivity(Intent.createChooser(sharingIntent, "Share via"));
					track("linkedin");
				}
			});
		}

		if(gp_icon != null)
		{
			gp_icon.setOnClickListener(new View.OnClickListener() 
			{	
				@Override
				public void onClick(View view) 
				{		
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent.setPackage("com.google.android.apps.plus");
					sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
					startActivity(Intent.createChooser(sharingIntent, "Share via"));
					track("gShare");
				}
			});
		}

		if(pi_icon != null)
		{
			pi_icon.setOnClickListener(new View.OnClickListener() 
			{	
				@Override
				public void onClick(View view) 
				{		
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent.setPackage("com.pinterest");
					sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
					startActivity(Intent.createChooser(sharingIntent, "Share via"));	
					track("pinterest");
				}
			});
		}

		if(sms_icon != null)
		{
			sms_icon.setOnClickListener(new View.OnClickListener() 
			{	
				@Override
				public void onClick(View view) 
				{		
					// Before KITKAT this click does nothing, and buildUI never creates the SMS
					// icon there, so no listener is attached on those releases.
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) 
					{
						// The default SMS package is looked up again at click time rather than
						// reused from buildUI.
						String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(getApplicationContext());
						Intent sharingIntent = new Intent(Intent.ACTION_SEND);
						sharingIntent.setType("text/plain");
						sharingIntent.setPackage(defaultSmsPackageName);
						sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
						startActivity(Intent.createChooser(sharingIntent, "Share via"));
						track("sms");
					}
				}
			});
		}

		// With no package set, the chooser lists every app that accepts plain text; the body
		// matches the icons' text, and this path calls no track.
		shareBtnView.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				String shareBody = referral_link+" "+popup_shareText;
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubject);
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
				startActivity(Intent.createChooser(sharingIntent, "Share via"));
			}
		});

		statisticsView.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				try {
					// Cached statistics are one JSON object keyed by campaign ID as a string, so
					// campaign 7 looks up key "7".
					SharedPreferences prefs = getSharedPreferences("IxvoRa", Context.MODE_PRIVATE);
					String referral_stats_str = prefs.getString("referral_stats", null);
					if (referral_stats_str != null)
					{
						JSONObject referral_stats_arr = new JSONObject(referral_stats_str);
						// getString throws when the key is absent, and the catch then leaves
						// stats_text as it was.
						String current_stats = referral_stats_arr.getString(String.valueOf(campaignID));
						if (current_stats != null) 
						{
							stats_text = current_stats;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				WebView web = new WebView(ShareScreen.this);
				// The HTML string is rendered directly, with no base URL.
				web.loadData(stats_text, "text/html; charset=utf-8", null);
				new AlertDialog.Builder(ShareScreen.this).setView(web).setPositiveButton("Close", new DialogInterface.OnClickListener() 
				{
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create().show();

			}
		});

		// The tnc and hiw views exist only when their text is non-empty, so these listeners use
		// the same test buildUI used to create them.
		if(!TextUtils.isEmpty(tnc_text))
		{
			tnc.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					WebView web = new WebView(ShareScreen.this);
					web.loadData(tnc_text, "text/html; charset=utf-8", null);
					new AlertDialog.Builder(ShareScreen.this).setView(web).setPositiveButton("Close", new DialogInterface.OnClickListener() 
					{
						@Override
						public void onClick(DialogInterface dialog, int which) 
						{
						}
					}).create().show();			
				}
			});
		}
		if(!TextUtils.isEmpty(hiw_text))
		{
			hiw.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					WebView web = new WebView(ShareScreen.this);
					web.loadData(hiw_text, "text/html; charset=utf-8", null);
					new AlertDialog.Builder(ShareScreen.this).setView(web).setPositiveButton("Close", new DialogInterface.OnClickListener() 
					{
						@Override
						public void onClick(DialogInterface dialog, int which) 
						{
						}
					}).create().show();  
				}
			});
		}
	}

	/**
	 * Builds one icon view with weight 1 and 8dp margins so icons share a row's width evenly; the
	 * pixel size is fixed for only four exact densities.
	 */
	public ImageView getCustomImage()
	{
		int pixel8dp = dpToPixel(8);
		int pixel16dp = pixel8dp*2;
		ImageView dummyIV = new ImageView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);
		params.setMargins(pixel8dp, pixel8dp, pixel8dp, pixel8dp);
		// Each fixed size is 48dp: 72 pixels at density 1.5 or 96 at 2.0. Any other density, such
		// as 1.3, keeps WRAP_CONTENT and the drawable's own size.
		if(getResources().getDisplayMetrics().density == 1.0f)
		{
			params.height = 48;
			params.width = 48;
		}
		else if(getResources().getDisplayMetrics().density == 1.5f)
		{
			params.height = 72;
			params.width = 72;
		}
		else if(getResources().getDisplayMetrics().density == 2.0f)
		{
			params.height = 96;
			params.width = 96;
		}
		else if(getResources().getDisplayMetrics().density == 3.0f)
		{
			params.height = 144;
			params.width = 144;
		}
		dummyIV.setLayoutParams(params);
		return dummyIV;
	}
	
	/**
	 * Builds the view tree: a white root holding a ScrollView whose single vertical child stacks
	 * the description, three icon rows, the share button, the statistics link and the footer.
	 * setContentView is called only at the end.
	 */
	private void buildUI() 
	{
		int pixel8dp = dpToPixel(8);
		int pixel16dp = pixel8dp*2;
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		root.setBackgroundColor(Color.WHITE);
		ScrollView scrollView = new ScrollView(this);
		scrollView.setFillViewport(true);		
		root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		root.addView(scrollView);
		LinearLayout cnt = new LinearLayout(this);
		cnt.setOrientation(LinearLayout.VERTICAL);
		cnt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		cnt.setGravity(Gravity.CENTER_HORIZONTAL);
		scrollView.addView(cnt);

		final WebView web = new WebView(this);
		// The description is loaded before the view is attached, so its final height is only known
		// after layout.
		web.loadData(popup_description, "text/html; charset=utf-8", null);
		ViewTreeObserver viewTreeObserver = web.getViewTreeObserver();
		// Once the web view has been measured, let it wrap its content after the page loads
		viewTreeObserver.addOnPreDrawListener(new OnPreDrawListener(){
			@Override
			public boolean onPreDraw() 
			{
				// A zero height means the view has not been measured yet, so the listener stays
				// registered and tries again on the next pass.
				int height = web.getMeasuredHeight();
				if(height != 0) 
				{
					web.setWebViewClient(new WebViewClient() 
					{
						@Override
						public void onPageFinished(WebView view, String url) 
						{  
							web.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
							web.requestLayout();
						}
					});

					web.getViewTreeObserver().removeOnPreDrawListener(this);
				}
				// Returning false cancels the draw pass in progress.
				return false;
			}   
		});

		cnt.addView(web);
		LinearLayout share = new LinearLayout(this);
		share.setOrientation(LinearLayout.HORIZONTAL);
		share.setGravity(Gravity.CENTER_HORIZONTAL);
		// A weight sum of 3 matches three weight-1 icons per row.
		share.setWeightSum(3);
		cnt.addView(share);
		LinearLayout share_2 = new LinearLayout(this);
		share_2.setOrientation(LinearLayout.HORIZONTAL);
		share_2.setGravity(Gravity.CENTER_HORIZONTAL);
		share_2.setWeightSum(3);
		cnt.addView(share_2);
		LinearLayout share_3 = new LinearLayout(this);
		share_3.setOrientation(LinearLayout.HORIZONTAL);
		share_3.setGravity(Gravity.CENTER_HORIZONTAL);
		share_3.setWeightSum(3);
		cnt.addView(share_3);

		ApplicationInfo appInfo;
		// countBtns counts the icons placed so far and picks their row: the first three go into
		// share and later ones into share_2.
		int countBtns = 0;
		appInfo = appInfo("com.whatsapp");
		if(appInfo != null)
		{
			Drawable icon = appInfo.loadIcon(getPackageManager());
			whtasapp_icon = getCustomImage();
			whtasapp_icon.setImageDrawable(icon);
			share.addView(whtasapp_icon);
			countBtns++;
		}
		appInfo = appInfo("com.google.android.gm");
		if(appInfo != null)
		{
			Drawable icon = appInfo.loadIcon(getPackageManager());
			gmail_icon = getCustomImage();
			gmail_icon.setImageDrawable(icon);
			share.addView(gmail_icon);
			countBtns++;
		}
		appInfo = appInfo("com.facebook.katana");
		if(appInfo != null)
		{
			Drawable icon = appInfo.loadIcon(getPackageManager());
			fb_icon = getCustomImage();
			fb_icon.setImageDrawable(icon);
			share.addView(fb_icon);
			countBtns++;
		}
		appInfo = appInfo("com.twitter.android");
		if(appInfo != null)
		{
			Drawable icon = appInfo.loadIcon(getPackageManager());
			twitter_icon = getCustomImage();
			twitter_icon.setImageDrawable(icon);
			// Example: with three icons already placed, countBtns is 3, so this icon starts the
			// second row.
			if(countBtns > 2){share_2.addView(twitter_icon);}else{share.addView(twitter_icon);}
			countBtns++;
		}
		appInfo = appInfo("com.linkedin.android");
		if(appInfo != null)
		{
			Drawable icon = appInfo.loadIcon(getPackageManager());
			li_icon = getCustomImage();
			li_icon.setImageDrawable(icon);
			if(countBtns > 2){share_2.addView(li_icon);}else{share.addView(li_icon);}
			countBtns++;
		}
		// The default SMS app is only queried from KITKAT on, and its package name is read at
		// runtime.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) 
		{
			String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(getApplicationContext());
			appInfo = appInfo(defaultSmsPackageName);
			if(appInfo != null)
			{
				Drawable icon = appInfo.loadIcon(getPackageManager());
				sms_icon = getCustomImage();
				sms_icon.setImageDrawable(icon);
				if(countBtns > 2){share_2.addView(sms_icon);}else{share.addView(sms_icon);}
				countBtns++;
			}
		}
		appInfo = appInfo("com.google.android.apps.plus");
		if(appInfo != null)
		{
			Drawable icon = appInfo.loadIcon(getPackageManager());
			gp_icon = getCustomImage();
			gp_icon.setImageDrawable(icon);
			// These last two icons can reach the third row, once six icons are already placed.
			if(countBtns > 5)
			{
				share_3.addView(gp_icon);
			}
			else if(countBtns > 2)
			{
				share_2.addView(gp_icon);
			}
			else
			{
				share.addView(gp_icon);
			}
			countBtns++;
		}
		appInfo = appInfo("com.pinterest");
		if(appInfo != null)
		{
			Drawable icon = appInfo.loadIcon(getPackageManager());
			pi_icon = getCustomImage();
			pi_icon.setImageDrawable(icon);
			if(countBtns > 5)
			{
				share_3.addView(pi_icon);
			}
			else if(countBtns > 2)
			{
				share_2.addView(pi_icon);
			}
			else
			{
				share.addView(pi_icon);
			}
			countBtns++;
		}
		// Pad the last row with invisible placeholders so icons keep their width
		int rem = countBtns % 3;
		// rem is the icon count of the last row. Two placeholders are added for rem 1 and one for
		// rem 2, so 4 icons leave the second row with one icon and two invisible fillers.
		if(rem != 0)
		{	
			ImageView dummyIV = getCustomImage();
			dummyIV.setVisibility(View.INVISIBLE);
			// The row to pad comes from the total: fewer than 3 pads the first row, fewer than 6
			// the second, fewer than 9 the third.
			if(countBtns < 3)
			{
				share.addView(dummyIV);	
			}
			else if(countBtns < 6)
			{
				share_2.addView(dummyIV);
				
			}
			else if(countBtns < 9)
			{
				share_3.addView(dummyIV);
				
			}
			if(rem == 1)
			{
				dummyIV = getCustomImage();
				dummyIV.setVisibility(View.INVISIBLE);
				if(countBtns < 3)
				{
					share.addView(dummyIV);	
				}
				else if(countBtns < 6)
				{
					share_2.addView(dummyIV);	
				}
				else if(countBtns < 9)
				{
					share_3.addView(dummyIV);
				}
			}
		}

		// The full-width button gets 16dp margins on every side and sits below the icon rows.
		shareBtnView = new Button(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(pixel16dp, pixel16dp, pixel16dp, pixel16dp);
		shareBtnView.setLayoutParams(params);
		shareBtnView.setText(getString(R.string.more_options));
		shareBtnView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
		shareBtnView.setBackgroundColor(Color.parseColor("#4cae4c"));
		shareBtnView.setTextColor(Color.WHITE);
		cnt.addView(shareBtnView);

		// The statistics link gets its click handler in onCreate and is created whatever stats
		// text exists.
		statisticsView = new TextView(this);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params1.setMargins(pixel16dp, pixel16dp, pixel16dp, pixel16dp);
		statisticsView.setLayoutParams(params1);
		statisticsView.setText(getString(R.string.stats));
		statisticsView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
		cnt.addView(statisticsView);

		LinearLayout footer = new LinearLayout(this);
		footer.setOrientation(LinearLayout.HORIZONTAL);
		footer.setGravity(Gravity.CENTER_HORIZONTAL);
		footer.setWeightSum(2);
		cnt.addView(footer);
		// The footer holds up to three items: the terms link, a "|" separator only when both texts
		// are non-empty, and the how-it-works link.
		if(!TextUtils.isEmpty(tnc_text))
		{
			tnc = new TextView(this);
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params2.setMargins(pixel8dp, pixel8dp, pixel8dp, pixel8dp);
			tnc.setLayoutParams(params2);
			tnc.setText(getString(R.string.tnc));
			footer.addView(tnc);
		}
		if(!TextUtils.isEmpty(tnc_text) && !TextUtils.isEmpty(hiw_text))
		{
			TextView slash = new TextView(this);
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params2.setMargins(pixel8dp, pixel8dp, pixel8dp, pixel8dp);
			slash.setLayoutParams(params2);
			slash.setText("|");
			footer.addView(slash);
		}
		if(!TextUtils.isEmpty(hiw_text))
		{
			hiw = new TextView(this);
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params2.setMargins(pixel8dp, pixel8dp, pixel8dp, pixel8dp);
			hiw.setLayoutParams(params2);
			hiw.setText(getString(R.string.how_it_works));
			footer.addView(hiw);
		}

		// The whole tree is attached at once after all children are added.
		setContentView(root);
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating: 5dp at density 1.5 is 7.5, plus
	 * 0.5 gives 8.0, so 8 pixels.
	 */
	private int dpToPixel(int dp)
	{
		float scale = getResources().getDisplayMetrics().density;
		int pixels = (int) (dp * scale + 0.5f);
		return pixels;
	}
	
	/**
	 * Returns null when the package is not installed and logs the miss; buildUI treats null as a
	 * reason to skip that app's icon.
	 */
	private ApplicationInfo appInfo(String package_name)
	{
		PackageManager pm = getPackageManager();
		ApplicationInfo appInfo = null;
		try 
		{
			appInfo = pm.getApplicationInfo(package_name, PackageManager.GET_META_DATA);          
		} catch (PackageManager.NameNotFoundException e) 
		{
			appInfo = null;
			Log.e(this.getClass().getName(), package_name+" not available", e);
		}
		return appInfo;
	}
	
	/**
	 * Packs the user ID, campaign ID and channel name into a Bundle, then hands it, with the app's
	 * private preferences, to TrackInviteAsync and calls its startAsync.
	 */
	private void track(String source)
	{
		Bundle params = new Bundle();
		params.putInt("userID", userID);
		params.putInt("campaignID", campaignID);
		params.putString("source", source);
		SharedPreferences prefs = getSharedPreferences("IxvoRa",Context.MODE_PRIVATE);
		TrackInviteAsync trackInviteAsync = new TrackInviteAsync(this, prefs, params);
		trackInviteAsync.startAsync();
	}
}
