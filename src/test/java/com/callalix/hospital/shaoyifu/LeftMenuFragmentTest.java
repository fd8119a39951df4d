/*
 * Builds NewMainActivity and reads its LeftMenuFragment from menu_frame to check three things: the
 * campus switch, the greeting and image for a stored login, and which screens the rows start.
 * menu() keeps the controller so that the @After method can destroy it, so every test must call
 * menu() before it ends. Saved values are read back from the State preferences through
 * LoadingTest.state().
 */
package com.callalix.hospital.shaoyifu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import com.belrebex.hospital.shaoyf.general.MyCard;

import testsupport.AppTest;

/** The left menu: campus switch, greeting and barcode, 我的资料, 设置, 关于. */
public class LeftMenuFragmentTest extends AppTest {

	/**
	 * Set by menu() and destroyed after each test.
	 */
	ActivityController<NewMainActivity> controller;

	LeftMenuFragment menu() {
		controller = Robolectric.buildActivity(NewMainActivity.class).setup();
		return (LeftMenuFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.menu_frame);
	}

	@After
	public void close() {
		controller.destroy();
	}

	@Test
	public void campusSwitchSavesTheChosenCampus() {
		// campus writes hospitalName before the activity is built, so the menu opens on the first
		// campus.
		campus("shaoyifu");
		LeftMenuFragment menu = menu();
		assertEquals("样例集团样例中心一部", menu.districtText.getText().toString());
		menu.rootView.findViewById(R.id.tvchange).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 is the second entry in the dialog's list; the choice is applied only when the
		// positive button is pressed.
		shadowOf(dialog).clickOnItem(1);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The saved hospitalName is polled rather than asserted at once, then the label must show
		// the second campus.
		waitFor(() -> "shaoyifuxs".equals(LoadingTest.state().getString("hospitalName", null)));
		assertEquals("样例集团样例中心二部", menu.districtText.getText().toString());
	}

	@Test
	public void greetingAndBarcodeOfTheLoggedInUser() {
		// The barcode is saved on external storage, so that storage must read as mounted for the
		// start to write it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		loggedIn("13800000001");
		LoadingTest.start();	// the start fetches the profile and the barcode
		// A non-null picpath marks that the start saved the barcode, so the menu built afterwards
		// can show it.
		waitFor(() -> LoadingTest.state().getString("picpath", null) != null);
		LeftMenuFragment menu = menu();
		assertEquals("您好,张三!", menu.nameText.getText().toString());
		// avatarView must hold a real bitmap, not an empty drawable.
		assertNotNull(((BitmapDrawable) menu.avatarView.getDrawable()).getBitmap());
		assertEquals("版本号：1.0", menu.versionText.getText().toString());
	}

	@Test
	public void rowsOpenTheirScreensMyDataOnlyLoggedIn() {
		LeftMenuFragment menu = menu();
		NewMainActivity home = controller.get();
		assertEquals("您好,请登录！", menu.nameText.getText().toString());
		// Logged out, the row toasts and still starts MyCard, with an empty buttonName.
		menu.myDataLayout.performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		Intent card = shadowOf(home).getNextStartedActivity();
		assertEquals(MyCard.class.getName(), card.getComponent().getClassName());
		assertEquals("", card.getStringExtra("buttonName"));

		loggedIn("13800000001");
		menu.myDataLayout.performClick();
		// Once logged in, the same row sends buttonName myImformation.
		assertEquals("myImformation", shadowOf(home).getNextStartedActivity().getStringExtra("buttonName"));
		menu.settingsLayout.performClick();
		assertEquals(SettingLeftActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		menu.aboutLayout.performClick();
		assertEquals(Info.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
