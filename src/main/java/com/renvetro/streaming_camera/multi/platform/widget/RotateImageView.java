/*
 * Shows an image that can be rotated about its centre or shifted by one shared image matrix, and
 * runs calls made from other threads through post. Each setRotate or setTranslate call replaces
 * the whole matrix, so a rotation and a translation never add up.
 */
package com.renvetro.streaming_camera.multi.platform.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RotateImageView extends ImageViewEx {
	private Matrix matrix;

	private float centerWidth;
	private float centerHeight;

	private long uiThreadId;

	public RotateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ImageView.ScaleType.MATRIX); // 行列で回転・移動するため

		matrix = new Matrix();
		// The view has not been laid out yet, so getWidth and getHeight return 0 and both centres
		// start at 0.
		centerWidth = getWidth();
		centerWidth /= 2;
		centerHeight = getHeight();
		centerHeight /= 2;

		// The constructing thread is taken as the UI thread; calls from any other thread are
		// posted to the view.
		uiThreadId = Thread.currentThread().getId();
	}

	public void setRotate(final float degree) {
		if (Thread.currentThread().getId() == uiThreadId) {
			doSetRotate(degree);
		} else {
			post(new Runnable() {

				@Override
				public void run() {
					doSetRotate(degree);
				}
			});
		}
	}

	public void setTranslate(final float x, final float y) {
		if (Thread.currentThread().getId() == uiThreadId) {
			doSetTranslate(x, y);
		} else {
			post(new Runnable() {

				@Override
				public void run() {
					doSetTranslate(x, y);
				}
			});
		}
	}

	private void doSetRotate(float degree) {
		// While a centre is still zero or below, it is read again from the current size; for
		// example, a 200 by 100 view rotates about (100, 50).
		if (0 >= centerWidth) {
			centerWidth = getWidth();
			centerWidth /= 2;
		}
		if (0 >= centerHeight) {
			centerHeight = getHeight();
			centerHeight /= 2;
		}
		// setRotate resets the matrix, which drops any earlier translation.
		matrix.setRotate(degree, centerWidth, centerHeight);
		setImageMatrix(matrix);
	}

	public void doSetTranslate(float x, float y) {
		// setTranslate resets the matrix, which drops any earlier rotation.
		matrix.setTranslate(x, y);
		setImageMatrix(matrix);
	}
}
