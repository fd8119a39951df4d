/*
 * Tests the MyCard screen, which shows one panel at a time for login, registration by phone code,
 * login by code, profile edits, push settings and the profile-completion form; most assertions
 * check which panel is VISIBLE. The static helpers here are shared by the other account tests.
 * open builds MyCard with the buttonName extra that decides its starting panel, and type and click
 * drive widgets. press clicks a dialog button and idles the main looper, and state reads the
 * "State" preferences that hold LoginState, token, user_name and picpath. Results of requests
 * arrive asynchronously, so checks after a request go through waitFor or toastSays.
 */
package com.belrebex.hospital.shaoyf.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.callalix.hospital.shaoyifu.R;

import stubserver.AccountRoutes;
import stubserver.Store;
import testsupport.AppTest;

public class MyCardTest extends AppTest {

	/** MyCard with the extra its callers send (openMyCard "", the left menu "myImformation", settings "options"). */
	static MyCard open(String buttonName) {
		Intent intent = new Intent().putExtra("buttonName", buttonName);
		return Robolectric.buildActivity(MyCard.class, intent).setup().get();
	}

	static void type(Activity root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}

	static String text(Activity root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Clicks the shown view with this text inside root. */
	static void click(View root, String text) {
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Takes the first match in view order. If no view has the text, get(0) throws
		// IndexOutOfBoundsException instead of failing an assertion.
		found.get(0).performClick();
	}

	/** Presses a dialog button; the dialog hands the click on through the main looper. */
	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static boolean shown(MyCard card, int id) {
		return card.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static void toastSays(String text) {
		// ShadowToast keeps only the latest toast, so a later toast with other text hides the
		// expected one from this wait.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static SharedPreferences state(Context context) {
		// Reads the "State" preferences in private mode, where the login flags and token are
		// checked throughout these tests.
		return context.getSharedPreferences("State", Context.MODE_PRIVATE);
	}

	/** A user of the stand-in's store, for tests that change what they hold. */
	static void user(String name, String phone) throws Exception {
		// The password "123456" is what the change-password tests type as the old one. Putting a
		// user under an existing name replaces it.
		Store.users.put(name, new JSONObject().put("name", name).put("password", "123456").put("phone", phone)
				.put("realName", "李四").put("idCardNum", "110105199105090027").put("healthCardNum", "JK0003")
				.put("sex", "男").put("birthday", "1991-05-09"));
	}

	@Test
	public void loggedOutCardShowsTheLoginPanel() {
		// Built with no Intent, so no buttonName extra is present.
		MyCard card = Robolectric.buildActivity(MyCard.class).setup().get();

		assertEquals(View.VISIBLE, card.findViewById(R.id.ltMyCardLogin).getVisibility());
		assertEquals("", card.userNameEdit.getText().toString());
	}

	@Test
	public void passwordLoginStoresTheTokenThenFetchesTheProfile() {
		// External storage is mounted so the barcode image can be written and then checked at the
		// end.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MyCard card = open("");
		card.findViewById(R.id.btnLogin).performClick();
		// Empty fields are refused on the spot, before any request.
		assertEquals("健康通或密码不能为空", ShadowToast.getTextOfLatestToast());

		type(card, R.id.tfLoginUser, "13800000001");
		type(card, R.id.tfLoginPass, "654321");
		card.findViewById(R.id.btnLogin).performClick();
		// A wrong password is refused by the reply, and the login button is enabled again
		// afterwards.
		toastSays("用户名或密码错误");
		assertTrue(card.findViewById(R.id.btnLogin).isEnabled());

		type(card, R.id.tfLoginPass, "123456");
		card.findViewById(R.id.btnLogin).performClick();
		waitFor(card::isFinishing);
		assertEquals(1, state(card).getInt("LoginState", 0));
		// The saved token decodes from Base64 to text that starts with the user name and a colon.
		assertTrue(new String(AppState.decodeBase64(state(card).getString("token", ""))).startsWith("13800000001:"));
		assertEquals("张三", text(card, R.id.tvRealName));
		assertEquals("110101199003071014", text(card, R.id.tvIdcardNum));
		assertEquals("barcodes/13800000001.jpg", state(card).getString("picpath", null));
		// No preference value equals the typed password.
		assertFalse(state(card).getAll().containsValue("123456"));
		// A length over 100 bytes shows that the barcode file was written with content.
		assertTrue(new java.io.File(Environment.getExternalStorageDirectory(), "barcodes/13800000001.jpg").length() > 100);
	}

	@Test
	public void callTheHospitalAsksFirst() {
		MyCard card = open("");
		card.findViewById(R.id.tvNowPhoneNumber).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The call needs the dialog's positive button; the Intent then carries ACTION_CALL with a
		// tel: URI of the number shown.
		assertEquals("是否拨打：0571-88888888", shadowOf(dialog).getMessage().toString());
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		Intent call = shadowOf(card).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0571-88888888", call.getDataString());
	}

	@Test
	public void registrationChecksThePhoneByCodeThenCreatesTheAccount() {
		MyCard card = open("");
		card.findViewById(R.id.btnNowRegister).performClick();
		assertTrue(shown(card, R.id.ltMyCardValidate));
		type(card, R.id.tvPhone, "13900000002");
		card.findViewById(R.id.btnCaptcha).performClick();
		// No code is requested until the law-statement checkbox is ticked.
		assertEquals("请同意法律声明", ShadowToast.getTextOfLatestToast());

		card.findViewById(R.id.falvshenming).performClick();
		AlertDialog law = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(card.statLawText, shadowOf(law).getMessage().toString());
		// Agreeing in the statement dialog ticks regCheckBox.
		press(law, AlertDialog.BUTTON_POSITIVE);
		assertTrue(((android.widget.CheckBox) card.findViewById(R.id.regCheckBox)).isChecked());

		type(card, R.id.tvPhone, "1390000000");
		card.findViewById(R.id.btnCaptcha).performClick();
		assertEquals("输入手机号位数不正确", ShadowToast.getTextOfLatestToast());
		type(card, R.id.tvPhone, "13900000002");
		card.findViewById(R.id.btnCaptcha).performClick();
		waitFor(() -> shown(card, R.id.llvsersior));
		// Picks a code that differs from the one issued for this phone: "111111" if the issued
		// code is "000000", and "000000" otherwise.
		type(card, R.id.tvVeris, "000000".equals(AccountRoutes.codes.get("13900000002")) ? "111111" : "000000");
		click(card.findViewById(R.id.llvsersior), "提交");
		toastSays("验证码错误或已失效");
		// A code is requested again after the rejection, and the one then held by the routes is
		// typed.
		card.findViewById(R.id.btnCaptcha).performClick();
		waitFor(() -> AccountRoutes.codes.containsKey("13900000002"));
		type(card, R.id.tvVeris, AccountRoutes.codes.get("13900000002"));
		click(card.findViewById(R.id.llvsersior), "提交");
		waitFor(() -> shown(card, R.id.ltMyCardRegister));

		// The register panel shows the same statement text.
		card.findViewById(R.id.state_law).performClick();
		assertEquals(card.statLawText, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		type(card, R.id.edUserName, "wangwu");
		type(card, R.id.edUserPassword, "abcdef");
		type(card, R.id.edConfirmPassword, "abcdeg");
		card.findViewById(R.id.btnregister).performClick();
		// The two passwords differ in their last letter, so the mismatch toast shows before any
		// request.
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
		type(card, R.id.edConfirmPassword, "abcdef");
		card.findViewById(R.id.btnregister).performClick();
		waitFor(card::isFinishing);
		assertEquals(1, state(card).getInt("LoginState", 0));
		assertEquals("wangwu", state(card).getString("user_name", null));
		// The phone verified by code appears on the card after registration.
		assertEquals("13900000002", text(card, R.id.tvPhoneNumber));
	}

	@Test
	public void aRegisteredPhoneLogsInByCode() {
		MyCard card = open("");
		card.findViewById(R.id.btnNowRegister).performClick();
		((android.widget.CheckBox) card.findViewById(R.id.regCheckBox)).setChecked(true);
		type(card, R.id.tvPhone, "13800000001");
		card.findViewById(R.id.btnCaptcha).performClick();
		// A phone that is already registered gets a dialog instead of the code field. Its negative
		// button leads to the login-by-code panel (ltyanzhenlogin).
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "该手机已注册，验证手机号后可直接登录".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		waitFor(() -> shown(card, R.id.ltyanzhenlogin));

		type(card, R.id.inputYanzhenma, "12345");
		click(card.findViewById(R.id.ltyanzhenlogin), "验证并登录");
		// Five digits fail the local check at once.
		assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
		String code = AccountRoutes.codes.get("13800000001");
		type(card, R.id.inputYanzhenma, "000000".equals(code) ? "111111" : "000000");
		click(card.findViewById(R.id.ltyanzhenlogin), "验证并登录");
		toastSays("验证码错误或已失效");
		// After the rejected code the loading dialog is no longer showing.
		assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		type(card, R.id.inputYanzhenma, code);
		click(card.findViewById(R.id.ltyanzhenlogin), "验证并登录");
		waitFor(card::isFinishing);
		assertEquals(1, state(card).getInt("LoginState", 0));
		assertEquals("张三", text(card, R.id.tvRealName));
	}

	@Test
	public void profileEditUsesThePickersChecksTheFieldsAndSaves() throws Exception {
		user("lisi", "13600000003");
		loggedIn("lisi");
		LoginActivity.clickCount = 1;
		MyCard card = open("myImformation");
		waitFor(() -> "李四".equals(text(card, R.id.tvRealName)));
		click(card.findViewById(R.id.ltMyInformation), "修改资料");
		assertTrue(shown(card, R.id.ltMyInformationUpdate));
		assertEquals("110105199105090027", text(card, R.id.edIdcardNum));

		card.findViewById(R.id.edsex).performClick();
		AlertDialog sex = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 of the sex list is "女", as the field shows after pressing OK.
		sex.getListView().performItemClick(null, 1, 1);
		press(sex, AlertDialog.BUTTON_POSITIVE);
		assertEquals("女", text(card, R.id.edsex));
		card.findViewById(R.id.edBrith).performClick();
		AlertDialog date = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) date.findViewById(R.id.datePicker)).updateDate(1991, 5, 19);
		press(date, AlertDialog.BUTTON_POSITIVE);
		assertEquals("1991-06-19", text(card, R.id.edBrith));

		View save = card.findViewById(R.id.btnSaveUpdate);
		// The checks run in this order: a one-character name fails the length rule, an ID number
		// differing in its last character fails, "lisi@" fails the mail rule, and with all fields
		// valid the reply refuses a change to the verified real name.
		type(card, R.id.edRealName, "李");
		save.performClick();
		assertEquals("姓名必须多于2个字", ShadowToast.getTextOfLatestToast());
		type(card, R.id.edRealName, "李四光");
		type(card, R.id.edIdcardNum, "110105199105090028");
		save.performClick();
		assertEquals("输入的身份证号码有误，请重新输入", ShadowToast.getTextOfLatestToast());
		type(card, R.id.edIdcardNum, "110105199105090027");
		type(card, R.id.edMail, "lisi@");
		save.performClick();
		assertEquals("输入的邮箱有误，请重新输入", ShadowToast.getTextOfLatestToast());
		type(card, R.id.edMail, "lisi@example.com");
		save.performClick();
		toastSays("已验证的信息无法修改");

		// Restoring the verified name lets the save go through, and the view panel shows the new
		// mail, sex and birthday.
		type(card, R.id.edRealName, "李四");
		save.performClick();
		waitFor(() -> "lisi@example.com".equals(text(card, R.id.tvMail)));
		assertTrue(shown(card, R.id.ltMyInformation));
		assertEquals("女", text(card, R.id.tvSex));
		assertEquals("1991-06-19", text(card, R.id.tvBrith));
	}

	@Test
	public void pushFrequencyIsSavedAndReadBack() throws Exception {
		user("zhaoliu", "13600000004");
		loggedIn("zhaoliu");
		LoginActivity.clickCount = 1;
		MyCard card = open("options");
		assertTrue(shown(card, R.id.ltMyPN));
		card.findViewById(R.id.spinner1).performClick();
		// Item 3 of the frequency list is "每叫10个号推送一次".
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 3, 3);
		assertEquals("每叫10个号推送一次", text(card, R.id.spinner1));
		click(card.findViewById(R.id.ltMyPN), "保存");
		toastSays("设置成功！");

		MyCard again = open("myImformation");
		waitFor(() -> "李四".equals(text(again, R.id.tvRealName)));
		// Until the push-settings panel is opened, the spinner still reads "每叫5个号推送一次". Opening
		// the panel loads the saved choice.
		assertEquals("每叫5个号推送一次", text(again, R.id.spinner1));
		click(again.findViewById(R.id.ltMyInformation), "推送设置");
		waitFor(() -> "每叫10个号推送一次".equals(text(again, R.id.spinner1)));
		assertTrue(shown(again, R.id.ltMyPN));
	}

