/*
 * Marks the driving button as pressed and releases the transit and walking buttons, so that only
 * one mode button looks selected.
 */
package com.belrebex.hospital.shaoyf.navigation;

class DrivingPressRunnable implements Runnable {
	final DrivingSearchClickListener parent;

	DrivingPressRunnable(DrivingSearchClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.demo.driveButton.setPressed(true);
		parent.demo.transitButton.setPressed(false);
		parent.demo.footButton.setPressed(false);
	}

}
