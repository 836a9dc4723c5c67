/*
 * Runs as a started service that sets InAppStatusService in the "IxvoRa" preferences, then, on a
 * worker thread, polls the task list every two seconds and stops itself once isAppRunning returns
 * false. stackSize carries the last task count from one poll to the next. onDestroy sets FirstCall
 * and clears InAppStatusService.
 */
package com.ixvora.ixvora;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import java.util.List;

public class AppStatusService extends Service {

	/**
	 * Task count from the previous poll; it starts at 0, so the first poll can only take the
	 * sizeStack > 1 branch.
	 */
	public int stackSize = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Thread t = new Thread() {
			public void run() {
				Log.e("InFirstService", "!!!!!");
				SharedPreferences pref = getSharedPreferences("IxvoRa",
						0);
				SharedPreferences.Editor edit = pref.edit();
				edit.putBoolean("InAppStatusService", true);
				edit.commit();
				setAppStatus();
			}
		};
		t.start();
		return super.onStartCommand(intent, flags, startId);
	}

	public void setAppStatus() {
		while (true) {
			boolean appRunningFlag = isAppRunning();
			if (!appRunningFlag) {
				stopSelf();
				break;
			}
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public boolean isAppRunning() {
		int sizeStack = 0;
		boolean isRunning = false;
		ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> mList = mActivityManager.getRunningTasks(5);

		sizeStack = mList.size();

		// A drop in count, such as 3 to 2, reports not running; otherwise more than one task means
		// running, so 2 then 2 gives true.
		if (stackSize - sizeStack > 0) {
			stackSize = sizeStack;
		} else if (sizeStack > 1) {
			stackSize = sizeStack;
			isRunning = true;
		}
		return isRunning;
	}

	@Override
	public void onDestroy() {
		SharedPreferences pref = getSharedPreferences("IxvoRa", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean("FirstCall", true);
		edit.putBoolean("InAppStatusService", false);
		edit.commit();
		super.onDestroy();
	}

}