	@Test
	public void theUpdateCardOpensTheFilledFormAndSaves() throws Exception {
		user("zhouqi", "13600000007");
		loggedIn("zhouqi");
		// A booking screen (Department, Experts) that finds the profile incomplete; it is on the stack as they push themselves.
		Activity booking = Robolectric.buildActivity(Activity.class).setup().get();
		com.belrebex.hospital.shaoyf.common.ActivityStack.getInstance().push(booking);
		// openUpdateCard starts MyCard from the booking activity, and that activity's next Intent
		// builds the card.
		AppState.openUpdateCard(booking);
		MyCard card = Robolectric.buildActivity(MyCard.class, shadowOf(booking).getNextStartedActivity()).setup().get();
		// The form must be shown and filled from the profile, including the phone, before fields
		// are changed.
		waitFor(() -> shown(card, R.id.ltMyInformationUpdate) && "李四".equals(text(card, R.id.edRealName)));
		assertEquals("13600000007", text(card, R.id.edPhoneNum));

		// A lone space counts as no name.
		type(card, R.id.edRealName, " ");
		card.findViewById(R.id.btnSaveUpdate).performClick();
		assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
		type(card, R.id.edRealName, "李四");
		type(card, R.id.edMail, "zhouqi@example.com");
		card.findViewById(R.id.btnSaveUpdate).performClick();
		toastSays("更新成功");
		waitFor(() -> "zhouqi@example.com".equals(text(card, R.id.tvMail)));
	}

	@Test
	public void aLoginFromAnotherDeviceSendsTheUserBackToLogIn() throws Exception {
		loggedIn("13800000001");
		// The saved token is replaced with one made for another account's phone, so the next
		// profile request is refused as a login elsewhere.
		state(org.robolectric.RuntimeEnvironment.getApplication()).edit()
				.putString("token", Store.token("13800000002", System.currentTimeMillis())).commit();
		LoginActivity.clickCount = 1;
		MyCard card = open("myImformation");
		// peekNextStartedActivity waits without consuming the Intent. getNextStartedActivity then
		// takes it to build the login card.
		waitFor(() -> shadowOf(card).peekNextStartedActivity() != null);
		MyCard again = Robolectric.buildActivity(MyCard.class, shadowOf(card).getNextStartedActivity()).setup().get();
		assertEquals("用户在其他设备上登陆，请重新登陆", ShadowToast.getTextOfLatestToast());
		assertTrue(shown(again, R.id.ltMyCardLogin));
		// Being sent back to login resets LoginState to 0.
		assertEquals(0, state(again).getInt("LoginState", 1));
	}
}
