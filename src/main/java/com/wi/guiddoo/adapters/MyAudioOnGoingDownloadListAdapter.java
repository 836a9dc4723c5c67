/*
 * Shows one row per DownloadManager download id. The row's title comes from
 * GuiddooDownloadManager.downloadManagerIdMap, keyed by the id string. Its progress bar and
 * percent label come from asking the system DownloadManager about that id each time the row is
 * drawn, so progress is only as fresh as the last redraw of the list.
 */
package com.wi.guiddoo.adapters;

import java.util.ArrayList;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.utils.GuiddooDownloadManager;

/**
 * One row per queued download: its file name and how far DownloadManager has got with it.
 */
public class MyAudioOnGoingDownloadListAdapter extends ArrayAdapter<String> {

	/**
	 * downloadIds holds DownloadManager ids as decimal strings. getView parses each one with
	 * Long.parseLong, so an entry that is not a number throws NumberFormatException.
	 */
	public MyAudioOnGoingDownloadListAdapter(Activity activity, ArrayList<String> downloadIds) {
		super(activity, R.layout.my_audio_on_going_download_row, downloadIds);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; every field below is set again, so nothing from the
		// previous id shows through.
		View row = convertView != null ? convertView : View.inflate(getContext(), R.layout.my_audio_on_going_download_row, null);
		String id = getItem(position);
		((TextView) row.findViewById(R.id.on_going_download_name)).setText(GuiddooDownloadManager.downloadManagerIdMap.get(id));
		int percent = 0;
		DownloadManager manager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
		Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(Long.parseLong(id)));
		// If DownloadManager no longer knows the id, the cursor is empty and the row shows 0%.
		if (cursor.moveToFirst()) {
			long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
			long done = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
			// Integer percent of bytes done: 512 of 2048 bytes gives 512 * 100 / 2048 = 25. The
			// multiplication is done in long before the division, and a total of zero or less
			// shows 0.
			percent = total > 0 ? (int) (done * 100 / total) : 0;
		}
		// A cursor is opened for each drawn row, so it is closed whether or not it held a row.
		cursor.close();
		((ProgressBar) row.findViewById(R.id.on_going_download_progress)).setProgress(percent);
		((TextView) row.findViewById(R.id.on_going_download_percent)).setText(percent + "%");
		return row;
	}
}
