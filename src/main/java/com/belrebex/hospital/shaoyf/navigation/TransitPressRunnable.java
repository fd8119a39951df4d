/*
 * Shows transit as the selected travel mode by pressing its button and releasing the driving and
 * walking buttons.
 */
package com.belrebex.hospital.shaoyf.navigation;

class TransitPressRunnable implements Runnable {
	final TransitSearchClickListener parent;

	TransitPressRunnable(TransitSearchClickListener parent) {
		super();
		this.parent = parent;
	}
	
	@Override
	public void run() {
		parent.demo.transitButton.setPressed(true);
		parent.demo.driveButton.setPressed(false);
		parent.demo.footButton.setPressed(false);
	}

}
