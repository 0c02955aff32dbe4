/*
 * Shows a speech-bubble popup beside an anchor view: a body that holds the caller's content plus a
 * small arrow image that points at the anchor. showOverflowPops runs every step in order. It
 * resets orientation and arrow for the mode, measures to choose a side, reorders body and arrow
 * with matching backgrounds, measures again, computes window coordinates and the arrow's margin,
 * then shows the window. VERTICAL mode places the popup above or below the anchor; any other mode
 * places it to the left or right. setShowView and setShowMode take effect at the next
 * showOverflowPops call.
 */
package com.telrivo.hzopac.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.telrivo.hzopac.R;

public class PromptPopWindow extends PopupWindow {

	/**
	 * Placement codes chosen by measurePosistion and read by setTip, setTipImage, getPositionX/Y
	 * and setTipPoint; Above and Below come from VERTICAL mode, the two side codes from any other
	 * mode.
	 */
	private final int To_Left_Of = 10;
	private final int To_Right_Of = 11;
	private final int Above = 12;
	private final int Below = 13;

	/**
	 * Values for setShowMode: VERTICAL stacks body and arrow top to bottom, HORIZONTAL puts them
	 * side by side.
	 */
	public static final int VERTICAL = 20;
	public static final int HORIZONTAL = 21;
	
	/**
	 * paddingPop is the margin kept from each screen edge, so content may use the screen size
	 * minus 60 px; paddingTip is the gap between the popup's edge and the arrow when the anchor is
	 * near a screen edge.
	 */
	private final int paddingPop = 30;
	private final int paddingTip = 30;

	/**
	 * bodyLayout carries the bubble background and the caller's view; tipImage is the arrow,
	 * placed before or after bodyLayout inside popLayout depending on placement.
	 */
	private final LinearLayout popLayout;
	private final LinearLayout bodyLayout;
	private final ImageView tipImage;

	private Context mcontext;
	private View showView;
	private DisplayMetrics dm = null;

	private int showMode = VERTICAL;
	
	/**
	 * Pixels by which the final position is moved towards the anchor.
	 */
	private int enterShow = 5;

	/**
	 * Starts with body then arrow, the order used for Above; setClippingEnabled(false) lets the
	 * window extend past the screen bounds.
	 */
	public PromptPopWindow(Context context) {
		super();
		mcontext = context;
		dm = context.getApplicationContext().getResources().getDisplayMetrics();
		popLayout = new LinearLayout(context);
		popLayout.setOrientation(LinearLayout.VERTICAL);
		tipImage = new ImageView(context);
		tipImage.setImageResource(R.drawable.promptpop_tip);
		bodyLayout = new LinearLayout(context);
		bodyLayout.setBackgroundResource(R.drawable.promptpop_below);
		android.view.ViewGroup.LayoutParams tipparamas = new android.view.ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		tipImage.setLayoutParams(tipparamas);
		android.view.ViewGroup.LayoutParams bodyParamas = new android.view.ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		bodyLayout.setLayoutParams(bodyParamas);
		popLayout.addView(bodyLayout);
		popLayout.addView(tipImage);
		setContentView(popLayout);
		setClippingEnabled(false);
	}

	public void setShowView(View showView) {
		this.showView = showView;
	}

	public void setShowMode(int showMode) {
		this.showMode = showMode;
	}

	/**
	 * Anchor coordinates come from getLocationInWindow, while the bounds come from the display
	 * metrics.
	 */
	public void showOverflowPops(View showWitchview) {
		if (showView != null) {
			bodyLayout.removeAllViews();
			bodyLayout.addView(showView);
		}
		// measureImage must run first so the side is chosen with the mode's orientation and arrow;
		// setTip then reorders children, which changes the size measured next.
		measureImage();
		int posistion = measurePosistion(showWitchview);
		setTip(posistion);
		// Screen size less paddingPop on each side is the measure limit, and the measured size is
		// capped below to the same bound; e.g. a 1080 px wide screen allows at most 1020 px.
		popLayout.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels - paddingPop * 2, View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(dm.heightPixels - paddingPop * 2, View.MeasureSpec.AT_MOST));
		int mWidth = Math.min(popLayout.getMeasuredWidth(), dm.widthPixels
				- paddingPop * 2);
		int mHeight = Math.min(popLayout.getMeasuredHeight(), dm.heightPixels
				- paddingPop * 2);
		int[] local = new int[2];
		showWitchview.getLocationInWindow(local);
		int posistion_x = getPositionX(mWidth, local, showWitchview, posistion);
		int posistion_y = getPositionY(mHeight, local, showWitchview, posistion);

