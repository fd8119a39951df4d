/*
 * Exercises the hospital guide end to end under Robolectric: each test picks a campus (and
 * sometimes a user) through the inherited helpers, opens the guide as the home screen does, then
 * follows each started intent to the bus-line, nearby-place and route screens. Control passes from
 * screen to screen only through intents: `guideFromHome` and `next` pop the intent an activity
 * asked to start and build that activity from it, as a device would. Map searches, overlays and
 * toasts arrive asynchronously, so they are awaited with `waitFor` rather than asserted at once.
 * Some state is read from static or package fields such as `Navigation.webView` and
 * `bus.stepIndex`, so assertions see whatever the last built activity stored there.
 */
package com.belrebex.hospital.shaoyf.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.belrebex.hospital.shaoyf.healthpedia.HealthPedia;
import com.callalix.hospital.shaoyifu.NewMainActivity;
import com.callalix.hospital.shaoyifu.R;

import testsupport.AppTest;

/**
 * Every test starts from a campus choice, because the guide's texts, phone blocks, bus buttons and
 * destination depend on it.
 */
public class NavigationTest extends AppTest {

	/** Home's navigation button, as the user taps it: the guide it opens. */
	private static Navigation guideFromHome() {
		// `setup()` runs create, start and resume, so the home layout and its button exist before
		// the click.
		NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		// Under Robolectric the click does not launch anything; it records the intent on the home
		// activity's shadow.
		home.findViewById(R.id.btnNavigation).performClick();
		// `getNextStartedActivity` removes the intent it returns, so a second call for the same
		// click would get null.
		return Robolectric.buildActivity(Navigation.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	/**
	 * Checking the component first makes a wrong screen fail with a clear mismatch. If nothing was
	 * started, the null intent makes `getComponent` throw and the test fails there.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static String text(Activity a, int id) {
		// Throws ClassCastException if the id names a view that is not a TextView.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Confirms (or cancels) the latest dialog and returns what it started. */
	private static Intent answer(Activity a, int button) {
		// Acts on whichever dialog was shown last, so it must be called right after the click that
		// opened the dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Draining the main looper runs any work the button click posted, so a start request made
		// from a posted task is recorded before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Null when the button started nothing. The cancel case relies on this.
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void guideShowsTheChosenCampusAndCallsAndVisits() {
		campus("shaoyifuxs");
		Navigation guide = guideFromHome();

		// The chosen campus is the second one, so the text, the banner and the phone block visible
		// below belong to it and not to the main campus.
		assertTrue(text(guide, R.id.content_text).startsWith("示例市东区医院"));
		ImageView banner = (ImageView) guide.findViewById(R.id.imageView1);
		assertEquals(R.drawable.xiashayuanqutupian, shadowOf(banner.getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, guide.findViewById(R.id.llqingchun).getVisibility()); // its phone1, phone2
		assertEquals(View.VISIBLE, guide.findViewById(R.id.llxiasha).getVisibility()); // its phone3, phone4

		guide.findViewById(R.id.phone3).performClick();
		assertEquals("是否拨打：0571-87000001", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// Cancelling the call prompt must start no activity.
		assertNull(answer(guide, AlertDialog.BUTTON_NEGATIVE));
		guide.findViewById(R.id.tvZongJi).performClick();
		// Confirming the main-number prompt starts a direct call, not a dial pad.
		Intent call = answer(guide, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0571-86000000", call.getDataString());

		guide.findViewById(R.id.fanwen).performClick();
		assertEquals("是否访问：http://www.hospital.example/html/main/xsyyjj/",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// The site prompt's confirm button opens the campus page with ACTION_VIEW.
		Intent visit = answer(guide, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_VIEW, visit.getAction());
		assertEquals("http://www.hospital.example/html/main/xsyyjj/", visit.getDataString());
	}

	@Test
	public void registrationOpensItsCampusFloorMapAndBackStepsOut() throws Exception {
		File photo = new File(Environment.getExternalStorageDirectory(), "photo/shaoyifu.jpg");
		// Removing any cached photo first makes the guide fall back to the bundled asset map in
		// the first half of the test.
		photo.delete();
		loggedIn("13800000001");
		campus("shaoyifuxs");
		HealthPedia records = Robolectric.buildActivity(HealthPedia.class).setup().get();
		// The records screen shows the position icon only after it has loaded, so the test polls
		// instead of clicking at once.
		waitFor(() -> records.findViewById(R.id.get_position_image) != null
				&& records.findViewById(R.id.get_position_image).isShown());
		records.findViewById(R.id.get_position_image).performClick();
		Navigation guide = next(records, Navigation.class);

		// The record's campus, the asset map (nothing cached), open at once; 首页 leaves.
		assertEquals(View.VISIBLE, guide.findViewById(R.id.llqingchun).getVisibility());
		assertEquals(View.VISIBLE, guide.findViewById(R.id.ltFloorNavigation).getVisibility());
		assertEquals("file:///android_asset/images/shaoyifubenyuan.jpg",
				shadowOf(Navigation.webView).getLastLoadedUrl());
		guide.onHomeClicked(null);

		// Home's button opens the guide itself; a photo the home screen cached is the floor map;
		// Back steps to the guide, then out.
		photo.getParentFile().mkdirs();
		// An empty file is enough, because the test checks only the URL loaded into the web view,
		// not the picture.
		new FileOutputStream(photo).close();
		// Switching to the main campus changes which floor map the guide should load.
		campus("shaoyifu");
		guide = guideFromHome();
		assertEquals(View.VISIBLE, guide.findViewById(R.id.first_view).getVisibility());
		guide.findViewById(R.id.FloorButton).performClick();
		assertEquals(View.VISIBLE, guide.findViewById(R.id.ltFloorNavigation).getVisibility());
		assertEquals("file:///" + photo.getPath(), shadowOf(Navigation.webView).getLastLoadedUrl());
		// While the floor map is open, Back returns to the guide's first view instead of closing
		// the activity, as the next two assertions show.
		guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.VISIBLE, guide.findViewById(R.id.first_view).getVisibility());
		assertFalse(guide.isFinishing());
		// The on-screen back handler, unlike the Back key at this point, finishes the guide.
		guide.onBackClicked(null);
		assertTrue(guide.isFinishing());
	}

	@Test
	public void busButtonShowsItsLineStationByStationAndTheOtherDirection() {
		campus("shaoyifu");
		Navigation guide = guideFromHome();
		// On this campus the first bus button is hidden. The third one opens the line search.
		assertEquals(View.GONE, guide.findViewById(R.id.bus_btn01).getVisibility());
		guide.findViewById(R.id.bus_btn03).performClick();
		BusLineSearchDemo bus = next(guide, BusLineSearchDemo.class);

		assertEquals("18", text(bus, R.id.busTitle));
		// The line search is asynchronous, so `route` stays null until its result arrives.
		waitFor(() -> bus.route != null);
		assertEquals("18路(城站火车站-火车东站)", ShadowToast.getTextOfLatestToast());
		// `stepIndex` starts at -1 before any step, so the first Next lands on step 0, the first
		// station.
		bus.nextButton.performClick();
		assertEquals("城站火车站", bus.route.getStep(bus.stepIndex).getContent());
		bus.preButton.performClick(); // already at the first station: stays there
		assertEquals(0, bus.stepIndex);
		bus.nextButton.performClick();
		assertEquals("浣纱路庆春路口", bus.route.getStep(bus.stepIndex).getContent());

		// The other-direction button starts a fresh search and resets `stepIndex` to -1, so the
		// next Next shows the new first station, the former terminus.
		bus.nextLineButton.performClick();
		waitFor(() -> "18路(火车东站-城站火车站)".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(-1, bus.stepIndex);
		bus.nextButton.performClick();
		assertEquals("火车东站", bus.route.getStep(bus.stepIndex).getContent());
	}

	@Test
	public void nearbyPlacesShowNameAndDistanceAndARouteThere() {
		campus("shaoyifu");
		Navigation guide = guideFromHome();
		guide.onNearBy(null);
		NearBy nearBy = next(guide, NearBy.class);
		GridView grid = (GridView) nearBy.findViewById(R.id.name);
		// Position 3 is the fourth category in the grid. The place screen titles it with the
		// category name checked below.
		grid.performItemClick(null, 3, 3);
		PoiSearchDemo poi = next(nearBy, PoiSearchDemo.class);

		assertEquals("餐饮", text(poi, R.id.poiName));
		// The result overlay is appended last, so the newest overlay is polled until it has the
		// result type.
		waitFor(() -> lastOverlay(poi.mapView) instanceof PoiResultOverlay);
		PoiResultOverlay places = (PoiResultOverlay) lastOverlay(poi.mapView);
		assertEquals(2, places.getAllItem().size()); // the two within 1000 m of the campus
		// Asking for a route before any place is chosen only shows a prompt to choose one.
		poi.goThere(null);
		assertEquals("请选择目的地", ShadowToast.getTextOfLatestToast());

		// The user moves the map onto the nearest place and taps it.
		GeoPoint nearest = places.getPoi(0).pt;
		// Centring the map on the nearest place puts it under the tap at the view's centre.
		poi.mapController.animateTo(nearest);
		tap(poi.mapView);
		assertEquals("知味观庆春店", poi.popupNameText.getText().toString());
		assertEquals("291.0米", poi.popupDistanceText.getText().toString()); // from 30.2641,120.2071

		// With a place selected, the same action now searches a route and draws it as the last
		// overlay.
		poi.goThere(null);
		waitFor(() -> lastOverlay(poi.mapView) instanceof RouteOverlay);
	}

	@Test
	public void routeToTheCampusByCarFootAndTransit() {
		campus("shaoyifuxs");
		Navigation guide = guideFromHome();
		// This button opens the route screen to the campus.
		guide.findViewById(R.id.InformationButton).performClick();
		LocationOverlayDemo route = next(guide, LocationOverlayDemo.class);

		// The first fix is my position, and the car route to the campus is drawn at once.
		waitFor(() -> route.mapView.getOverlays().get(0) instanceof RouteOverlay);
		// E6 coordinates are degrees times one million: 30264100 is 30.2641°, the same fix the
		// nearby test measures its distance from.
		assertEquals(30264100, route.startNode.pt.getLatitudeE6());
		assertEquals(30305985, route.endNode.pt.getLatitudeE6());
		assertEquals(120322521, route.endNode.pt.getLongitudeE6());

		// Keeping the car overlay lets the foot-route wait tell a newly drawn RouteOverlay from
		// the old one.
		Object car = route.mapView.getOverlays().get(0);
		route.footButton.performClick();
		waitFor(() -> route.mapView.getOverlays().get(0) != car && route.mapView.getOverlays().get(0) instanceof RouteOverlay);
		// The pressed state marks the selected travel mode, and only one mode shows as pressed.
		assertTrue(route.footButton.isPressed());
		assertFalse(route.driveButton.isPressed());
		route.transitButton.performClick();
		waitFor(() -> route.mapView.getOverlays().get(0) instanceof TransitOverlay);
		// Returning to car mode replaces the transit overlay with a route overlay again.
		route.driveButton.performClick();
		waitFor(() -> route.mapView.getOverlays().get(0) instanceof RouteOverlay);
		assertTrue(route.driveButton.isPressed());
	}

	private static Object lastOverlay(MapView map) {
		List<Overlay> overlays = map.getOverlays();
		// Returns null for a map with no overlays, so `instanceof` checks in `waitFor` stay false
		// instead of throwing.
		return overlays.isEmpty() ? null : overlays.get(overlays.size() - 1);
	}

	/** A finger put down and lifted at the map's centre. */
	private static void tap(View map) {
		// The point is in view coordinates. Before layout, width and height are 0, which would put
		// the tap at the corner.
		float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Both events share down time `t`, and the UP comes 50 ms later, so the map sees one short
		// tap at a single point.
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}
}
