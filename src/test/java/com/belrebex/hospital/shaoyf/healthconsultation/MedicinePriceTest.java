/*
 * Exercises the medicine price screen: drug prices come in pages of ten with previous and next
 * buttons that stop being clickable at either end, a second tab switches to service prices, typing
 * in the search box replaces the paged list with matches, and a row opens a detail screen with the
 * item's fields. open() reaches the screen through the consultation menu and waits for both the
 * drug list and the service total, which arrive asynchronously.
 */
package com.belrebex.hospital.shaoyf.healthconsultation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.callalix.hospital.shaoyifu.R;

import testsupport.AppTest;

public class MedicinePriceTest extends AppTest {

	/**
	 * Builds the row's view straight from the adapter, so it works whether or not the list has
	 * laid out its children.
	 */
	static String cell(ListView list, int row, int id) {
		View view = list.getAdapter().getView(row, null, list);
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static String text(MedicinePriceActivity prices, int id) {
		return ((TextView) prices.findViewById(id)).getText().toString();
	}

	static MedicinePriceActivity open() {
		Intent intent = ClinicGuideTest.consultationRow(4);
		assertEquals(MedicinePriceActivity.class.getName(), intent.getComponent().getClassName());
		MedicinePriceActivity prices = Robolectric.buildActivity(MedicinePriceActivity.class, intent).setup().get();
		// Waiting on totalServices too ensures the service count has arrived before the service
		// tab is used.
		waitFor(() -> prices.adapter != null && prices.totalServices > 0);
		return prices;
	}

	@Test
	public void drugPagesGoForwardAndBackStopAtTheLastAndARowOpensItsDetail() {
		MedicinePriceActivity prices = open();
		assertEquals(3, prices.totalDrugs);
		assertEquals("阿莫西林胶囊", cell(prices.listView, 0, R.id.mediName));
		assertEquals("12.50", cell(prices.listView, 0, R.id.mediretailprice));
		// On page 1 the previous button is not clickable.
		assertFalse(prices.prevPage.isClickable());

		prices.nextPage.performClick();
		waitFor(() -> "蒙脱石散".equals(cell(prices.listView, 0, R.id.mediName)));
		assertEquals("2", text(prices, R.id.pageIndex));
		prices.nextPage.performClick();
		// Page 3 is the last drug page and holds 2 rows, against 10 on a full page.
		waitFor(() -> prices.listView.getAdapter().getCount() == 2);
		assertEquals("3", text(prices, R.id.pageIndex));
		assertFalse(prices.nextPage.isClickable());
		// past the last page: refused, no request
		prices.nextPage.performClick();
		// The index staying at 3 shows that a click on the unclickable next button starts no load.
		assertEquals("3", text(prices, R.id.pageIndex));
		prices.prevPage.performClick();
		waitFor(() -> prices.listView.getAdapter().getCount() == 10);
		assertEquals("2", text(prices, R.id.pageIndex));

		// Row 1 of page 2 is the second drug on that page; its intent carries the fields the
		// detail screen shows in the rell block.
		shadowOf(prices.listView).performItemClick(1);
		Intent detail = shadowOf(prices).getNextStartedActivity();
		PriceInfoActivity info = Robolectric.buildActivity(PriceInfoActivity.class, detail).setup().get();
		assertEquals(View.VISIBLE, info.findViewById(R.id.rell).getVisibility());
		assertEquals("板蓝根颗粒", ((TextView) info.findViewById(R.id.tvInfoName1)).getText().toString());
		assertEquals("颗粒剂", ((TextView) info.findViewById(R.id.tvInfoDosage1)).getText().toString());
		assertEquals("白云山制药", ((TextView) info.findViewById(R.id.tvInfoProceder1)).getText().toString());
	}

	@Test
	public void serviceTabSearchesByKeywordAndBlankTextReturnsToThePages() {
		MedicinePriceActivity prices = open();
		prices.findViewById(R.id.imv_medi_yiyaofuwu).performClick();
		waitFor(() -> "普通门诊诊查费".equals(cell(prices.listView, 0, R.id.mediName)));
		// The service tab swaps the column title, and the medifrom column then holds the service
		// price.
		assertEquals("服务名称", text(prices, R.id.mediName1));
		assertEquals("10.00", cell(prices.listView, 0, R.id.medifrom));
		assertEquals(2, prices.totalServices);

		// Setting the text alone runs the search; no button press is needed.
		prices.searchEdit.setText("检查");
		waitFor(() -> prices.searchListView.getAdapter() != null);
		assertEquals(View.VISIBLE, prices.searchListView.getVisibility());
		assertEquals(View.GONE, prices.listView.getVisibility());
		assertEquals(5, prices.searchListView.getAdapter().getCount());
		shadowOf(prices.searchListView).performItemClick(4);
		Intent found = shadowOf(prices).getNextStartedActivity();
		// A search result opens the detail with flag false, and the service's unit arrives as
		// packingSize.
		assertFalse(found.getBooleanExtra("flag", true));
		assertEquals("腹部B超检查", found.getStringExtra("drugName"));
		assertEquals("部位", found.getStringExtra("packingSize"));

		// The cancel button ends the search and brings back the paged list and its page bar.
		prices.findViewById(R.id.mediEdiTextCancel).performClick();
		assertEquals(View.VISIBLE, prices.listView.getVisibility());
		assertEquals(View.VISIBLE, prices.layout.getVisibility());
		assertEquals(View.GONE, prices.searchListView.getVisibility());
		shadowOf(prices.listView).performItemClick(0);
		Intent row = shadowOf(prices).getNextStartedActivity();
		assertEquals("普通门诊诊查费", row.getStringExtra("drugName"));
		// past the last service page: refused, no request
		prices.nextPage.performClick();
		// With totalServices at 2, page 2 is the last service page, so next turns unclickable
		// there and the further click leaves the index at 2.
		waitFor(() -> "2".equals(text(prices, R.id.pageIndex)) && !prices.nextPage.isClickable());
		prices.nextPage.performClick();
		assertEquals("2", text(prices, R.id.pageIndex));
	}
}
