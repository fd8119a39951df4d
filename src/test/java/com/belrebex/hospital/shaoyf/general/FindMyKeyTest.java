/*
 * Walks the forgotten-password flow opened from the card's link. An 11-digit phone number gets a
 * code, and the 6-digit code held in AccountRoutes.codes opens the new-password panel. Matching
 * passwords finish the flow, and the card beneath then logs in with the new password. visible
 * reads only the view's own visibility flag, not whether its parents are shown.
 */
package com.belrebex.hospital.shaoyf.general;

import static com.belrebex.hospital.shaoyf.general.MyCardTest.shown;
import static com.belrebex.hospital.shaoyf.general.MyCardTest.state;
import static com.belrebex.hospital.shaoyf.general.MyCardTest.toastSays;
import static com.belrebex.hospital.shaoyf.general.MyCardTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.view.View;

import com.callalix.hospital.shaoyifu.R;

import stubserver.AccountRoutes;
import testsupport.AppTest;

public class FindMyKeyTest extends AppTest {

	static boolean visible(FindMyKey screen, int id) {
		return screen.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void aCodeToThePhoneLetsTheUserSetANewPasswordAndLogIn() throws Exception {
		MyCardTest.user("sunba", "13600000006");
		MyCard card = MyCardTest.open("");
		card.findViewById(R.id.find_mykey).performClick();
		FindMyKey screen = Robolectric.buildActivity(FindMyKey.class, shadowOf(card).getNextStartedActivity())
				.setup().get();

		// Ten digits fail the length check, with the toast shown at once.
		type(screen, R.id.tvPhone, "1360000000");
		screen.findViewById(R.id.btnCaptcha).performClick();
		assertEquals("号码必须11位", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.tvPhone, "13600000006");
		screen.findViewById(R.id.btnCaptcha).performClick();
		assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
		// The code field (showListView) appears only after the send succeeds.
		waitFor(() -> visible(screen, R.id.showListView));

		type(screen, R.id.tvVeris, "12345");
		screen.findViewById(R.id.btnSubmit).performClick();
		// Five characters fail the 6-digit check before any request.
		assertEquals("验证码是6位", ShadowToast.getTextOfLatestToast());
		shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.tvVeris));
		// The code issued for that phone is read back from the routes, so the test does not have
		// to know it.
		type(screen, R.id.tvVeris, AccountRoutes.codes.get("13600000006"));
		screen.findViewById(R.id.btnSubmit).performClick();
		waitFor(() -> visible(screen, R.id.setNewKey));
		assertEquals("修改密码", MyCardTest.text(screen, R.id.tvBiaoTi));
		// Verifying the code saves the account's user name under user_name in State.
		assertEquals("sunba", state(screen).getString("user_name", null));

		type(screen, R.id.editNewPawssword, "qwerty");
		type(screen, R.id.editNewPawsswordTwice, "qwertz");
		screen.findViewById(R.id.btn_submit).performClick();
		// The two new-password fields differ by one letter, so the mismatch toast shows.
		assertEquals("两次密码输入不同，请重新输入", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.editNewPawsswordTwice, "qwerty");
		screen.findViewById(R.id.btn_submit).performClick();
		toastSays("密码修改成功，请重新登录");
		assertTrue(screen.isFinishing());

		// The card is still alive under the finished screen. Its login fields take the new
		// password, and a LoginState of 1 shows it was accepted.
		type(card, R.id.tfLoginUser, "sunba");
		type(card, R.id.tfLoginPass, "qwerty");
		card.findViewById(R.id.btnLogin).performClick();
		waitFor(card::isFinishing);
		assertEquals(1, state(card).getInt("LoginState", 0));
	}
}
