/*
 * Drives the home screen against the HospitalServer and steers the server's replies through
 * CoreRoutes; the home is NewMainActivity, with MainActivity in content_frame. The first test
 * serves version 1.1, first as an optional update and then as a forced one. The second loads the
 * banner photos from the server, then from the titlePhoto folder while CoreRoutes.photos is null.
 * The third presses the eight buttons, and the fourth replays the payment return link. Every test
 * must set controller, through home() or directly, because close() destroys it and also resets
 * version and minVersion to 1.0.
 */
package com.callalix.hospital.shaoyifu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

import com.belrebex.hospital.shaoyf.appointment.Appointment;
import com.belrebex.hospital.shaoyf.experts.Experts;
import com.belrebex.hospital.shaoyf.general.AppState;
import com.belrebex.hospital.shaoyf.general.MyCard;
import com.belrebex.hospital.shaoyf.healthconsultation.HealthConsultation;
import com.belrebex.hospital.shaoyf.medicalencylopedia.MedicalEncy;
import com.belrebex.hospital.shaoyf.navigation.Navigation;
import com.belrebex.hospital.shaoyf.payment.PayMentActivity;
import com.belrebex.hospital.shaoyf.queuing.Queuing;
import com.belrebex.hospital.shaoyf.sheet.SheetZiZhuActivity;
import com.belrebex.hospital.shaoyf.zhinfzheng.ZizhuTotalActivity;

import stubserver.CoreRoutes;
import stubserver.HospitalServer;
import testsupport.AppTest;

/** The home: update check, banner photos, floor maps, the eight buttons. */
public class NewMainActivityTest extends AppTest {

	ActivityController<NewMainActivity> controller;

	/**
	 * Keeps the controller so that close() and the tests reach the same instance.
	 */
	NewMainActivity home() {
		controller = Robolectric.buildActivity(NewMainActivity.class).setup();
		return controller.get();
	}

