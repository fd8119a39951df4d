/*
 * Countdown for the login screen's resend text: while running it blocks clicks on that text and
 * shows whole seconds left, and on finishing it re-enables the text with a fixed label.
 */
package com.belrebex.hospital.shaoyf.general;

import android.os.CountDownTimer;
import android.widget.TextView;

class ResendCountDownTimer extends CountDownTimer {
	final LoginActivity owner;
	private final TextView timerText;

	ResendCountDownTimer(LoginActivity loginActivity, long millisInFuture,
			long countDownInterval, TextView textView) {
		super(millisInFuture, countDownInterval);
		this.owner = loginActivity;
		this.timerText = textView;
	}

	@Override
	public void onFinish() {
		this.timerText.setClickable(true);
		this.timerText.setText("\u91cd\u65b0\u83b7\u53d6");
	}

	@Override
	public void onTick(long millisUntilFinished) {
		this.timerText.setClickable(false);
		// Seconds are truncated, so 1500 ms left shows as 1.
		this.timerText.setText(millisUntilFinished / 1000L + "\u79d2\u540e\u91cd\u8bd5");
	}
}
