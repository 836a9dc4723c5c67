/*
 * Checks that a freshly built LocalData reads its city and profile values from the hashMapData
 * preferences written before it is first obtained.
 */
package com.wi.guiddoo.utils;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {

	@Before
	public void freshInstance() throws Exception {
		// Resetting the static field makes getInstance build anew, so each test sees the
		// preferences it has just written.
		Field instance = LocalData.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Test
	public void valuesAreRestoredFromThePreferencesDrawerWrites() {
		// commit writes synchronously, so the values are in place before getInstance reads them.
		RuntimeEnvironment.getApplication().getSharedPreferences("hashMapData", Context.MODE_PRIVATE).edit()
				.putString("CITY_NAME", "Istanbul").putString("CITY_ID", "1").putString("PROFILE_NAME", "Alex").commit();
		LocalData data = LocalData.getInstance();
		assertEquals("Istanbul", data.getCITY_NAME());
		assertEquals("Istanbul", data.CITY_NAME);
		assertEquals("1", data.CITY_ID);
		assertEquals("Alex", data.getPROFILE_NAME());
	}
}
