/*
 * Shows walking as the selected mode by pressing the foot button and releasing the transit and
 * driving buttons.
 */
package com.belrebex.hospital.shaoyf.navigation;

class WalkingPressRunnable implements Runnable {
	final WalkingSearchClickListener parent;

	WalkingPressRunnable(WalkingSearchClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.demo.transitButton.setPressed(false);
		parent.demo.driveButton.setPressed(false);
		parent.demo.footButton.setPressed(true);
	}

}
