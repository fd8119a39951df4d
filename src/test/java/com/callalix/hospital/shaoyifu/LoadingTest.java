package com.callalix.hospital.shaoyifu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.belrebex.hospital.shaoyf.general.AppState;

import testsupport.AppTest;

public class LoadingTest extends AppTest {

	@Test
	public void savedTokenIsCheckedThenTheHomeScreenOpens() {
		loggedIn("13800000001");
		AppState.userName = null;
		Loading loading = Robolectric.buildActivity(Loading.class).setup().get();
		waitFor(() -> "13800000001".equals(AppState.userName));
		waitFor(() -> shadowOf(loading).getNextStartedActivity() != null || loading.isFinishing());
	}
}
