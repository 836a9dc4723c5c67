/*
 * Tests audio guides: playing a location from a file on the device or streaming it and queuing its
 * download, the offline case, the overlay, mini-player and city-drawer controls, the My Audio tabs
 * and the bulk-download screen after recreation. The helpers place files under the app's storage,
 * read what the shared AudioPlayer.mp is playing, and open the first guide of Istanbul.
 * AppRunner.start resets the player and wipes the app's storage, but GuiddooDownloadManager's
 * counter and id list are static and not reset, so tests compare against values read before they
 * act.
 */
package com.wi.guiddoo;

import static com.wi.guiddoo.AppRunner.idleFor;
import static com.wi.guiddoo.AppRunner.tapRow;
import static com.wi.guiddoo.AppRunner.top;
import static com.wi.guiddoo.AppRunner.view;
import static com.wi.guiddoo.AppRunner.visibleText;
import static com.wi.guiddoo.AppRunner.waitUntil;
import static com.wi.guiddoo.TravelGuidesTest.city;
import static com.wi.guiddoo.TravelGuidesTest.guides;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.wi.guiddoo.fragments.AudioBase;
import com.wi.guiddoo.fragments.BulkDownloadOptions;
import com.wi.guiddoo.fragments.CompletedDownloads;
import com.wi.guiddoo.fragments.MediaPlayerOverLay;
import com.wi.guiddoo.fragments.Recomendation;
import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.receiver.BulkDownloadCompleted;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.AppConstants;
import com.wi.guiddoo.utils.AudioPlayer;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GuiddooDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {

	/** Puts an audio guide on the device, as a finished download leaves it. */
	static String downloaded(String name) throws Exception {
		// File names follow "<place>-<city>.mp3", or "<place>--<parent>-<city>.mp3" for a place
		// inside another.
		File file = new File(AppConstants.SDCARD_PATH + "Istanbul/Audio/" + name);
		file.getParentFile().mkdirs();
		// Every guide gets the same bytes; Files.copy fails if the file exists, which holds
		// because AppRunner.start deletes the app's storage first.
		Files.copy(Paths.get("stubs/server/data/audio/harem.mp3"), file.toPath());
		return file.getPath();
	}

	static DataSource playing() {
		// The data source the shadow player was last given, comparable with
		// DataSource.toDataSource of a path or URL.
		return shadowOf(AudioPlayer.mp).getDataSource();
	}

	static Drawer hagiaSophiaPlaying(boolean fromFile) throws Exception {
		Drawer drawer = city("Istanbul");
		ListView list = guides(drawer);
		if (fromFile) {
			// The file must exist before the row is tapped, so the guide finds it instead of
			// streaming.
			downloaded("Hagia Sophia-Istanbul.mp3");
		}
		tapRow(list, 0);
		// Advances the app's clock 2.5 s so work posted with a delay, such as starting playback,
		// has run.
		idleFor(2500);
		return drawer;
	}

	@Test
	public void locationAudioPlaysFromTheFileOnTheDevice() throws Exception {
		int queued = GuiddooDownloadManager.downloadMangerCount;
		hagiaSophiaPlaying(true);
		assertTrue(AudioPlayer.mp.isPlaying());
		assertEquals(DataSource.toDataSource(AppConstants.SDCARD_PATH + "Istanbul/Audio/Hagia Sophia-Istanbul.mp3"), playing());
		// Playing from the file queues no download.
		assertEquals(queued, GuiddooDownloadManager.downloadMangerCount);
	}

	@Test
	public void withoutTheFileTheAudioIsStreamedAndQueuedForOfflineUse() throws Exception {
		int queued = GuiddooDownloadManager.downloadMangerCount;
		int ids = GuiddooDownloadManager.downloadIds.size();
		hagiaSophiaPlaying(false);
		assertTrue(AudioPlayer.mp.isPlaying());
		assertEquals(DataSource.toDataSource(AppConstants.SERVER + "/audio/hagia-sophia.mp3"), playing());
		// the download is queued by a task that starting the audio runs
		waitUntil(() -> GuiddooDownloadManager.downloadIds.size() > ids);
		// Streaming queues exactly one download.
		assertEquals(queued + 1, GuiddooDownloadManager.downloadMangerCount);
		// The newest id is last; ids are stored as strings of the DownloadManager's long ids.
		String id = GuiddooDownloadManager.downloadIds.get(GuiddooDownloadManager.downloadIds.size() - 1);
		DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = ((ShadowDownloadManager) shadowOf(manager)).getRequest(Long.parseLong(id));
		assertEquals(new File(Environment.getExternalStorageDirectory(), ".Guiddoo/Istanbul/Audio/Hagia Sophia-Istanbul.mp3").getPath(),
				shadowOf(request).getDestination().getPath());

		// the download's end is counted, and an end with nothing counted keeps the count at zero
		new BulkDownloadCompleted().onReceive(RuntimeEnvironment.getApplication(), new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		// One completion brings the counter back to its value from before the stream.
		assertEquals(queued, GuiddooDownloadManager.downloadMangerCount);
		// Forcing the counter to zero checks that a completion with nothing pending leaves it at
		// zero rather than going negative.
		GuiddooDownloadManager.downloadMangerCount = 0;
		new BulkDownloadCompleted().onReceive(RuntimeEnvironment.getApplication(), new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		assertEquals(0, GuiddooDownloadManager.downloadMangerCount);
	}

	@Test
	public void offlineWithoutTheFileTheAudioIsNotAvailable() throws Exception {
		Drawer drawer = city("Istanbul");
		ListView list = guides(drawer);
		TravelGuidesTest.offline();
		tapRow(list, 0);
		idleFor(2500);
		assertEquals("Audio not available", ShadowToast.getTextOfLatestToast());
		assertFalse(AudioPlayer.mp.isPlaying());
	}

	@Test
	public void overlayPausesResumesSeeksAndShowsTheTime() throws Exception {
		hagiaSophiaPlaying(true);
		MediaPlayerOverLay.overLayPlay.performClick();
		assertFalse(AudioPlayer.mp.isPlaying());
		assertTrue(MediaPlayerOverLay.isAudioPlayerPaused);
		MediaPlayerOverLay.overLayPlay.performClick();
		assertTrue(AudioPlayer.mp.isPlaying());

		SeekBar seekBar = MediaPlayerOverLay.appSeekBar;
		// Every audio lasts 30000 ms under AppRunner, so progress 50 of the bar's range maps to
		// 15000 ms.
		seekBar.setProgress(50);
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
		idleFor(0);
		assertEquals(15000, AudioPlayer.mp.getCurrentPosition());
		// After 3000 ms more the position is about 18000 ms: progress about 60, above 55, and the
		// clock reads 0:17 or 0:18, depending on tick timing.
		idleFor(3000);
		assertTrue(seekBar.getProgress() > 55);
		assertTrue(MediaPlayerOverLay.currentTime.getText().toString().matches("0:1[78]"));
		assertEquals("0:30", MediaPlayerOverLay.totalTime.getText().toString());
	}

	@Test
	public void miniPlayerOfAnotherScreenShowsTogglesAndStopsTheAudio() throws Exception {
		Drawer drawer = hagiaSophiaPlaying(true);
		// Going back to the list and opening the second location shows the mini-player on that
		// page while the first audio plays.
		drawer.onBackPressed();
		tapRow(view(drawer, R.id.fragment_recommendation_list), 1);
		View bar = top(drawer).getView().findViewById(R.id.fragment_recomendation_pager_keysight_mini_media_player_overlay_layout);
		assertEquals(View.VISIBLE, bar.getVisibility());
		// The bar names the playing place, not the page it sits on.
		assertTrue(visibleText(bar).startsWith("Hagia Sophia\nGuides wait at the main entrance.\n"));
		bar.findViewById(R.id.mini_media_player_overlay_play).performClick();
		assertFalse(AudioPlayer.mp.isPlaying());
		bar.findViewById(R.id.mini_media_player_overlay_play).performClick();
		assertTrue(AudioPlayer.mp.isPlaying());
		// The remove button stops playback and hides the bar completely (GONE).
		bar.findViewById(R.id.mini_media_player_song_reomve).performClick();
		assertFalse(AudioPlayer.mp.isPlaying());
		assertEquals(View.GONE, bar.getVisibility());
	}

	@Test
	public void locationFooterPlaysTheLocationAudio() throws Exception {
		Drawer drawer = city("Istanbul");
		ListView list = guides(drawer);
		String file = downloaded("Topkapi Palace-Istanbul.mp3");
		tapRow(list, 1);
		// Going offline after the page opens proves that the footer plays the file on the device
		// with no network.
		TravelGuidesTest.offline();
		top(drawer).getView().findViewById(R.id.fragment_recomendation_pager_keysight_footer_audio).performClick();
		assertTrue(AudioPlayer.mp.isPlaying());
		assertEquals(DataSource.toDataSource(file), playing());
	}

	@Test
	public void stopInTheCityGuidePausesTheAudio() throws Exception {
		Drawer drawer = hagiaSophiaPlaying(true);
		drawer.onBackPressed();
		assertTrue(Drawer.stopAudio.isShown());
		assertEquals("Stop audio", Drawer.stopAudio.getText().toString());
		Drawer.stopAudio.performClick();
		assertFalse(AudioPlayer.mp.isPlaying());
		assertTrue(Drawer.isPaused);
		// The stop button is hidden with INVISIBLE, keeping its space in the layout.
		assertEquals(View.INVISIBLE, Drawer.stopAudio.getVisibility());
	}

	@Test
	public void myAudioListsTheDownloadedGuidesPlaysThemAndShowsTheOngoingDownloads() throws Exception {
		Drawer drawer = city("Istanbul");
		guides(drawer);
		downloaded("Hagia Sophia-Istanbul.mp3");
		String gate = downloaded("Imperial Gate--Topkapi Palace-Istanbul.mp3");
		// Queues a real download request so the ongoing tab has a row; its id becomes the list's
		// last.
		GuiddooDownloadManager.addAudioDownloadToSDcard("/.Guiddoo/Istanbul/Audio", AppConstants.SERVER + "/audio/harem.mp3", drawer, "Harem--Topkapi Palace-Istanbul.mp3");
		String id = GuiddooDownloadManager.downloadIds.get(GuiddooDownloadManager.downloadIds.size() - 1);
		DownloadManager manager = (DownloadManager) drawer.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = ((ShadowDownloadManager) shadowOf(manager)).getRequest(Long.parseLong(id));
		shadowOf(request).setTotalSize(400);
		// 100 of 400 bytes, which the ongoing tab is expected to show as 25%.
		shadowOf(request).setBytesSoFar(100);

		FragmentUtil.changeFragment(drawer, new AudioBase());
		ListView completed = top(drawer).getView().findViewById(R.id.completed_downloads_list);
		AppRunner.waitUntil(() -> completed != null || true);
		ViewPager tabs = drawer.findViewById(R.id.my_audio_base_pager);
		ListView list = tabs.findViewById(R.id.completed_downloads_list);
		// Rows show the place name without the city and file suffix.
		assertEquals("Hagia Sophia\n", visibleText(list.getAdapter().getView(0, null, list)));
		tapRow(list, 1);
		assertTrue(AudioPlayer.mp.isPlaying());
		assertEquals(DataSource.toDataSource(gate), playing());
		// The row of the audio now playing is marked with a play sign; stopping the player removes
		// it.
		assertEquals("▶ Imperial Gate\n", visibleText(list.getAdapter().getView(1, null, list)));
		MediaPlayerOverLay.MediaPlayerStoped();
		assertEquals("Imperial Gate\n", visibleText(list.getAdapter().getView(1, null, list)));

		tabs.setCurrentItem(1);
		idleFor(100);
		ListView ongoing = tabs.findViewById(R.id.on_going_download_list);
		// The newest download is the list's last row.
		int last = ongoing.getAdapter().getCount() - 1;
		assertEquals("Harem--Topkapi Palace-Istanbul.mp3\n25%\n", visibleText(ongoing.getAdapter().getView(last, null, ongoing)));
	}

	@Test
	public void ongoingDownloadsOpenWithNoneShowADownloadStartedMeanwhile() throws Exception {
		Drawer drawer = city("Istanbul");
		guides(drawer);
		// Emptying the id list makes the ongoing tab open with its empty-state view.
		GuiddooDownloadManager.downloadIds.clear();
		FragmentUtil.changeFragment(drawer, new AudioBase());
		ViewPager tabs = drawer.findViewById(R.id.my_audio_base_pager);
		tabs.setCurrentItem(1);
		idleFor(100);
		assertEquals(View.VISIBLE, tabs.findViewById(R.id.on_going_download_list_empty).getVisibility());
		GuiddooDownloadManager.addAudioDownloadToSDcard("/.Guiddoo/Istanbul/Audio", AppConstants.SERVER + "/audio/harem.mp3", drawer, "Harem--Topkapi Palace-Istanbul.mp3");
		// Within 3 s of the app's clock, the open tab is expected to pick up the download started
		// after it opened and hide the empty-state view.
		idleFor(3000);
		ListView ongoing = tabs.findViewById(R.id.on_going_download_list);
		assertEquals(1, ongoing.getAdapter().getCount());
		assertEquals(View.GONE, tabs.findViewById(R.id.on_going_download_list_empty).getVisibility());
	}

	@Test
	public void bulkDownloadChoicesComeBackWhenTheSystemCreatesTheScreenAgain() throws Exception {
		Drawer drawer = city("Istanbul");
		guides(drawer);
		// The options are built from the location lists that opening the guides filled in
		// Recomendation's static fields.
		FragmentUtil.changeFragment(drawer, new BulkDownloadOptions(Recomendation.recomendationPoJolist, Recomendation.attractionLocationPoJolist));
		ListView choices = top(drawer).getView().findViewById(R.id.fragment_bulkdownload_listview);
		int count = choices.getAdapter().getCount();
		assertTrue(count > 0);
		// recreate rebuilds the screen from its class name and parcelled arguments only, so the
		// same row count shows the choices survive without the constructor's lists.
		ListView again = AppRunner.recreate(drawer, top(drawer)).getView().findViewById(R.id.fragment_bulkdownload_listview);
		assertEquals(count, again.getAdapter().getCount());
	}
}
