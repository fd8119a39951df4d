/*
 * Checks the settings screen logged out and then logged in. Logged out, the logout row is hidden,
 * r2 and relMima toast a login request and start a screen with an empty buttonName, and relWenti
 * opens FAQActivity. Logged in, r2 starts MyCard with buttonName options and relMima starts
 * ChangePassWordActivity. Logout is refused with no active network, but online it starts MyCard,
 * clears LoginActivity.loggedIn and finishes the screen.
 */
package com.callalix.hospital.shaoyifu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.belrebex.hospital.shaoyf.general.ChangePassWordActivity;
import com.belrebex.hospital.shaoyf.general.LoginActivity;
import com.belrebex.hospital.shaoyf.general.MyCard;

import testsupport.AppTest;

/** Settings: push options and password (login needed), FAQ, logout. */
public class SettingLeftActivityTest extends AppTest {

	@Test
	public void loggedOutRowsAskForLoginAndFaqOpens() {
		SettingLeftActivity settings = Robolectric.buildActivity(SettingLeftActivity.class).setup().get();
		assertEquals(View.GONE, settings.findViewById(R.id.tuichudenglu).getVisibility());
		for (int row : new int[] { R.id.r2, R.id.relMima }) {
			settings.findViewById(row).performClick();
			assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
			// Only the empty buttonName is checked here, not the started class.
			assertEquals("", shadowOf(settings).getNextStartedActivity().getStringExtra("buttonName"));
		}
		settings.findViewById(R.id.relWenti).performClick();
		assertEquals(FAQActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loggedInOpensPushOptionsAndPasswordThenLogsOut() {
		loggedIn("13800000001");
		SettingLeftActivity settings = Robolectric.buildActivity(SettingLeftActivity.class).setup().get();
		settings.findViewById(R.id.r2).performClick();
		Intent options = shadowOf(settings).getNextStartedActivity();
		assertEquals(MyCard.class.getName(), options.getComponent().getClassName());
		assertEquals("options", options.getStringExtra("buttonName"));
		settings.findViewById(R.id.relMima).performClick();
		assertEquals(ChangePassWordActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

		// Offline the logout is refused.
		ConnectivityManager connectivity = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is kept so it can be put back; a null active network is what the app
		// treats as offline.
		android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		settings.findViewById(R.id.tuichudenglu).performClick();
		assertEquals("当前网络未连接,无法退出登录", ShadowToast.getTextOfLatestToast());
		// A refused logout leaves the screen open.
		assertFalse(settings.isFinishing());

		shadowOf(connectivity).setActiveNetworkInfo(online);
		// Set true beforehand so the assert below shows that logout cleared it.
		LoginActivity.loggedIn = true;
		settings.findViewById(R.id.tuichudenglu).performClick();
		Intent card = shadowOf(settings).getNextStartedActivity();
		assertEquals(MyCard.class.getName(), card.getComponent().getClassName());
		assertEquals("", card.getStringExtra("buttonName"));
		assertFalse(LoginActivity.loggedIn);
		assertTrue(settings.isFinishing());
	}
}
