/*
 * Countdown for the FindMyKey screen that blocks clicks on both the captcha button and refreshTab
 * while it runs, showing the seconds left on each, then unblocks both and restores fixed labels
 * when it finishes.
 */
package com.belrebex.hospital.shaoyf.general;

import android.os.CountDownTimer;

class FindMyKeyCountDownTimer extends CountDownTimer {
	final FindMyKey screen;

	FindMyKeyCountDownTimer(FindMyKey f, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.screen = f;
	}

	@Override
	public void onFinish() {
		this.screen.captchaButton.setClickable(true);
		this.screen.captchaButton.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
		this.screen.refreshTab.setClickable(true);
		this.screen.refreshTab.setText("\u91cd\u65b0\u83b7\u53d6");
	}

	@Override
	public void onTick(long millisUntilFinished) {
		this.screen.captchaButton.setClickable(false);
		// Integer division truncates, so 59999 ms left shows as 59.
		this.screen.captchaButton.setText(millisUntilFinished / 1000 + "\u79d2\u540e\u91cd\u8bd5");
		this.screen.refreshTab.setClickable(false);
		this.screen.refreshTab.setText(millisUntilFinished / 1000 + "\u79d2\u540e\u91cd\u8bd5");
	}
}
