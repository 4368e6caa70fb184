/*
 * A custom view that draws a radar: three concentric rings and a translucent 45-degree wedge.
 * Nothing moves until startAnimation is called; each animator frame stores the angle and
 * invalidates, and onDraw paints from mAngle.
 */
package com.dorvilix.shareall.filetransfer.share.connections;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The searching radar: rings with a sweeping beam that turns once every two seconds.
 */
public class Luko_ScaningAnimation extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Degrees from 0 to 360, written by the animator and read in onDraw.
	 */
	private float mAngle;

	public Luko_ScaningAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStrokeWidth(4);
	}

	public void startAnimation() {
		ValueAnimator animator = ValueAnimator.ofFloat(0, 360);
		animator.setDuration(2000);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mAngle = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius leaves 2 pixels, half the stroke width of 4, so the outer ring is not clipped
		// at the edge. Example: a 200 by 100 view gives centre 100,50 and radius 48, with rings at
		// 16, 32 and 48.
		float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy) - 2;
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(Color.rgb(33, 150, 243));
		for (int ring = 1; ring <= 3; ring++) {
			canvas.drawCircle(cx, cy, radius * ring / 3, mPaint);
		}
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.argb(96, 33, 150, 243));
		// The wedge starts 45 degrees behind mAngle and sweeps 45 forward, so its leading edge
		// sits at mAngle; useCenter true joins it to the centre.
		canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, mAngle - 45, 45, true, mPaint);
	}
}
