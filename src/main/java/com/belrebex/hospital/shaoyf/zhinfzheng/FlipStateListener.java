package com.belrebex.hospital.shaoyf.zhinfzheng;

/**
 * Told by FlipImageView when a flip starts and when it ends.
 */
public interface FlipStateListener {

	void onFlipStart(FlipImageView view);

	void onFlipEnd(FlipImageView view);
}
