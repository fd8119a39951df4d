/*
 * Turns a FlipImageView half a turn in 3D and swaps its drawable at the midpoint. initialize must
 * run before applyTransformation, since it creates the Camera and records the view's center.
 * setFlippedDrawable re-arms the one-time swap for the next flip.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {

	final FlipImageView flipView;
	private Drawable flippedDrawable;
	private Camera camera;
	private float centerX;
	private float centerY;
	private boolean isDrawableSet;

	public FlipAnimation(FlipImageView flipView){

		this.flipView=flipView;
		setFillAfter(true);
	}

	public void setFlippedDrawable(Drawable flippedDrawable){
		this.flippedDrawable=flippedDrawable;
		isDrawableSet=false;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation transformation){

		final double PI=Math.PI;
		// interpolatedTime from 0 to 1 maps to 0 to π radians, that is 0 to 180 degrees. sin peaks
		// at 150 halfway through, pushing the view farthest back along z.
		final double radians=PI*interpolatedTime;
		float degrees=(float)(180.0*radians/PI);
		final float sin=(float)(150.0*Math.sin(radians));

		if(flipView.isReversed){
			degrees = -degrees;
		}

		// From halfway on, the angle is shifted by 180 so the back face is drawn upright: at
		// t=0.75, 135 becomes -45, and when reversed, -135 becomes 45.
		if(interpolatedTime>=0.5f){

			if(flipView.isReversed){
				degrees+=180f;
			}else{
				degrees-=180f;
			}

			if(!isDrawableSet){
				flipView.setImageDrawable(flippedDrawable);
				isDrawableSet=true;
			}
		}

		final Matrix matrix=transformation.getMatrix();
		camera.save();
		camera.translate(0, 0, sin);
		camera.rotateX(flipView.flipAroundX ? degrees : 0.0f);
		camera.rotateY(flipView.flipAroundY ? degrees : 0.0f);
		camera.rotateZ(flipView.flipAroundZ ? degrees : 0.0f);
		camera.getMatrix(matrix);
		camera.restore();
		// The pre and post translations move the pivot from the top-left corner to the view's
		// center.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight){
		super.initialize(width, height, parentWidth, parentHeight);
		camera=new Camera();
		// This is integer division before the float assignment: a width of 101 gives a center of
		// 50.
		centerX=width/2;
		centerY=height/2;
	}
}
