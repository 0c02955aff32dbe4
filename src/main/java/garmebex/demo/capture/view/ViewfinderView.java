/*
 * Draws the scan overlay around the CameraManager's framing rect: a tinted mask outside it, and
 * inside either the frozen result bitmap or a border, a pulsing laser line and candidate points.
 * Points arrive from the decode thread into a locked list that each draw swaps out, so a point is
 * drawn large once and small on the next draw. While no result is shown, the view redraws its
 * frame area every 100 ms; showing a result stops that loop, and drawViewfinder restarts it.
 */
package garmebex.demo.capture.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import garmebex.demo.capture.Statices;
import garmebex.demo.capture.cemera.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the laser scanner animation and result points. After a
 * decode it shows the result bitmap inside the rectangle until drawViewfinder() is called.
 */
public final class ViewfinderView extends View {

	/**
	 * Eight alpha steps that rise and fall. The index advances once per draw, so one pulse takes 8
	 * draws, about 0.8 s at ANIMATION_DELAY.
	 */
	private static final int[] SCANNER_ALPHA = { 0, 64, 128, 192, 255, 192, 128, 64 };
	private static final long ANIMATION_DELAY = 100L;
	private static final int OPAQUE = 0xFF;

	private final Paint paint = new Paint();
	private Bitmap resultBitmap;
	private int scannerAlpha;
	private List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>(5);
	/**
	 * Points from the previous draw, repainted smaller and half transparent. Only onDraw touches
	 * this field.
	 */
	private List<ResultPoint> lastPossibleResultPoints;
	private int framingRectType = Statices.View_Framing_Type_Rectangle;

	// This constructor is used when the class is built from an XML resource.
	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Statices.View_Framing_Type_Rectangle or View_Framing_Type_Square, handed to the
	 * CameraManager when the capture starts.
	 */
	public int getFramingRectType() {
		return framingRectType;
	}

	@Override
	public void onDraw(Canvas canvas) {
		CameraManager cameraManager = CameraManager.get();
		// Nothing is drawn until the manager exists and the camera has been opened once.
		Rect frame = cameraManager == null ? null : cameraManager.getFramingRect();
		if (frame == null) {
			return;
		}
		int width = getWidth();
		int height = getHeight();

		// Draw the exterior (i.e. outside the framing rect) darkened
		paint.setColor(resultBitmap != null ? Statices.View_Color_result_view : Statices.View_Color_viewfinder_mask);
		canvas.drawRect(0, 0, width, frame.top, paint);
		// The side and bottom strips start at right+1 and bottom+1, just past where the border
		// below ends.
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);

		if (resultBitmap != null) {
			// Draw the opaque result bitmap over the scanning rectangle
			paint.setAlpha(OPAQUE);
			// The bitmap is stretched to fill the framing rect, whatever its own size.
			canvas.drawBitmap(resultBitmap, null, frame, paint);
		} else {
			// Draw a two pixel solid black border inside the framing rect
			paint.setColor(Statices.View_Color_viewfinder_frame);
			// The border is two pixels wide: top rows top..top+1, left columns left..left+1, right
			// columns right-1..right, bottom rows bottom-1..bottom.
			canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
			canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, paint);
			canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, paint);
			canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, paint);

			// Draw a red "laser scanner" line through the middle to show decoding is active
			paint.setColor(Statices.View_Color_viewfinder_laser);
			paint.setAlpha(SCANNER_ALPHA[scannerAlpha]);
			// The index wraps back to 0 after 7.
			scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;
			int middle = frame.height() / 2 + frame.top;
			// The line is 3 pixels high, centred on middle and inset past the border. For a rect
			// from 757 to 1162, middle is 405/2 + 757 = 959.
			canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, paint);

			List<ResultPoint> currentPossible;
			List<ResultPoint> currentLast = lastPossibleResultPoints;
			// The swap happens under the same lock as addPossibleResultPoint, so points added
			// during a draw go into the new list instead of one being read.
			synchronized (this) {
				currentPossible = possibleResultPoints;
				possibleResultPoints = new ArrayList<ResultPoint>(5);
			}
			if (currentPossible.isEmpty()) {
				lastPossibleResultPoints = null;
			} else {
				lastPossibleResultPoints = currentPossible;
				paint.setAlpha(OPAQUE);
				paint.setColor(Statices.View_Color_possible_result_points);
				for (ResultPoint point : currentPossible) {
					// Points are drawn as unscaled offsets from the framing rect's top-left.
					canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
				}
			}
			if (currentLast != null) {
				paint.setAlpha(OPAQUE / 2);
				paint.setColor(Statices.View_Color_possible_result_points);
				for (ResultPoint point : currentLast) {
					canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
				}
			}

			// Request another update at the animation interval, but only repaint the laser line,
			// not the entire viewfinder mask.
			postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
		}
	}

	public void drawViewfinder() {
		// Clearing the bitmap restarts live drawing and, with it, the 100 ms redraw loop.
		resultBitmap = null;
		invalidate();
	}

	/**
	 * Draw a bitmap with the result points highlighted instead of the live scanning display.
	 */
	public void drawResultBitmap(Bitmap barcode) {
		// Calls invalidate, so it must run on the UI thread.
		resultBitmap = barcode;
		invalidate();
	}

	/**
	 * Called from the decode thread.
	 */
	public synchronized void addPossibleResultPoint(ResultPoint point) {
		// Locks on the view, the same monitor onDraw holds while swapping the list.
		possibleResultPoints.add(point);
	}
}
