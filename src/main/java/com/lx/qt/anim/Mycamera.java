/*
 * A 200 ms Animation that turns its view about the Y axis through a Camera. initialize stores the
 * view's centre, and every frame builds a fresh rotation matrix from the camera and then moves the
 * pivot to that centre. The mZoomin flag must be set before the animation starts, because it
 * selects the direction of each frame.
 */
package com.lx.qt.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 翻牌动画：绕视图的竖直中线转动。setZoomin(true) 从正面转到侧面，setZoomin(false) 从侧面转回正面。
 */
public class Mycamera extends Animation {
	private final Camera mCamera = new Camera();
	private boolean mZoomin;
	private float mCenterX;
	private float mCenterY;

	public Mycamera() {
		setDuration(200);
	}

	public void setZoomin(boolean zoomin) {
		mZoomin = zoomin;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		mCenterX = width / 2f;
		mCenterY = height / 2f;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Example: at interpolatedTime 0.5 both directions give 45 degrees; at 1.0 zooming in ends
		// at 90 degrees (edge-on) and zooming out ends at 0.
		float degrees = 90 * (mZoomin ? interpolatedTime : 1 - interpolatedTime);
		Matrix matrix = t.getMatrix();
		mCamera.save();
		mCamera.rotateY(degrees);
		mCamera.getMatrix(matrix);
		mCamera.restore();
		// Moving the centre to the origin before the rotation and back after it makes the view
		// turn about its middle rather than its left edge.
		matrix.preTranslate(-mCenterX, -mCenterY);
		matrix.postTranslate(mCenterX, mCenterY);
	}
}
