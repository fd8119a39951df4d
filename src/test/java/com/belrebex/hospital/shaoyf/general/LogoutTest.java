/*
 * Logs out twice, once through the settings screen and once through the card's home menu, and
 * checks the same end state each time with loggedOut. The settings path first removes the active
 * network to show that logout is refused offline. It then restores the saved NetworkInfo and
 * follows the Intent to MyCard.
 */
package com.belrebex.hospital.shaoyf.general;

import static com.belrebex.hospital.shaoyf.general.MyCardTest.click;
import static com.belrebex.hospital.shaoyf.general.MyCardTest.shown;
import static com.belrebex.hospital.shaoyf.general.MyCardTest.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.callalix.hospital.shaoyifu.MainActivity;
import com.callalix.hospital.shaoyifu.NewMainActivity;
import com.callalix.hospital.shaoyifu.R;
import com.callalix.hospital.shaoyifu.SettingLeftActivity;

import testsupport.AppTest;

public class LogoutTest extends AppTest {

	static void loggedOut(MyCard card) {
		// The wait defaults LoginState to 1, so a missing key does not count as logged out.
		waitFor(() -> state(card).getInt("LoginState", 1) == 0);
		assertNull(state(card).getString("token", null));
		assertTrue(shown(card, R.id.ltMyCardLogin));
		// The main screen's static loginText shows again after logout.
		assertEquals(View.VISIBLE, MainActivity.loginText.getVisibility());
		assertTrue(LoginActivity.loggedIn);
	}

	@Test
	public void logoutFromSettingsAndFromTheCard() {
		loggedIn("13800000001");
		NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		// While logged in, the main screen's login prompt is hidden.
		assertEquals(View.GONE, MainActivity.loginText.getVisibility());
		home.findViewById(R.id.shezhi).performClick();
		Intent toSettings = shadowOf(home).getNextStartedActivity();
		SettingLeftActivity settings = Robolectric.buildActivity(SettingLeftActivity.class, toSettings).setup().get();

		ConnectivityManager network = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = network.getActiveNetworkInfo();
		// A null active NetworkInfo is what the settings screen reads as no connection.
		shadowOf(network).setActiveNetworkInfo(null);
		settings.findViewById(R.id.tuichudenglu).performClick();
		assertEquals("当前网络未连接,无法退出登录", ShadowToast.getTextOfLatestToast());
		// The original NetworkInfo is put back so the second press can proceed.
		shadowOf(network).setActiveNetworkInfo(connected);
		settings.findViewById(R.id.tuichudenglu).performClick();
		Intent toCard = shadowOf(settings).getNextStartedActivity();
		loggedOut(Robolectric.buildActivity(MyCard.class, toCard).setup().get());

		// A fresh login is needed before the second path, because the first path cleared it.
		loggedIn("13800000001");
		MyCard card = MyCardTest.open("");
		click(card.findViewById(R.id.ltMyCardHome), "退出登录");
		loggedOut(card);
	}
}
