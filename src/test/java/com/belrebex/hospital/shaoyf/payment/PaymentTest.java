/*
 * Tests the freeze-then-settle Alipay payment flow: a trade is made on the amount screen, its
 * status is changed directly in `PaymentRoutes.trades` to stand for what happened on Alipay's
 * side, and each payment screen's texts, toasts and started activities are checked. The trade id
 * links the app and the routes: the app stores it in the "State" preferences, and `tradeId()`
 * reads it back to find the same JSONObject. Tests change fields on that object in place with
 * `put` and expect the next request from the app to see the new status. Results come back
 * asynchronously, so toasts and started intents are polled with `waitFor`.
 */
package com.belrebex.hospital.shaoyf.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrebex.hospital.shaoyf.common.HospitalConfig;
import com.belrebex.hospital.shaoyf.general.AppState;
import com.callalix.hospital.shaoyifu.NewMainActivity;
import com.callalix.hospital.shaoyifu.R;

import stubserver.PaymentRoutes;
import testsupport.AppTest;

/**
 * Payment through the server stand-in, whose Alipay never freezes nor pays: a test that needs a frozen
 * or paid trade sets its status in PaymentRoutes.trades itself.
 */
public class PaymentTest extends AppTest {

	/**
	 * User logged in by most tests. The history test expects this user's earlier trades to be
	 * listed before the new one.
	 */
	static final String USER = "13800000001";