	/**
	 * The main content is the MainActivity fragment held in content_frame.
	 */
	MainActivity content(NewMainActivity home) {
		return (MainActivity) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	@After
	public void close() throws Exception {
		controller.destroy();
		// put returns the JSONObject, so both keys are reset in one chain.
		CoreRoutes.release.put("version", "1.0").put("minVersion", "1.0");
	}

	@Test
	public void newerVersionOffersUpdateAndAForcedOneHasNoLater() throws Exception {
		// 1.1 is newer than the running 1.0 while minVersion stays 1.0, so the update is offered
		// with a way to decline.
		CoreRoutes.release.put("version", "1.1");
		home();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定更新版本？", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Declining writes a nonzero dialogDisplayTime to State, and the test waits for it before
		// closing the screen.
		waitFor(() -> LoadingTest.state().getLong("dialogDisplayTime", 0) > 0);
		controller.destroy();

		// Clears the remembered dialogs so the wait below sees only the new screen's dialog.
		ShadowAlertDialog.reset();
		// With minVersion 1.1 the running 1.0 is below the minimum: the negative button is hidden,
		// and Back on the dialog finishes the home.
		CoreRoutes.release.put("minVersion", "1.1");
		home();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("强制更新版本", shadowOf(dialog).getMessage());
		assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void photosComeFromTheServerThenFromTheCacheWhenItFails() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity content = content(home());
		// Three indicator dots appear once the server's three photos have loaded, and the gallery
		// then uses GalleryAdapter.
		waitFor(() -> content.pointLayout.getChildCount() == 3);
		assertTrue(content.titleGallery.getAdapter() instanceof GalleryAdapter);
		assertEquals(3, content.titleGallery.getAdapter().getCount());
		File photo = new File(Environment.getExternalStorageDirectory(), "photo");
		// The campus photos are saved under photo/, named after the two campus codes.
		waitFor(() -> new File(photo, "shaoyifu.jpg").exists() && new File(photo, "shaoyifuxs.jpg").exists());
		controller.destroy();

		// The photos a former start kept; now the server's photo store fails.
		File cache = new File(Environment.getExternalStorageDirectory(), "titlePhoto");
		// The cache folder and its three files exist before home() runs, so the fallback path has
		// pictures to load.
		cache.mkdirs();
		for (String name : new String[] { "banner1.png", "banner2.png", "banner3.png" }) {
			// Small generated pictures suffice; only their count of three is checked.
			Files.write(new File(cache, name).toPath(), HospitalServer.picture(32, 12, 0x336699));
		}
		JSONArray photos = CoreRoutes.photos;
		// A null photos list makes the server's photo route fail; the finally restores it for
		// later tests.
		CoreRoutes.photos = null;
		try {
			MainActivity cached = content(home());
			waitFor(() -> cached.progressBar.getVisibility() == View.GONE);
			// Loaded from the cache, the gallery uses ImageAdapter instead, with the same three
			// entries and dots.
			assertTrue(cached.titleGallery.getAdapter() instanceof ImageAdapter);
			assertEquals(3, cached.titleGallery.getAdapter().getCount());
			assertEquals(3, cached.pointLayout.getChildCount());
		} finally {
			CoreRoutes.photos = photos;
		}
	}

	@Test
	public void theEightButtonsOpenTheirScreensAppointmentOnlyLoggedIn() {
		// A null token leaves the home logged out, so loginText shows and touchMode is false.
		AppState.userToken = null;
		NewMainActivity home = home();
		MainActivity content = content(home);
		assertEquals(View.VISIBLE, content.loginText.getVisibility());
		assertFalse(home.touchMode);

		content.rootView.findViewById(R.id.btnAppointment).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(MyCard.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// Writing LoginState 1 straight to State while the token is still null is enough; the wait
		// shows the home notices the change and turns touchMode on.
		LoadingTest.state().edit().putInt("LoginState", 1).commit();
		waitFor(() -> home.touchMode);
		content.rootView.findViewById(R.id.btnAppointment).performClick();
		// next() pops the intent, so each button's check reads only the start that its own click
		// caused.
		assertEquals(Appointment.class.getName(), next(home).getComponent().getClassName());

		// floorMode starts at 2, so the reset to 0 checked below must come from the Navigation
		// button.
		Navigation.floorMode = 2;
		// buttons and screens pair by index, so the two arrays must stay in the same order.
		int[] buttons = { R.id.btnQueuing, R.id.btnNavigation, R.id.btnExperts, R.id.btnEncyclopedia,
				R.id.btnConsultation, R.id.btnSheet, R.id.btnZizhu };
		Class<?>[] screens = { Queuing.class, Navigation.class, Experts.class, MedicalEncy.class,
				HealthConsultation.class, SheetZiZhuActivity.class, ZizhuTotalActivity.class };
		Intent[] started = new Intent[buttons.length];
		for (int i = 0; i < buttons.length; i++) {
			content.rootView.findViewById(buttons[i]).performClick();
			started[i] = next(home);
			assertEquals(screens[i].getName(), started[i].getComponent().getClassName());
		}
		assertEquals(0, Navigation.floorMode);
		assertEquals(1, Experts.pageType);
		// started[2] is the Experts intent; the defaults passed are the opposite values, so a
		// missing extra fails the assert.
		assertFalse(started[2].getBooleanExtra("isAppiont", true));
		assertTrue(started[2].getBooleanExtra("departmentDoctor", false));
		// started[3] is the MedicalEncy intent.
		assertFalse(started[3].getBooleanExtra("isOld", true));
	}

	@Test
	public void paymentReturnAsksTheTradeStatusAndOpensItsScreen() {
		// The home reads this view link as a payment return and asks the server about the saved
		// tradeId.
		Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("shaoyf://startapp"));
		LoadingTest.state().edit().putString("tradeId", "201612050001").commit();
		controller = Robolectric.buildActivity(NewMainActivity.class, back).setup();
		waitFor(() -> "token错误".equals(ShadowToast.getTextOfLatestToast()));	// no login kept
		controller.destroy();

		loggedIn("13800000001");
		controller = Robolectric.buildActivity(NewMainActivity.class, back).setup();
		waitFor(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
		assertEquals(PayMentActivity.class.getName(), next(controller.get()).getComponent().getClassName());
		// The server's status text, "-1" here, is toasted alongside the start of PayMentActivity.
		assertEquals("-1", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Pops the next started intent, so successive calls each return a newer one.
	 */
	static Intent next(android.app.Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
