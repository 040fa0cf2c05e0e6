/*
 * Draws a movable crop rectangle over the screen and cuts the matching region out of a bitmap. The
 * box lives in cropLeft, cropTop, cropRight and cropBottom, in view pixels; onDraw dims everything
 * outside it and marks the corners, while onTouchEvent picks on touch down what is being dragged
 * (the whole box, a corner or one edge) and moves those edges on later events, clamped to the view
 * and to a 140 px minimum size. cropBitmap uses the same coordinates, so a point in the view maps
 * to the same pixel in the bitmap.
 */
package com.calnevia.browser.screenshot;


import com.calnevia.mini.browser.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

public class CropView extends View {

	public Context context;

	public Paint maskPaint;
	public Paint borderPaint;
	public Paint handlePaint;

	public float handleRadius;

	//Touch down values
	public float touchDownX = 0;
	public float touchDownY = 0;

	public Bitmap croppedBitmap;

	/**
	 * Set on touch down and cleared on touch up; a corner sets one horizontal and one vertical
	 * flag together.
	 */
	public boolean draggingBox = false;
	public boolean draggingLeft = false;
	public boolean draggingRight = false;
	public boolean draggingTop = false;
	public boolean draggingBottom = false;

	/**
	 * Distance from the touch point to the grabbed edge at touch down, subtracted later so the
	 * edge keeps its place under the finger.
	 */
	public float dragOffsetX = 0;
	public float dragOffsetY = 0;

	public int viewWidth;
	public int viewHeight;

	public int cropLeft = 0;
	public int cropTop = 0;
	public int cropRight = 0;
	public int cropBottom = 0;


	public CropView(Context context,int viewWidth,int viewHeight) {
		super(context);

		this.context = context;
		this.viewHeight=viewHeight;
		this.viewWidth=viewWidth;

		// The starting box is inset by a sixth on each side, e.g. 1080 x 1530 gives 180, 255, 900,
		// 1275.
		cropLeft = (viewWidth/6);
		cropTop = (viewHeight/6);
		cropRight = (viewWidth*5/6);
		cropBottom = (viewHeight*5/6);

		handleRadius=dpToPx(context, 9);

		initPaints();
	}

