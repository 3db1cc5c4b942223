/*
 * Stand-in for the camera frame library's RectFocusView, which can't be had: the overlay over
 * the camera preview that dims the screen outside the face frame and draws the frame's border.
 * Only the members the app calls (and those the layout inflater and drawing need).
 */
package com.frame.camera.focus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class RectFocusView extends View {

	private Rect focusRect;
	private final Paint border = new Paint();

	public RectFocusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		border.setStyle(Paint.Style.STROKE);
		border.setStrokeWidth(4);
		border.setColor(Color.GREEN);
	}

	/** The face frame, in this view's pixels; drawn at the next layout pass. */
	public void setFocusRect(Rect rect) {
		focusRect = rect;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (focusRect == null)
			return;
		canvas.save();
		canvas.clipOutRect(focusRect);
		canvas.drawColor(0x99000000);
		canvas.restore();
		canvas.drawRect(focusRect, border);
	}
}
