package com.belrebex.hospital.shaoyf.general;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.view.View;

import com.callalix.hospital.shaoyifu.R;

@RunWith(RobolectricTestRunner.class)
public class MyCardTest {

	@Test
	public void loggedOutCardShowsTheLoginPanel() {
		MyCard card = Robolectric.buildActivity(MyCard.class).setup().get();

		assertEquals(View.VISIBLE, card.findViewById(R.id.ltMyCardLogin).getVisibility());
		assertEquals("", card.userNameEdit.getText().toString());
	}
}
