package com.wi.guiddoo.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wi.guiddoo.adapters.MyAudioOnGoingDownloadListAdapter;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.utils.GuiddooDownloadManager;
import com.wi.guiddoo.utils.GuiddooLog;

/**
 * Shows the downloads in GuiddooDownloadManager.downloadIds and refreshes their progress every 3
 * seconds.
 */
public class OnGoingDownloads extends Fragment {

    private static final int MSG_UPDATE_PROGRESS = 1022;
    private View view;
    private ListView downloadList;

    public MyAudioOnGoingDownloadListAdapter progressAdapter;

    private TextView nodownloads;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_on_going_downloads,
                container, false);
        AppController.getInstance().trackScreenView("My Audios-Ongoing");
        nodownloads = (TextView) view.findViewById(R.id.on_going_download_list_empty);
        try {
            if (GuiddooDownloadManager.downloadIds.size() == 0) {
                nodownloads.setVisibility(View.VISIBLE);
            } else
                loadList();
            // Starts the refresh loop even when nothing is downloading. The handler keeps posting
            // itself again until the view is destroyed.
            handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 0);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return view;
    }

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_PROGRESS) {

                // A list that was empty on creation gets its adapter once downloads begin.
                if (progressAdapter == null && GuiddooDownloadManager.downloadIds.size() != 0) {
                    nodownloads.setVisibility(View.GONE);
                    loadList();
                }
                if (progressAdapter != null && GuiddooDownloadManager.downloadIds.size() != 0)
                    progressAdapter.notifyDataSetChanged();
                // Posts itself again unconditionally, which gives a steady 3000 ms polling
                // interval.
                sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 3000);
            }
        }
    };

    private void loadList() {
        downloadList = (ListView) view.findViewById(R.id.on_going_download_list);
        // The Runnable runs directly on the UI thread. The Thread wrapper is never started as a
        // thread of its own.
        getActivity().runOnUiThread(new Thread(new Runnable() {

            @Override
            public void run() {
                progressAdapter = new MyAudioOnGoingDownloadListAdapter(getActivity(),GuiddooDownloadManager.downloadIds);
                downloadList.setAdapter(progressAdapter);
                progressAdapter.notifyDataSetChanged();
            }
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeMessages(MSG_UPDATE_PROGRESS);
    }

    /**
     * Removes the entry by position from downloadIds and by id from the id map. Both must point to the
     * same download, or the two collections drift apart.
     */
    public void stopProgressUpdate(String id, int index) {
        GuiddooDownloadManager.downloadIds.remove(index);
        GuiddooDownloadManager.downloadManagerIdMap.remove(id);
        GuiddooLog.doLog("MyAudioOnGoingDownloadListAdapter", "dl_progress is 100 for index -" + index);
        progressAdapter.notifyDataSetChanged();
    }

}
