/*
 * A LinearLayout version of the same speech-bubble prompt: a body holding the caller's view plus
 * an arrow image aimed at an anchor view. It does not show itself. showOverflowPops lays out
 * children and arrow and returns width, height, x and y, so the caller places the view. The steps
 * run in a fixed order: reset for the mode, measure to choose a side, reorder children and
 * backgrounds, measure again, compute position and arrow margin, then nudge towards the anchor.
 * Anchor coordinates come from getLocationOnScreen, so the results are screen coordinates.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrivo.hzopac.R;

public class PromptView extends LinearLayout {

	/**
	 * Side codes: Above and Below come from VERTICAL mode, left and right from any other mode.
	 */
	private static final int To_Left_Of = 10;
	private static final int To_Right_Of = 11;
	private static final int Above = 12;
	private static final int Below = 13;

	public static final int VERTICAL = 20;
	public static final int HORIZONTAL = 21;

	/**
	 * Screen-edge margin and arrow-to-edge gap in pixels; the width limit is the screen width
	 * minus 60.
	 */
	private final int paddingPop = 30;
	private final int paddingTip = 30;

	private final LinearLayout bodyLayout;
	private final ImageView tipImage;

	private Context mcontext;
	private View showView;
	private DisplayMetrics dm = null;

	private int showMode = VERTICAL;

	/**
	 * Final shift towards the anchor, in pixels.
	 */
	private int enterShow = 5;

	/**
	 * Begins as a vertical body-then-arrow stack.
	 */
	public PromptView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		mcontext = context;
		dm = context.getApplicationContext().getResources()
				.getDisplayMetrics();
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
		addView(bodyLayout);
		addView(tipImage);
	}

	/**
	 * Moved into bodyLayout only at the next showOverflowPops; null keeps the previous content.
	 */
	public void setShowView(View showView) {
		this.showView = showView;
	}

	public void setShowMode(int showMode) {
		this.showMode = showMode;
	}

	/**
	 * Returns {width, height, x, y}; width and height are capped at the screen size minus 60 px.
	 */
	public int[] showOverflowPops(View showWitchview) {
		if (showView != null) {
			bodyLayout.removeAllViews();
			bodyLayout.addView(showView);
		}
		// measureImage must precede measurePosistion, and setTip's reordering is why the view is
		// measured a second time.
		measureImage();
		int posistion = measurePosistion(showWitchview);
		setTip(posistion);
		this.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels
				- paddingPop * 2, View.MeasureSpec.AT_MOST), dm.heightPixels);
		int mWidth = Math.min(this.getMeasuredWidth(), dm.widthPixels
				- paddingPop * 2);
		int mHeight = Math.min(this.getMeasuredHeight(), dm.heightPixels
				- paddingPop * 2);
		int[] local = new int[2];
		showWitchview.getLocationOnScreen(local);
		int posistion_x = getPositionX(mWidth, local, showWitchview, posistion);
		int posistion_y = getPositionY(mHeight, local, showWitchview, posistion);
		// Uses the unshifted coordinates, so the arrow keeps its place relative to the body after
		// the nudge.
		setTipPoint(posistion, posistion_x, posistion_y, showWitchview, local);
		// shift the view slightly towards the anchor view
		switch (posistion) {
		case To_Left_Of:
			posistion_x += enterShow;
			break;
		case To_Right_Of:
			posistion_x -= enterShow;
			break;
		case Above:
			posistion_y += enterShow;
			break;
		case Below:
			posistion_y -= enterShow;
			break;
		}
		return new int[] { mWidth, mHeight, posistion_x, posistion_y };
	}

	/**
	 * Sets the arrow's left margin (VERTICAL) or top margin (other modes) so its centre lines up
	 * with the anchor's centre, then moves it one pixel toward the placement side.
	 */
	private void setTipPoint(int posistion, int posistion_x, int posistion_y,
			View showWitchview, int[] local) {
		int left = 0;
		int top = 0;
		int right = 0;
		int bottom = 0;
		switch (showMode) {
		case VERTICAL:
			left = local[0] + showWitchview.getWidth() / 2
					- tipImage.getMeasuredWidth() / 2 - posistion_x;
			break;
		case HORIZONTAL:
			top = local[1] + showWitchview.getHeight() / 2
					- tipImage.getMeasuredHeight() / 2 - posistion_y;
			break;
		}

		switch (posistion) {
		case To_Left_Of:
			left -= 1;
			break;
		case To_Right_Of:
			left += 1;
			break;
		case Above:
			top -= 1;
			break;
		case Below:
			top += 1;
			break;
		}
		// The cast works because addView gave tipImage LinearLayout params.
		LinearLayout.LayoutParams tipParams = (LinearLayout.LayoutParams) tipImage
				.getLayoutParams();
		tipParams.setMargins(left, top, right, bottom);
	}

	/**
	 * Mirrors measurePosistion: above the anchor when it fits with paddingPop to spare, else
	 * directly below; other modes centre on the anchor, e.g. anchor top 500, height 100, popup 300
	 * gives 400.
	 */
	private int getPositionY(int mHeight, int[] local, View showWitchview,
			int posistion) {
		int posistion_y = 0;
		if (showMode == VERTICAL) {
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
	 * VERTICAL keeps the arrow paddingTip from the nearer popup edge while the anchor centre
	 * allows, clamps to the screen, and otherwise sits paddingPop from the right edge; e.g. width
	 * 1080, popup 600, arrow 20, centre 200 gives 160. Other modes abut the anchor's left or right
	 * side.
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
	 * Arrow before the body for Below and To_Right_Of, after it for Above and To_Left_Of.
	 */
	private void setTip(int posistion) {
		switch (posistion) {
		case To_Left_Of:
			bodyLayout.setBackgroundResource(R.drawable.promptpop_toleftof);
			removeAllViews();
			addView(bodyLayout);
			addView(tipImage);
			break;
		case To_Right_Of:
			bodyLayout.setBackgroundResource(R.drawable.promptpop_torightof);
			removeAllViews();
			addView(tipImage);
			addView(bodyLayout);
			break;
		case Above:
			bodyLayout.setBackgroundResource(R.drawable.promptpop_above);
			removeAllViews();
			addView(bodyLayout);
			addView(tipImage);
			break;
		case Below:
			bodyLayout.setBackgroundResource(R.drawable.promptpop_below);
			removeAllViews();
			addView(tipImage);
			addView(bodyLayout);
			break;
		}

		setTipImage(posistion);
	}

	/**
	 * Chooses Above when the anchor's top exceeds height plus 30, else Below; sideways, To_Left_Of
	 * only when the right side is too narrow and the left side fits.
	 */
	private int measurePosistion(View showWitchview) {
		int posistion = To_Right_Of;
		this.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels
				- paddingPop * 2, View.MeasureSpec.AT_MOST), dm.heightPixels);
		int mWidth = Math.min(this.getMeasuredWidth(), dm.widthPixels
				- paddingPop * 2);
		int mHeight = Math.min(this.getMeasuredHeight(), dm.heightPixels
				- paddingPop * 2);
		int[] local = new int[2];
		showWitchview.getLocationOnScreen(local);
		if (showMode == VERTICAL) {
			if (local[1] > mHeight + paddingPop) {
				posistion = Above;
			} else {
				posistion = Below;
			}

		} else {
			if (dm.widthPixels - (local[0] + showWitchview.getWidth()) <= mWidth
					&& local[0] - mWidth > 0) {
				posistion = To_Left_Of;
			} else {
				posistion = To_Right_Of;
			}
		}

		return posistion;
	}

	/**
	 * Resets orientation, background and arrow so the first measure uses the mode's default look.
	 */
	private void measureImage() {
		switch (showMode) {
		case HORIZONTAL:
			this.setOrientation(LinearLayout.HORIZONTAL);
			bodyLayout.setBackgroundResource(R.drawable.promptpop_toleftof);
			setTipImage(To_Left_Of);
			break;
		default:
			this.setOrientation(LinearLayout.VERTICAL);
			bodyLayout.setBackgroundResource(R.drawable.promptpop_below);
			setTipImage(Below);
			break;
		}
	}

	/**
	 * Below uses the resource as is; other sides get a freshly rotated copy (-90, 90 or 180
	 * degrees).
	 */
	private void setTipImage(int posistion) {
		if (posistion == Below) {
			tipImage.setImageResource(R.drawable.promptpop_tip);
		} else {
			Drawable drawable = mcontext.getResources().getDrawable(
					R.drawable.promptpop_tip);
			Bitmap bita = drawableToBitmap(drawable);

			Matrix matrix = new Matrix();

			switch (posistion) {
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
	 * ARGB_8888 unless the drawable reports itself opaque.
	 */
	private Bitmap drawableToBitmap(Drawable drawable) {

		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888
						: Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;

	}

}
