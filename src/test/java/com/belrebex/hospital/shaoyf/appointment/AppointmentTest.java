/*
 * Robolectric tests of the home screen's appointment button and the Appointment menu it opens.
 * Login and campus state are set with AppTest's loggedIn and campus helpers, and each step is
 * checked through the next activity the current one started.
 */
package com.belrebex.hospital.shaoyf.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.TextView;

import com.belrebex.hospital.shaoyf.departmentlist.Department;
import com.belrebex.hospital.shaoyf.experts.Experts;
import com.belrebex.hospital.shaoyf.general.MyCard;
import com.belrebex.hospital.shaoyf.healthpedia.HealthPedia;
import com.callalix.hospital.shaoyifu.NewMainActivity;
import com.callalix.hospital.shaoyifu.R;

import testsupport.AppTest;

public class AppointmentTest extends AppTest {

	private static Intent homeButton() {
		// setup() drives the activity through its lifecycle up to resume before the button is
		// clicked.
		NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		home.findViewById(R.id.btnAppointment).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void homeButtonAsksForLoginFirst() {
		// Without a login the button leads to MyCard with a toast, not to Appointment.
		assertEquals(MyCard.class.getName(), homeButton().getComponent().getClassName());
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menuShowsTheCampusNoticeAndOpensEachEntry() {
		loggedIn("13800000001");
		campus("shaoyifuxs");
		Intent intent = homeButton();
		assertEquals(Appointment.class.getName(), intent.getComponent().getClassName());
		Appointment menu = Robolectric.buildActivity(Appointment.class, intent).setup().get();
		// The notice names the campus chosen with campus before the activity was built.
		assertTrue(((TextView) menu.findViewById(R.id.tvyaodcontent)).getText().toString().startsWith("您当前选择的是下沙院区"));

		menu.onNormalAppClicked(null);
		assertEquals(Department.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		menu.onNormalExpClicked(null);
		Intent experts = shadowOf(menu).getNextStartedActivity();
		assertTrue(experts.getBooleanExtra("isAppiont", false));
		// Experts.pageType is static and set by the entry clicked: 2 after onNormalExpClicked, 3
		// after onMingYiExpClicked.
		assertEquals(2, Experts.pageType);
		menu.onMingYiExpClicked(null);
		assertEquals(Experts.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertEquals(3, Experts.pageType);
		menu.onCheckGuaHao(null);
		// onCheckGuaHao opens HealthPedia.
		assertEquals(HealthPedia.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

		campus("shaoyifu");
		// A fresh Appointment built after switching campus shows the other campus's notice, so the
		// notice is read when the activity is created.
		Appointment main = Robolectric.buildActivity(Appointment.class).setup().get();
		assertTrue(((TextView) main.findViewById(R.id.tvyaodcontent)).getText().toString().startsWith("您当前选择的是庆春院区"));
	}
}
