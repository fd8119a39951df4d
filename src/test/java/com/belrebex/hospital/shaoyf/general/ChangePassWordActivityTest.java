/*
 * Exercises the password-change form, reached from settings and from the card's menu. Field checks
 * run on the spot and are read straight from ShadowToast. The old-password check and the success
 * come from an asynchronous reply, so they go through toastSays. Each test seeds its own user with
 * MyCardTest.user, whose password is "123456", and logs in as that user first. A successful change
 * updates the user in the Store and must not leave the new password in the State preferences.
 */
package com.belrebex.hospital.shaoyf.general;

import static com.belrebex.hospital.shaoyf.general.MyCardTest.state;
import static com.belrebex.hospital.shaoyf.general.MyCardTest.toastSays;
import static com.belrebex.hospital.shaoyf.general.MyCardTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.callalix.hospital.shaoyifu.R;
import com.callalix.hospital.shaoyifu.SettingLeftActivity;

import stubserver.Store;
import testsupport.AppTest;

public class ChangePassWordActivityTest extends AppTest {

	@Test
	public void changePasswordChecksTheFieldsAndTheOldPassword() throws Exception {
		MyCardTest.user("wangqi", "13600000005");
		loggedIn("wangqi");
		// The token is read before the change so the end of the test can show that a new one was
		// saved.
		String oldToken = state(org.robolectric.RuntimeEnvironment.getApplication()).getString("token", null);
		SettingLeftActivity settings = Robolectric.buildActivity(SettingLeftActivity.class).setup().get();
		settings.findViewById(R.id.relMima).performClick();
		ChangePassWordActivity screen = Robolectric
				.buildActivity(ChangePassWordActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();

		// With the old field empty, the first press reports that all three fields are required.
		type(screen, R.id.edPwd_changed, "abc");
		type(screen, R.id.edPwd_sure, "abc");
		MyCardTest.click(screen.getWindow().getDecorView(), "确认修改");
		assertEquals("三个选项都必须填写", ShadowToast.getTextOfLatestToast());
		// Old filled, new and confirm both "abc" (3 characters): the length message "密码必须大于5位"
		// shows.
		type(screen, R.id.edPwd_old, "123456");
		MyCardTest.click(screen.getWindow().getDecorView(), "确认修改");
		assertEquals("密码必须大于5位", ShadowToast.getTextOfLatestToast());
		// Confirm now reads "abcdef" while the new field is still "abc", and the mismatch message
		// shows.
		type(screen, R.id.edPwd_sure, "abcdef");
		MyCardTest.click(screen.getWindow().getDecorView(), "确认修改");
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

		type(screen, R.id.edPwd_changed, "abcdef");
		// Every field check passes from here, so only the reply can reject the wrong old password.
		type(screen, R.id.edPwd_old, "000000");
		MyCardTest.click(screen.getWindow().getDecorView(), "确认修改");
		toastSays("旧密码输入有误");
		type(screen, R.id.edPwd_old, "123456");
		MyCardTest.click(screen.getWindow().getDecorView(), "确认修改");
		toastSays("修改成功");
		// On success the form finishes itself.
		assertEquals(true, screen.isFinishing());
		assertEquals("abcdef", Store.users.get("wangqi").getString("password"));
		// The change stores a new token in the same State preferences.
		assertNotEquals(oldToken, state(screen).getString("token", null));
	}

	@Test
	public void theCardMenuOpensTheSameForm() throws Exception {
		MyCardTest.user("wangjiu", "13600000008");
		loggedIn("wangjiu");
		MyCard card = MyCardTest.open("");
		// "修改密码" first opens the form from the card's home menu. The same text is then searched
		// over the whole window to press the form's own submit.
		MyCardTest.click(card.findViewById(R.id.ltMyCardHome), "修改密码");
		assertEquals(true, card.findViewById(R.id.edPwd_old).isShown());
		type(card, R.id.edPwd_old, "123456");
		type(card, R.id.edPwd_changed, "abcdef");
		type(card, R.id.edPwd_sure, "abcdef");
		MyCardTest.click(card.getWindow().getDecorView(), "修改密码");
		toastSays("修改成功");
		assertEquals("abcdef", Store.users.get("wangjiu").getString("password"));
		// No State preference holds the new password after the change.
		assertEquals(false, state(card).getAll().containsValue("abcdef"));
	}
}
