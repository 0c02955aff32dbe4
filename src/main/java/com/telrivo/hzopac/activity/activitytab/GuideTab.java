/*
 * Shows a swipeable guide of five images in a horizontal gallery with a page indicator. The
 * gallery's scroll position is turned into a fractional page offset for the indicator. A start
 * button appears only on the last page, and pressing it calls updateUI(20) on the SetUI given, if
 * any.
 */
package com.telrivo.hzopac.activity.activitytab;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.service.SetUI;
import com.telrivo.hzopac.view.GallerPointView;
import com.telrivo.hzopac.view.HorizontalViewGaller;

/**
 * 这是实现引导图片的Tab视图
 */
public class GuideTab {

	private final View view;
	private final Context context;

	private ImageButton guideStart;
	private HorizontalViewGaller viewGaller;
	private GallerPointView pointView;
	private int[] drawableRess;
	private View.OnClickListener btnClickListener;

	public GuideTab(View view, SetUI setUI) {
		this(view);
		SetListener(setUI);
	}

	/**
	 * The steps run in this order because the images must be listed before they are added, and the
	 * views must be found before any of them is filled or given listeners.
	 */
	public GuideTab(View view) {
		this.view = view;
		this.context = view.getContext();
		initDate();
		findView();
		initViewDate();
		setListener();
		initView();
	}

	private void initDate() {
		drawableRess = new int[] { R.drawable.guide_1, R.drawable.guide_2,
				R.drawable.guide_3, R.drawable.guide_4, R.drawable.guide_5 };
	}

	private void findView() {
		guideStart = (ImageButton) view.findViewById(R.id.guideStart);
		viewGaller = (HorizontalViewGaller) view.findViewById(R.id.viewGaller);
		pointView = (GallerPointView) view.findViewById(R.id.pointView);
	}

	private void initViewDate() {
		for (int drawableRes : drawableRess) {
			ImageView imageView = new ImageView(context);
			imageView.setImageResource(drawableRes);
			viewGaller.addView(imageView);
		}
		// The page count is taken after the images are added, so it includes every image just
		// added.
		pointView.setPageCount(viewGaller.getChildCount());
	}

	private void setListener() {
		viewGaller.setOnGallerSwitchListener(new SwitchListener());
		btnClickListener = new BtnClickListener();
		guideStart.setOnClickListener(btnClickListener);
	}

	private void initView() {
		pointView.setPointSize(20);
	}

	private SetUI setUI;

	public void SetListener(SetUI setUI) {
		this.setUI = setUI;

	}

	private class BtnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v == guideStart) {
				if (setUI != null) {
					setUI.updateUI(20);
				}
			}
		}

	}

	private class SwitchListener implements HorizontalViewGaller.OnGallerSwitchListener {

		@Override
		public void onSwitch(int posistionX, int nowshowing) {
			int width = viewGaller.getWidth();
			// Offset within the current page as a fraction of the width; with width 400, page 1
			// and posistionX 500 this gives (500 - 400) / 400 = 0.25. The float cast keeps the
			// fraction, which integer division would drop to 0.
			float pressed = (float) (posistionX - width * nowshowing) / width;
			pointView.onScroll(pressed, nowshowing);
		}

		@Override
		public void onChange(int nowshowing) {
			// The last page has index child count minus one, so the button shows only there and is
			// hidden again when swiping back.
			if (nowshowing == viewGaller.getChildCount() - 1) {
				guideStart.setVisibility(View.VISIBLE);
			} else {
				guideStart.setVisibility(View.GONE);
			}
		}

	}
}
