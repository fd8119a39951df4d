package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * An image with a front and a back drawable. toggleFlip turns it over with FlipAnimation, which
 * reads the flipAround flags and isReversed.
 */
public class FlipImageView extends ImageView implements Animation.AnimationListener {

	boolean isReversed = false;
	boolean flipAroundX = false;
	boolean flipAroundY = true;
	boolean flipAroundZ = false;

	private Drawable frontDrawable;
	private Drawable backDrawable;
	private boolean flipped = false;
	private FlipAnimation animation;
	private FlipStateListener listener;

	public FlipImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		animation = new FlipAnimation(this);
		animation.setDuration(500);
		animation.setAnimationListener(this);
	}

	/**
	 * Sets the front and shows it, so a new drawing set always starts face up.
	 */
	public void setDrawable(Drawable drawable) {
		frontDrawable = drawable;
		flipped = false;
		setImageDrawable(drawable);
	}

	public void setFlippedDrawable(Drawable drawable) {
		backDrawable = drawable;
	}

	public void setOnFlipListener(FlipStateListener listener) {
		this.listener = listener;
	}

	public boolean isFlipped() {
		return flipped;
	}

	/**
	 * Turns to the other face; FlipAnimation swaps the drawable halfway.
	 */
	public void toggleFlip() {
		animation.setFlippedDrawable(flipped ? frontDrawable : backDrawable);
		flipped = !flipped;
		startAnimation(animation);
	}

	@Override
	public void onAnimationStart(Animation a) {
		if (listener != null) {
			listener.onFlipStart(this);
		}
	}

	@Override
	public void onAnimationEnd(Animation a) {
		if (listener != null) {
			listener.onFlipEnd(this);
		}
	}

	@Override
	public void onAnimationRepeat(Animation a) {
	}
}
