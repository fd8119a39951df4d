/*
 * Runs the Loading activity against the HospitalServer and checks what it leaves in the State
 * preferences and AppState before it starts NewMainActivity. The other screen tests share state()
 * and start(). start() builds Loading and polls until the activity finishes, so the start's work
 * has been handled on the main looper by then. The cases are: no saved login; a fresh token, which
 * makes Loading fetch the profile and barcode; a token older than fifteen days; and a token the
 * server rejects, which detours through MyCard before the home opens.
 */
package com.callalix.hospital.shaoyifu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;

import com.belrebex.hospital.shaoyf.general.AppState;
import com.belrebex.hospital.shaoyf.general.MyCard;

import stubserver.Store;
import testsupport.AppTest;

/** The start: Loading checks the saved login, then opens the home. */
public class LoadingTest extends AppTest {

	/**
	 * The same preferences file that the app and AppTest.loggedIn write.
	 */
	static SharedPreferences state() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("State", Context.MODE_PRIVATE);
	}

	static Loading start() {
		Loading loading = Robolectric.buildActivity(Loading.class).setup().get();
		// Loading finishes itself after it starts the next screen, so isFinishing is the end
		// signal.
		waitFor(loading::isFinishing);
		return loading;
	}

	@Test
	public void withoutSavedLoginTheHomeOpensLoggedOut() {
		// A null static token means the start sees no login.
		AppState.userToken = null;
		Loading loading = start();
		assertEquals(NewMainActivity.class.getName(),
				shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, state().getInt("LoginState", 0));
		assertNull(AppState.userToken);
	}

	@Test
	public void savedLoginFetchesProfileAndBarcodeThenTheHomeOpens() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		loggedIn("13800000001");
		// LoginState 0 and a null userName leave both to be restored by Loading, so the asserts
		// below show that the start itself did it.
		state().edit().putInt("LoginState", 0).commit();
		AppState.userName = null;
		Loading loading = start();
		waitFor(() -> state().getString("picpath", null) != null);
		assertEquals(1, state().getInt("LoginState", 0));
		assertEquals("张三", state().getString("tvRealName", null));
		assertEquals("BL0001", state().getString("medicalId", null));
		// The path is relative to external storage and built from the user name, as the file check
		// on the next line confirms.
		assertEquals("barcodes/13800000001.jpg", state().getString("picpath", null));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "barcodes/13800000001.jpg").length() > 0);
		assertEquals(NewMainActivity.class.getName(),
				shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tokenOlderThanFifteenDaysOrUnknownLogsOut() {
		AppState.userToken = null;
		// 20 × 24 × 3600 × 1000 = 1,728,000,000 ms, past the fifteen-day limit of 1,296,000,000
		// ms.
		long twentyDaysAgo = System.currentTimeMillis() - 20L * 24 * 3600 * 1000;
		state().edit().putString("token", Store.token("13800000001", twentyDaysAgo)).putInt("LoginState", 1).commit();
		Loading loading = start();
		assertEquals(0, state().getInt("LoginState", 1));
		assertNull(AppState.userToken);
		// An expired token also removes the saved real name.
		assertNull(state().getString("tvRealName", null));
		assertEquals(NewMainActivity.class.getName(),
				shadowOf(loading).getNextStartedActivity().getComponent().getClassName());

		// A token the server does not know: the card screen opens to log in again, then the home.
		state().edit().putString("token", "bm9ib2R5OjA6MA==").putInt("LoginState", 1).commit();
		// The controller is kept so the test can bring Loading back to the front after MyCard.
		ActivityController<Loading> controller = Robolectric.buildActivity(Loading.class).setup();
		Loading started = controller.get();
		waitFor(() -> shadowOf(started).peekNextStartedActivity() != null);
		Intent card = shadowOf(started).getNextStartedActivity();
		assertEquals(MyCard.class.getName(), card.getComponent().getClassName());
		// The server's rejection text is shown as a toast, and LoginState is reset to 0.
		assertEquals("token错误", ShadowToast.getTextOfLatestToast());
		assertEquals(0, state().getInt("LoginState", 1));
		// Loading goes on to the home only after it is resumed again.
		controller.pause().stop().restart().resume();	// MyCard closed
		waitFor(started::isFinishing);
		assertEquals(NewMainActivity.class.getName(),
				shadowOf(started).getNextStartedActivity().getComponent().getClassName());
	}
}