	public float dpToPx(Context context, float valueInDp) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Adds 0.5 as a rounding offset but keeps the float; at density 3, 9 dp gives 27.5.
		return valueInDp * metrics.density + 0.5f;
	}

	public Bitmap cropBitmap(Bitmap bitmap) {
		int height=bitmap.getHeight();
		// Only the bottom is clamped to the bitmap height, and the clamp changes the box itself.
		if(cropBottom>height)
			cropBottom=height;
		try {
			// Any exception from createBitmap, such as a region reaching past the bitmap's edge,
			// yields null.
			croppedBitmap = Bitmap.createBitmap(bitmap, cropLeft, cropTop, cropRight - cropLeft, cropBottom - cropTop, null, true);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return croppedBitmap;
	}

	public final void initPaints() {
		int color = ContextCompat.getColor(context, R.color.crop_edge);
		maskPaint = new Paint();
		maskPaint.setStyle(Paint.Style.FILL);
		maskPaint.setColor(Color.BLACK);
		// Alpha 180 of 255 dims the area outside the box while leaving it visible.
		maskPaint.setAlpha(180);

		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(dpToPx(context, 2));
		borderPaint.setColor(color);

		handlePaint = new Paint();
		handlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		handlePaint.setStrokeWidth(5);
		handlePaint.setColor(color);
		dpToPx(context, 9);
	}

	public int getbottom() {
		return cropBottom;
	}
	public int getleft() {
		return cropLeft;
	}
	public int getright() {
		return cropRight;
	}
	public int gettop() {
		return cropTop;
	}

	@Override
	public void onDraw(Canvas c) {
		//Draw mask (as four rects around boundaries of crop area)
		c.drawRect(0, 0, viewWidth, cropTop, maskPaint);						//Top rect
		c.drawRect(0, cropBottom, viewWidth, viewHeight, maskPaint);			//Bottom rect
		c.drawRect(0, cropTop, cropLeft, cropBottom, maskPaint);				//Left rect
		c.drawRect(cropRight, cropTop, viewWidth, cropBottom, maskPaint);		//Right rect

		//Draw crop area border
		c.drawRect(cropLeft, cropTop, cropRight, cropBottom, borderPaint);


		//Draw handles
		c.drawCircle(cropLeft, cropTop, handleRadius, handlePaint);
		c.drawCircle(cropRight, cropTop, handleRadius, handlePaint);
		c.drawCircle(cropRight, cropBottom, handleRadius, handlePaint);
		c.drawCircle(cropLeft, cropBottom, handleRadius, handlePaint);

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		float touchX = ev.getRawX();
		float touchY = ev.getRawY();

		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchDownX = ev.getX();
				touchDownY = ev.getY();

				//Reset drag state
				draggingBox = false;
				draggingLeft = false;
				draggingRight = false;
				draggingTop = false;
				draggingBottom = false;

				//Check whether the touch is inside the box, on a corner handle or on an edge, and set the matching drag state.
				if (touchDownX < cropRight-35 && touchDownX > cropLeft+35 && touchDownY < cropBottom-35 && touchDownY > cropTop+35) {
					draggingBox = true;
					dragOffsetX = touchDownX - cropLeft;
					dragOffsetY = touchDownY - cropTop;
				} else if (touchDownX > cropLeft-35 && touchDownX < cropLeft+35 && touchDownY > cropTop-35 && touchDownY < cropTop+35) {
					draggingLeft = true;
					dragOffsetX = touchDownX - cropLeft;
					draggingTop = true;
					dragOffsetY = touchDownY - cropTop;
				} else if (touchDownX > cropLeft-35 && touchDownX < cropLeft+35 && touchDownY > cropBottom-35 && touchDownY < cropBottom+35) {
					draggingLeft = true;
					dragOffsetX = touchDownX - cropLeft;
					draggingBottom = true;
					dragOffsetY = touchDownY - cropBottom;
				} else if (touchDownX > cropRight-35 && touchDownX<cropRight+35 && touchDownY > cropTop-35 && touchDownY < cropTop+35) {
					draggingRight = true;
					dragOffsetX = touchDownX - cropRight;
					draggingTop = true;
					dragOffsetY = touchDownY - cropTop;
				} else if (touchDownX > cropRight-35 && touchDownX<cropRight+35 && touchDownY > cropBottom-35 && touchDownY < cropBottom+35) {
					draggingRight = true;
					dragOffsetX = touchDownX - cropRight;
					draggingBottom = true;
					dragOffsetY = touchDownY - cropBottom;
				} else if (touchDownX > cropLeft-35 && touchDownX<cropLeft+35 && touchDownY > cropTop && touchDownY < cropBottom) {
					draggingLeft = true;
					dragOffsetX = touchDownX - cropLeft;
				} else if (touchDownX > cropRight-35 && touchDownX<cropRight+35 && touchDownY > cropTop && touchDownY < cropBottom) {
					draggingRight = true;
					dragOffsetX = touchDownX - cropRight;
				} else if (touchDownY > cropTop-35 && touchDownY<cropTop+35 && touchDownX > cropLeft && touchDownX < cropRight) {
					draggingTop = true;
					dragOffsetY = touchDownY - cropTop;
				} else if (touchDownY > cropBottom-35 && touchDownY<cropBottom+35 && touchDownX > cropLeft && touchDownX < cropRight) {
					draggingBottom = true;
					dragOffsetY = touchDownY - cropBottom;
				}

				// Touch down also falls through to the drag code below, where the position minus
				// the offset gives back the current edge, so nothing moves yet.
				break;
			case MotionEvent.ACTION_UP:
				draggingBox = false;
				draggingLeft = false;
				draggingRight = false;
				draggingTop = false;
				draggingBottom = false;
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			default:
				//Other actions do not move the crop area
				invalidate();
				return draggingBox || draggingLeft || draggingRight || draggingTop || draggingBottom;
		}

		//Handle dragging box.
		if (draggingBox) {
			// Width and height are kept so the box moves without resizing; when the far edge would
			// pass the view, the box is pushed back, e.g. a 500 px box with top 1200 in a 1530 px
			// view ends at top 1030, bottom 1530.
			int width = cropRight-cropLeft;
			int height = cropBottom-cropTop;

			cropTop = (int)(ev.getY()-dragOffsetY);

			if (cropTop < 0) {
				cropTop = 0;
			}

			cropBottom = cropTop + height;
			if (cropBottom > viewHeight) {
				cropBottom = viewHeight;
				cropTop = viewHeight - height;
			}


			cropLeft = (int)(ev.getX()-dragOffsetX);
			if (cropLeft < 0) {
				cropLeft = 0;
			}

			cropRight = cropLeft + width;
			if (cropRight > viewWidth) {
				cropRight = viewWidth;
				cropLeft = viewWidth - width;
			}

		}

		//Handle dragging left side
		if (draggingLeft) {
			cropLeft = (int)(ev.getX()-dragOffsetX);
			if (cropLeft < 0) {
				cropLeft = 0;
			} else {
				// Keeps the box at least 140 px wide, e.g. right 900 and a new left of 800 gives
				// left 760; a left clamped to 0 skips this check.
				if (cropRight-cropLeft < 140) {
					cropLeft = cropRight-140;
				}
			}
		}

		//Handle dragging right side
		if (draggingRight) {
			cropRight = (int)(ev.getX()-dragOffsetX);
			if (cropRight > viewWidth) {
				cropRight = viewWidth;
			} else {
				if (cropRight-cropLeft < 140) {
					cropRight = cropLeft+140;
				}
			}
		}

		//Handle dragging top
		if (draggingTop) {
			cropTop = (int)(ev.getY()-dragOffsetY);
			if (cropTop < 0) {
				cropTop = 0;
			} else {
				// Same 140 px minimum as the sides; a corner drag applies its horizontal and
				// vertical edges in turn.
				if (cropBottom-cropTop < 140) {
					cropTop = cropBottom-140;
				}
			}
		}

		//Handle dragging bottom
		if (draggingBottom) {
			cropBottom = (int)(ev.getY()-dragOffsetY);
			if (cropBottom > viewHeight) {
				cropBottom = viewHeight;
			} else {
				if (cropBottom-cropTop < 140) {
					cropBottom = cropTop + 140;
				}
			}
		}

		invalidate();

		// A false return on touch down tells Android this view does not want the rest of the
		// gesture, so touches away from the box and its handles are not consumed.
		return draggingBox || draggingLeft || draggingRight || draggingTop || draggingBottom;
	}
	/**
	 * The setters change the box without calling invalidate, so the change shows on the next
	 * redraw.
	 */
	public void setbottom(int bottom){
		cropBottom=bottom;
	}
	public void setleft(int left){
		cropLeft=left;
	}
	public void setright(int right){
		cropRight=right;
	}
	public void settop(int top){
		cropTop=top;
	}

}
