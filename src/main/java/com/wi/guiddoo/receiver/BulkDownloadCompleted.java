/*
 * Runs once for each download-finished broadcast and counts down the static downloadMangerCount in
 * GuiddooDownloadManager, removing the matching entry from its downloadManagerAudioName. When the
 * count reaches one or less, it resets everything. If a bulk run was flagged, it also restores the
 * BulkDownloadOptions controls through their static fields and shows a toast.
 */
package com.wi.guiddoo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.wi.guiddoo.fragments.BulkDownloadOptions;
import com.wi.guiddoo.utils.GuiddooDownloadManager;
import com.wi.guiddoo.utils.GuiddooLog;

public class BulkDownloadCompleted extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		GuiddooLog.doLog("BulkDownloadCompleted", "downloadMangerCount is-"+GuiddooDownloadManager.downloadMangerCount);
		// The last pending download (or one nothing counted) clears index 0 and 1, resets the count and, if a bulk run was
		// going, restores the bulk options UI.
		if(GuiddooDownloadManager.downloadMangerCount<=1)
		{
			GuiddooDownloadManager.downloadManagerAudioName.remove(Integer.valueOf(1));
			GuiddooDownloadManager.downloadManagerAudioName.remove(Integer.valueOf(0));
			GuiddooDownloadManager.downloadMangerCount=0;
			if(BulkDownloadOptions.isBulkDownloadStarted)
			{
				BulkDownloadOptions.isBulkDownloadStarted=false;
				BulkDownloadOptions.progressBar1.setVisibility(View.GONE);
				BulkDownloadOptions.bulkDownloadCheckBox.setChecked(false);
				BulkDownloadOptions.bulkDownloadCheckBox.setVisibility(View.VISIBLE);
				GuiddooLog.doToast(context, "Bulk download has completed");
			}
		}
		else
		{
			// Counts down one entry at a time. With a count of 3, entry 3 is removed and the count
			// becomes 2. The next broadcast removes 2, and the one after that takes the branch
			// above.
			GuiddooDownloadManager.downloadManagerAudioName.remove(Integer.valueOf(GuiddooDownloadManager.downloadMangerCount));
			GuiddooDownloadManager.downloadMangerCount--;
		}
	}
}