		// Runs before the nudge below, so the arrow margin is based on the unshifted coordinates
		// and moves with the popup.
		setTipPoint(posistion, posistion_x, posistion_y, showWitchview, local);

		// shift the popup slightly towards the anchor view
		switch (posistion) {
		case To_Left_Of:
			posistion_x+=enterShow;
			break;
		case To_Right_Of:
			posistion_x-=enterShow;
			break;
		case Above:
			posistion_y+=enterShow;
			break;
		case Below:
			posistion_y-=enterShow;
			break;
		}
		setWidth(mWidth);
		setHeight(mHeight);
		setFocusable(true);
		// With TOP|LEFT gravity, x and y are the popup's top-left corner.
		this.showAtLocation(showWitchview, Gravity.TOP | Gravity.LEFT,
				posistion_x, posistion_y);
	}

	/**
	 * Aligns the arrow's centre with the anchor's centre through the arrow's margins: the left
	 * margin in VERTICAL mode, the top margin in HORIZONTAL mode. Example: anchor left 100, anchor
	 * width 80, arrow width 20, popup x 60 gives left = 100+40-10-60 = 70.
	 */
	private void setTipPoint(int posistion, int posistion_x, int posistion_y,
			View showWitchview, int[] local) {
		int left = 0;
		int top = 0;
		int right = 0;
		int bottom = 0;
		switch (showMode) {
		case VERTICAL:
			left = local[0] + showWitchview.getWidth() / 2-tipImage.getMeasuredWidth()/2 - posistion_x;
			break;
		case HORIZONTAL:
			top = local[1] + showWitchview.getHeight() / 2-tipImage.getMeasuredHeight()/2 - posistion_y;
			break;
		}

		// Then shifts the arrow one pixel in the placement's direction; the right and bottom
		// margins stay 0.
		switch (posistion) {
		case To_Left_Of:
			left-=1;
			break;
		case To_Right_Of:
			left+=1;
			break;
		case Above:
			top-=1;
			break;
		case Below:
			top+=1;
			break;
		}
		// The cast holds because adding tipImage to a LinearLayout replaced its plain ViewGroup
		// params with LinearLayout ones.
		LinearLayout.LayoutParams tipParams = (LinearLayout.LayoutParams) tipImage
				.getLayoutParams();
		tipParams.setMargins(left, top, right, bottom);

	}

	/**
	 * VERTICAL uses the same test as measurePosistion. It goes above with its bottom on the
	 * anchor's top, e.g. anchor top 500, height 300 gives 200, otherwise just under the anchor.
	 * Other modes centre it vertically on the anchor.
	 */
	private int getPositionY(int mHeight, int[] local, View showWitchview,
			int posistion) {
		int posistion_y = 0;
		if (showMode==VERTICAL) {
			if (local[1] > mHeight + paddingPop) {
				posistion_y = local[1] - mHeight;
			} else {
				posistion_y = local[1] + showWitchview.getHeight();
			}
		} else {
			posistion_y = local[1] + showWitchview.getHeight() / 2 - mHeight
					/ 2;
		}
		return posistion_y;
	}

	/**
	 * VERTICAL compares the anchor's centre c with A = screen width minus popup width and B =
	 * screen width minus 60. Below A the popup starts 30 px plus half an arrow left of c, never
	 * before 0. Above B its right edge lands that far right of c, clamped to the screen edge.
	 * Otherwise it sits 30 px from the right edge. Screen 1080, popup 600, arrow 20: c=1040 gives
	 * 480, c=700 gives 450.
	 */
	private int getPositionX(int mWidth, int[] local, View showWitchview,
			int posistion) {
		int posistion_x = 0;
		if (showMode == VERTICAL) {
			int posistion_A = dm.widthPixels - mWidth - paddingPop
					+ paddingTip;
			int posistion_B = dm.widthPixels - paddingPop - paddingTip;
			int tipHaft = tipImage.getWidth() / 2;
			if (local[0] + showWitchview.getWidth() / 2 < posistion_A) {
				posistion_x = local[0] + showWitchview.getWidth() / 2
						- tipHaft - paddingTip;
				if (posistion_x <= 0) {
					posistion_x = 0;
				}

			} else {
				if (local[0] + showWitchview.getWidth() / 2 > posistion_B) {
					int popLeftPosiston_x = local[0]
							+ showWitchview.getWidth() / 2 + paddingTip
							+ tipHaft;
					if (popLeftPosiston_x > dm.widthPixels) {
						posistion_x = dm.widthPixels - mWidth;
					} else {
						posistion_x = popLeftPosiston_x - mWidth;
					}
				} else {
					posistion_x = dm.widthPixels - mWidth - paddingPop;
				}

			}
		} else {
			if (posistion == To_Left_Of) {
				posistion_x = local[0] - mWidth;
			} else {
				posistion_x = local[0] + showWitchview.getWidth();
			}
		}

		return posistion_x;
	}

	/**
	 * Body first for Above and To_Left_Of, arrow first for Below and To_Right_Of, so the arrow
	 * always lies on the anchor's side.
	 */
	private void setTip(int posistion) {
		switch (posistion) {
		case To_Left_Of:
			bodyLayout.setBackgroundResource(R.drawable.promptpop_toleftof);
			popLayout.removeAllViews();
			popLayout.addView(bodyLayout);
			popLayout.addView(tipImage);
			break;
		case To_Right_Of:
			bodyLayout.setBackgroundResource(R.drawable.promptpop_torightof);
			popLayout.removeAllViews();
			popLayout.addView(tipImage);
			popLayout.addView(bodyLayout);
			break;
		case Above:
			bodyLayout.setBackgroundResource(R.drawable.promptpop_above);
			popLayout.removeAllViews();
			popLayout.addView(bodyLayout);
			popLayout.addView(tipImage);
			break;
		case Below:
			bodyLayout.setBackgroundResource(R.drawable.promptpop_below);
			popLayout.removeAllViews();
			popLayout.addView(tipImage);
			popLayout.addView(bodyLayout);
			break;
		}

		setTipImage(posistion);
	}

	/**
	 * VERTICAL: Above when the anchor's top exceeds height plus paddingPop, else Below. Otherwise
	 * To_Left_Of only when the space right of the anchor is at most the popup width and the popup
	 * fits left of it. Example: screen 1080, anchor 900..1000, popup 300 gives 80 <= 300 and 600 >
	 * 0, so To_Left_Of.
	 */
	private int measurePosistion(View showWitchview) {
		int posistion = To_Right_Of;
		popLayout.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels - paddingPop * 2, View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(dm.heightPixels - paddingPop * 2, View.MeasureSpec.AT_MOST));
		int mWidth = Math.min(popLayout.getMeasuredWidth(), dm.widthPixels
				- paddingPop * 2);
		int mHeight = Math.min(popLayout.getMeasuredHeight(), dm.heightPixels
				- paddingPop * 2);
		int[] local = new int[2];
		showWitchview.getLocationInWindow(local);
		if (showMode == VERTICAL) {
			if (local[1] > mHeight + paddingPop) {
				posistion = Above;
			} else {
				posistion = Below;
			}

		} else {
			if (dm.widthPixels
					- (local[0] + showWitchview.getWidth()) <= mWidth
					&& local[0] - mWidth > 0) {
				posistion = To_Left_Of;
			} else {
				posistion = To_Right_Of;
			}
		}

		return posistion;
	}

	/**
	 * Resets orientation, background and arrow to the mode's default look before the first
	 * measurement.
	 */
	private void measureImage() {
		switch (showMode) {
		case HORIZONTAL:
			popLayout.setOrientation(LinearLayout.HORIZONTAL);
			bodyLayout.setBackgroundResource(R.drawable.promptpop_toleftof);
			setTipImage(To_Left_Of);
			break;
		default:
			popLayout.setOrientation(LinearLayout.VERTICAL);
			bodyLayout.setBackgroundResource(R.drawable.promptpop_below);
			setTipImage(Below);
			break;
		}
	}

	/**
	 * Below uses the resource unrotated; the others get a new rotated bitmap: -90 degrees for
	 * To_Right_Of, 90 for To_Left_Of, 180 for Above.
	 */
	private void setTipImage(int posistion) {
		if (posistion == Below) {
			tipImage.setImageResource(R.drawable.promptpop_tip);
		} else {
			Drawable drawable = mcontext.getResources().getDrawable(
					R.drawable.promptpop_tip);
			Bitmap bita = drawableToBitmap(drawable);

			Matrix matrix = new Matrix();
			
			switch(posistion){
			case To_Right_Of:
				matrix.postRotate(-90);
				break;
			case To_Left_Of:
				matrix.postRotate(90);
				break;
			case Above:
				matrix.postRotate(-180);
				break;
			}
			Bitmap afterRotote = Bitmap.createBitmap(bita, 0, 0,
					bita.getWidth(), bita.getHeight(), matrix, false);
			tipImage.setImageBitmap(afterRotote);
		}
	}

	/**
	 * Draws the drawable at its intrinsic size, choosing RGB_565 only for opaque drawables so
	 * transparency is kept otherwise.
	 */
	private Bitmap drawableToBitmap(Drawable drawable) {

		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		Bitmap bitmap = Bitmap.createBitmap(width, height, drawable
				.getOpacity()!= PixelFormat.OPAQUE ? Config.ARGB_8888
				: Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;

	}

}