	/** The app opened by the payment return address, shaoyf://startapp. */
	static void returnFromAlipay() {
		// Built with a VIEW intent for the return URI, so `NewMainActivity` handles it in
		// `onCreate` as the return from Alipay.
		Robolectric.buildActivity(NewMainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("shaoyf://startapp"))).setup();
	}

	/** The home's 支付宝支付 button. */
	static void payOnHome() {
		NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		// The screen this click starts is picked up afterwards by the inherited `open` helper.
		home.findViewById(R.id.btnPayment).performClick();
	}

	static String tradeId() {
		// Null when no trade id has been stored. One test stores an empty string instead, to reach
		// the "missing trade" answer.
		return HospitalConfig.getString(RuntimeEnvironment.getApplication(), "State", "tradeId", null);
	}

	static void toast(String text) {
		// Only the latest toast is compared, so a message replaced by a later toast before the
		// next poll would never match.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Creates a freeze trade of this amount on the amount screen, as after the protocol. */
	static JSONObject newTrade(int amountRadio) {
		PayMentSelectMoney select = Robolectric.buildActivity(PayMentSelectMoney.class).setup().get();
		((RadioButton) select.findViewById(amountRadio)).performClick();
		((RadioButton) select.findViewById(R.id.radio_zhanghu2)).performClick();
		select.findViewById(R.id.paysemnoeylectsubmit).performClick();
		// Waiting for the download page means the submit round trip has finished, so the trade
		// exists and `tradeId()` is set.
		alipayDownloadPage();
		return PaymentRoutes.trades.get(tradeId());
	}

	/** Alipay is not installed: the app opens its download page in the browser. */
	static void alipayDownloadPage() {
		waitFor(() -> {
			// Intents are read from the application's shadow because the start may come from any
			// activity. Each poll pops one intent, so intents that do not match are thrown away
			// while waiting.
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			// `String.valueOf` turns a missing data URI into the text "null" instead of throwing.
			return next != null && "http://d.alipay.com/i/index.htm".equals(String.valueOf(next.getData()));
		});
	}

	@Test
	public void aUserWithoutATradeFreezesFromTheEntryScreenHandsOffToAlipayAndComesBackUnfrozen() throws Exception {
		// A user with no trade yet, so the home button leads to the entry screen rather than the
		// current-trade screen.
		loggedIn("13800000002");
		payOnHome();
		PayMentActivity entry = open(PayMentActivity.class);
		entry.findViewById(R.id.gotopay).performClick();
		PayMentProtocol protocol = open(PayMentProtocol.class);
		protocol.findViewById(R.id.payprotocolsubmit).performClick();
		// Without the agreement box ticked, submit only shows a prompt.
		toast("请同意支付协议");
		protocol.findViewById(R.id.checkBoxpro).performClick();
		protocol.findViewById(R.id.payprotocolsubmit).performClick();
		PayMentSelectMoney select = open(PayMentSelectMoney.class);
		// Submit checks the amount first and then the account, one missing choice per prompt.
		select.findViewById(R.id.paysemnoeylectsubmit).performClick();
		toast("请选择冻结金额");
		select.findViewById(R.id.radio_money2).performClick();
		select.findViewById(R.id.paysemnoeylectsubmit).performClick();
		toast("请选择冻结账户");
		select.findViewById(R.id.radio_zhanghu1).performClick();
		select.findViewById(R.id.paysemnoeylectsubmit).performClick();

		alipayDownloadPage();
		JSONObject trade = PaymentRoutes.trades.get(tradeId());
		// One joined string checks user, amount, account type and the new trade's status "0" in a
		// single assertion.
		assertEquals("13800000002 1000 1 0", trade.optString("user") + " " + trade.optString("frozenFee") + " "
				+ trade.optString("freezeType") + " " + trade.optString("status"));

		// Back through the return address: Alipay froze nothing, so the freeze failed and the entry reopens.
		returnFromAlipay();
		open(PayMentActivity.class);
		// The toast shows the status code returned after the return address is opened, here "-1".
		toast("-1");
		assertEquals("-1", trade.optString("status"));
	}

	@Test
	public void frozenTradeIsShownAndSelfPaySettlesWhenTheTestSetsItPaid() throws Exception {
		loggedIn(USER);
		JSONObject trade = newTrade(R.id.radio_money2);
		// Marking the trade frozen makes the home button open the current-trade screen instead of
		// the entry screen.
		trade.put("status", "1");
		payOnHome();
		PayMent2Activity current = open(PayMent2Activity.class);
		waitFor(() -> current.listView.getAdapter() != null);
		// Frozen deposit 1000, fees 650.5 over 4 listed items.
		assertEquals("冻结成功 1000元 650.5元 4", current.statusText.getText() + " " + current.amountText.getText()
				+ " " + current.totalText.getText() + " " + current.listView.getAdapter().getCount());
		// Position 2 is the third item, whose detail is checked next.
		shadowOf(current.listView).performItemClick(2);
		PayDetailActivity detail = open(PayDetailActivity.class);
		assertEquals("胸部CT 2026-12-10 10:02 380", text(detail, R.id.tvDetailName) + " "
				+ text(detail, R.id.tvDetailTime) + " " + text(detail, R.id.tvDetailTotal));

		current.findViewById(R.id.paymoney).performClick();
		PayMentBlance payer = open(PayMentBlance.class);
		payer.findViewById(R.id.payzifei).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前选择自费付款", shadowOf(dialog).getMessage().toString());
		// On this dialog the negative button is the one that goes on to settlement.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		PayJiSuanActivity settle = open(PayJiSuanActivity.class);
		waitFor(() -> settle.listView.getAdapter() != null);
		assertEquals("1000元 650.5元", settle.totalText.getText() + " " + settle.totalMoneyText.getText());

		// Asking to settle moves the trade to status "2" and shows the in-progress toast.
		settle.findViewById(R.id.payjiesuan).performClick();
		toast("请求成功，支付中");
		assertEquals("2", trade.optString("status"));
		// Setting "3" stands for Alipay's completed payment, which the success screen is then
		// opened against.
		trade.put("status", "3");
		PaySuccessActivity success = open(PaySuccessActivity.class);
		success.findViewById(R.id.paysucessback).performClick();
		// The success screen's back button closes the settlement screen as well.
		assertTrue(success.isFinishing() && settle.isFinishing());
	}

	@Test
	public void settlementOfAnUnpaidTradeShowsWhatAlipayAnswered() throws Exception {
		loggedIn(USER);
		JSONObject trade = newTrade(R.id.radio_money2);
		trade.put("status", "1");
		// Opened directly because the trade id is already stored from `newTrade`.
		PayJiSuanActivity settle = Robolectric.buildActivity(PayJiSuanActivity.class).setup().get();
		settle.findViewById(R.id.payjiesuan).performClick();
		toast("请求成功，支付中");
		// Nobody pays it: the status query 4 s later finds the payment failed.
		toast("支付失败");
		assertEquals("-3", trade.optString("status"));
		// A failed payment starts no further screen.
		assertNull(shadowOf(settle).getNextStartedActivity());
	}

	@Test
	public void settlementRefusesAMissingTradeAnUnfrozenOneAndUnfreezesWhenTheFeesExceedTheDeposit() throws Exception {
		loggedIn(USER);
		// An empty stored id makes settlement answer that the trade does not exist.
		HospitalConfig.putString(RuntimeEnvironment.getApplication(), "State", "tradeId", "");
		PayJiSuanActivity settle = Robolectric.buildActivity(PayJiSuanActivity.class).setup().get();
		settle.findViewById(R.id.payjiesuan).performClick();
		toast("支付交易号不存在");

		JSONObject trade = newTrade(R.id.radio_money1);
		// The new trade is still at status "0" (not frozen), which the server treats as an
		// out-of-order request.
		settle.findViewById(R.id.payjiesuan).performClick();
		toast("非法请求，流程错误，不符服务器逻辑");

		trade.put("status", "1");
		// With radio_money1's deposit the fees exceed it, as the test name says, so settling
		// unfreezes the trade instead (status "5") and closes the screen.
		settle.findViewById(R.id.payjiesuan).performClick();
		toast("解冻成功");
		assertEquals("5", trade.optString("status"));
		assertTrue(settle.isFinishing());
	}

	@Test
	public void insuranceChoiceCanBeCancelledOrOpensTheInsuranceSettlement() throws Exception {
		// No login is needed, because choosing insurance payment makes no server call before the
		// dialog.
		PayMentBlance payer = Robolectric.buildActivity(PayMentBlance.class).setup().get();
		payer.findViewById(R.id.payyibao).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Here the positive button cancels: the dialog closes and nothing is started.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !dialog.isShowing());
		assertNull(shadowOf(payer).getNextStartedActivity());
		payer.findViewById(R.id.payyibao).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		PayYiBaoJiSuanActivity insurance = open(PayYiBaoJiSuanActivity.class);
		// The insurance screen's home action closes it and the payment-method screen.
		insurance.payhome(null);
		assertTrue(insurance.isFinishing() && payer.isFinishing());
	}

	@Test
	public void historyListsTheUsersTradesWithStatusLabelsAndNeedsALogin() throws Exception {
		loggedIn(USER);
		newTrade(R.id.radio_money3);
		PayMentActivity entry = Robolectric.buildActivity(PayMentActivity.class).setup().get();
		entry.findViewById(R.id.tvHistory).performClick();
		PayHistoryActivity history = open(PayHistoryActivity.class);
		waitFor(() -> history.adapter != null);
		ListView list = history.historyListView;
		// The newest trade, made just above with radio_money3, is the last row. Row 0 is the
		// user's oldest listed trade.
		int last = list.getAdapter().getCount() - 1;
		View first = list.getAdapter().getView(0, null, list);
		View newest = list.getAdapter().getView(last, null, list);
		assertEquals("冻结失败 2026-12-05 14:20:31 500", text(first, R.id.tvzhtaiContent) + " "
				+ text(first, R.id.tvTime) + " " + text(first, R.id.tvTotalMoney));
		assertEquals("冻结中 1500 0", text(newest, R.id.tvzhtaiContent) + " " + text(newest, R.id.tvTotalMoney)
				+ " " + text(newest, R.id.tvPayMoney));
		// The attention note shows only on the newest row, which is still freezing.
		assertFalse(first.findViewById(R.id.tvattention).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, newest.findViewById(R.id.tvattention).getVisibility());
		// The list recycles the newest row's view for another row: no note there.
		View recycled = list.getAdapter().getView(0, newest, list);
		assertEquals(View.GONE, recycled.findViewById(R.id.tvattention).getVisibility());

		// Clearing the token makes the history request fail with a token error, after which the
		// loading dialog must be closed.
		AppState.userToken = null;
		Robolectric.buildActivity(PayHistoryActivity.class).setup();
		toast("token错误");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void currentTradeScreensCloseTheirSpinnerWhenTheTokenIsRefused() throws Exception {
		AppState.userToken = null;
		Robolectric.buildActivity(PayMent2Activity.class).setup();
		// The latest dialog right after `setup` is the loading spinner the screen opened.
		Dialog current = ShadowDialog.getLatestDialog();
		waitFor(() -> !current.isShowing());
		Robolectric.buildActivity(PayJiSuanActivity.class).setup();
		Dialog settle = ShadowDialog.getLatestDialog();
		waitFor(() -> !settle.isShowing());
		// Both screens report the refused token with the same toast.
		assertEquals("token错误", ShadowToast.getTextOfLatestToast());
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Overload for list rows, which are Views and not Activities.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
