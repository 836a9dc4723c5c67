package com.wi.guiddoo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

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
		Field instance = LocalData.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Test
	public void valuesAreKeptInTheMapUnderTheirNamesAndInTheFields() {
		LocalData data = LocalData.getInstance();
		data.setCITY_NAME("Istanbul");
		data.setCITY_ID("12");
		data.setLOGGED_IN_USER_EMAIL("a@b.c");
		data.setIsFacebookLogedInFromLauncher(0);
		assertEquals("Istanbul", data.localDataStorageMap.get("CITY_NAME"));
		assertEquals("Istanbul", data.CITY_NAME);
		assertEquals("12", data.CITY_ID);
		assertEquals("a@b.c", data.LOGGED_IN_USER_EMAIL);
		assertEquals("0", data.localDataStorageMap.get("IS_FACEBOOK_LOGEDIN_FROM_LAUNCHER"));
		// a value written straight into the map, as HomeScreen does, is what the getter reads
		data.localDataStorageMap.put("CITY_NAME", "Dubai");
		assertEquals("Dubai", data.getCITY_NAME());
	}

	@Test
	public void unsetValuesReadAsTheLiteralEmptyStringExceptTheUserId() {
		LocalData data = LocalData.getInstance();
		assertSame("", data.getFACEBOOK_ACCESS_TOKEN());
		assertEquals("", data.getPROFILE_NAME());
		assertEquals("", data.getPLACES_OF_INTEREST_JSON());
		assertNull(data.getPRIMARY_USER_ID());
		assertEquals(0, data.CITY_NAMES.length);
	}

	@Test
	public void valuesAreRestoredFromThePreferencesDrawerWrites() {
		RuntimeEnvironment.getApplication().getSharedPreferences("hashMapData", Context.MODE_PRIVATE).edit()
				.putString("CITY_NAME", "Istanbul").putString("CITY_ID", "1").putString("PROFILE_NAME", "Alex").commit();
		LocalData data = LocalData.getInstance();
		assertEquals("Istanbul", data.getCITY_NAME());
		assertEquals("Istanbul", data.CITY_NAME);
		assertEquals("1", data.CITY_ID);
		assertEquals("Alex", data.getPROFILE_NAME());
	}
}
