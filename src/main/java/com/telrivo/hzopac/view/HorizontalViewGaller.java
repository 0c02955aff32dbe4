/*
 * Lays out the visible children side by side, one container width apart, and pages between them by
 * touch or by index. onInterceptTouchEvent claims a gesture once horizontal movement beats
 * vertical movement by the touch slop. onTouchEvent then feeds a GestureDetector: its onScroll
 * drags moveX and its onFling jumps one page, and a release without a fling snaps to the nearest
 * page through finishScreen. moveX (scroll offset), nowShowing (page index) and goneChileView
 * (refreshed in onMeasure, used for page counts) are shared by all of these. A Scroller animates
 * the snaps, with computeScroll applying each frame and reporting progress to the listener.
 */
package com.telrivo.hzopac.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class HorizontalViewGaller extends FrameLayout {
	@SuppressWarnings("unused")
	private static final String LOG_TAG = "HorizontalViewGaller";

	/**
	 * Receives onSwitch on every drag step and animation frame, and onChange only when the page
	 * index actually changes.
	 */
	private OnGallerSwitchListener listener;
	/**
	 * Set in onInterceptTouchEvent once a horizontal drag is detected and cleared on up or cancel;
	 * while it is set, every move is intercepted at once.
	 */
	private boolean mIsBeingDragged = false;
	/**
	 * X of the last down seen by onInterceptTouchEvent; onFling compares the release point with it
	 * to choose the direction.
	 */
	private float mDownMotionX;

	private GestureDetector mGastureDector;

	// 记录xy上一次位置
	private float mLastMotionX, mLastMotionY;
	// mTouchSlop 是滑动的最短距离, 低于这个距离则不移动
	private int mTouchSlop;

	// 显示当前view
	private int nowShowing = 0;
	// 用于点击抬起动画时 x方向移动距离
	private int moveX = 0;

	// 用于判断是否需要添加惯性动画
	private boolean inFling = false;

	// 惯性动画
	private Scroller mScroller = null;

	// 获得Gone的childView数目
	private int goneChileView = 0;

	public HorizontalViewGaller(Context context) {
		super(context);
		init(context);
	}

	public HorizontalViewGaller(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mScroller = new Scroller(context);
		mGastureDector = new GestureDetector(new GestureListener());
		ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
		mTouchSlop = viewConfiguration.getScaledTouchSlop();
	}

	/**
	 * Child k among the visible ones starts at k times the container width. For example, at width
	 * 480 three visible children start at 0, 480 and 960, plus leftMargin. The right edge comes
	 * from measured width (WRAP_CONTENT), container width (MATCH_PARENT) or lp.width, minus
	 * rightMargin. The height offset is never increased, so every child starts at the top.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childcount = getChildCount();
		int wight = 0, height = 0;
		for (int i = 0; i < childcount; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {// 如果该childView可见，则布置
				int measuerheight, measurewidth;
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				if (lp.width < 0) {
					if (lp.width == LayoutParams.WRAP_CONTENT) {
						measurewidth = child.getMeasuredWidth() + wight;
					} else {// MATCH_PARENT
						measurewidth = getWidth() + wight;
					}
				} else {
					measurewidth = lp.width + wight;
				}
				if (lp.height < 0) {
					if (lp.height == LayoutParams.WRAP_CONTENT) {
						measuerheight = child.getMeasuredHeight() + height;
					} else {// MATCH_PARENT
						measuerheight = getHeight() + height;
					}
				} else {
					measuerheight = lp.height + height;
				}
				child.layout(lp.leftMargin + wight, lp.topMargin + height,
						measurewidth - lp.rightMargin,
						measuerheight - lp.bottomMargin);
				wight += getWidth();
			}
		}
		// Reapplies the stored offset after each layout so the current page stays on screen after
		// a relayout or an insertion shifts it.
		scrollTo(moveX, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int measureWidth = 0;
		int measureHigth = 0;
		int childcount = getChildCount();
		// Recounted on every measure pass; finishScreen, scroll and the index checks subtract it
		// to get the number of visible pages.
		goneChileView = 0;
		for (int i = 0; i < childcount; i++) { // 测量各个子视图，子视图可见则测量后给对应的VISIBLE赋值
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				measureChildWithMargins(child, widthMeasureSpec, 0,
						heightMeasureSpec, 0);
				measureWidth = Math.max(child.getMeasuredWidth(), measureWidth);
				measureHigth = Math.max(child.getMeasuredHeight(), measureHigth);
			} else {
				goneChileView++;// 将Gone的View计数
			}
		}
		// The container takes the size of its largest visible child, resolved against the parent's
		// specs.
		setMeasuredDimension(
				resolveSize(measureWidth, widthMeasureSpec),
				resolveSize(measureHigth, heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees each event before the switch, so onScroll and onFling have already run
		// when down or up is handled here.
		mGastureDector.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = event.getX();
			mLastMotionY = event.getY();
			// A touch during an animation freezes it; moveX already holds the last frame's
			// position from computeScroll.
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			inFling = false;
			break;
		// Cancel falls through into the up case after stopping the animation, so the page still
		// snaps.
		case MotionEvent.ACTION_CANCEL:// 有动画，要停下来
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
		case MotionEvent.ACTION_UP:
			// After a fling, onFling has already started the move to the adjacent page, so
			// snapping is skipped; the next down clears inFling.
			if (!inFling) {// 检测非惯性动画情况下，该做什么
				finishScreen();
				inFling = false;
			}
			mIsBeingDragged = false;
			break;
		}
		// Consumes every event so the rest of the gesture keeps arriving here.
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		/*
		 * This method JUST determines whether we want to intercept the motion.
		 * If we return true, onMotionEvent will be called and we do the actual
		 * scrolling there.
		 */
		/*
		 * Shortcut the most recurring case: the user is in the dragging state
		 * and he is moving his finger. We want to intercept this motion.
		 */
		final int action = ev.getAction();

		if ((action == MotionEvent.ACTION_MOVE) && (mIsBeingDragged)) {
			return true;
		}

		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_MOVE: {

			final float x = ev.getX();
			final float y = ev.getY();
			final int xDiff = (int) Math.abs(x - mLastMotionX);
			final int yDiff = (int) Math.abs(y - mLastMotionY);

			// With a slop of 16, xDiff 30 and yDiff 10 claim the drag (30 >= 26), but xDiff 20 and
			// yDiff 10 do not. Last positions are only updated once the drag is claimed, so the
			// differences build up from the down point.
			if (xDiff >= mTouchSlop + yDiff) {
				// 拦截该事件，直接交给onTouchEvent处理
				mIsBeingDragged = true;
				mLastMotionX = x;
				mLastMotionY = y;
			}
			break;
		}

		case MotionEvent.ACTION_DOWN: {
			/*
			 * Remember location of down touch. ACTION_DOWN always refers to
			 * pointer index 0.
			 */
			mDownMotionX = mLastMotionX = ev.getX();
			mLastMotionY = ev.getY();

			inFling = false;

			// 如果该点不在child上，就不拦截该事件
			if (!inChild((int) mLastMotionX, (int) mLastMotionY)) {
				mIsBeingDragged = false;
				break;
			}

			/*
			 * If being flinged and user touches the screen, initiate drag;
			 * otherwise don't. mScroller.isFinished should be false when being
			 * flinged.
			 */
			mIsBeingDragged = !mScroller.isFinished();
			break;
		}
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			/* Release the drag */
			mIsBeingDragged = false;
			break;
		}

		/*
		 * The only time we want to intercept motion events is if we are in the
		 * drag mode.
		 */
		return mIsBeingDragged;
	}

	@Override
	public void removeAllViews() {
		super.removeAllViews();
		// A new set of children starts again at page 0 with no offset.
		nowShowing = 0;
		moveX = 0;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// An insertion at an index above 0 and not past the current page pushes the shown child
		// right. So the index and offset advance one page: showing page 2 at width 480 (moveX
		// 960), an insertion at 1 gives page 3 and moveX 1440.
		if (index <= nowShowing && index > 0) {
			nowShowing++;
			moveX += getWidth();
		}
		super.addView(child, index, params);
	}

	// 结束屏幕程序，在setonTouchEvent中对Action-up/ACTION_CANCELED小姐，旨在滑动结束后让其最近的位置停下
	private void finishScreen() {
		// Page i's snap window is i*w ± w/2. At w = 480, moveX 700 falls in page 1's window [240,
		// 720] and moveX 730 in page 2's. If no window matches, nothing moves.
		int wightpage = getChildCount() - goneChileView;
		// moveX的分界点
		for (int i = 0; i < wightpage; i++) {
			if (moveX >= getWidth() * i - getWidth() / 2
					&& moveX <= getWidth() * i + getWidth() / 2) {
				toHorizontalScreen(i);
				return;
			}
		}

	}

	/**
	 * Animates from moveX to page i's offset. The change check is made after clamping, so a fling
	 * past either end fires no onChange. The direct computeScroll call applies the first frame,
	 * and its postInvalidate keeps later frames coming.
	 */
	private void toHorizontalScreen(int i) {
		int wightpage = getChildCount() - goneChileView;
		i = i > 0 ? i : 0;
		// Clamps into [0, pages-1]: with 3 pages, 5 becomes 2 and -1 becomes 0.
		i = i > wightpage - 1 ? wightpage - 1 : i;
		boolean hasChange = i != nowShowing ? true : false;
		mScroller.startScroll(moveX, 0, getWidth() * i - moveX, 0);
		nowShowing = i;
		if (hasChange) {
			callBackOnChange();
		}
		computeScroll();
	}

	// 无动画 滚到序号位置
	private void toHorizontalScreenOffAnim(int i) {
		int wightpage = getChildCount() - goneChileView;
		i = i > 0 ? i : 0;
		i = i > wightpage - 1 ? wightpage - 1 : i;
		boolean hasChange = i != nowShowing ? true : false;
		nowShowing = i;
		if (hasChange) {
			callBackOnChange();
		}
		// While an animation runs, the offset is not set directly: the running animation is
		// stopped where it is and a new one is started toward the target.
		if (!mScroller.isFinished()) {// 对已经启动的动画进行中断，重新设置参数
			mScroller.forceFinished(true);
			moveX = mScroller.getCurrX();
			mScroller.startScroll(moveX, 0, getWidth() * i - moveX, 0);
		} else {// 没有动画时直接滚动到目标位置
			moveX = getWidth() * i;
			scrollTo(moveX, 0);
		}
	}

	// 判断当前触摸点是否在当前显示的View中
	private boolean inChild(int x, int y) {
		// Tests the point against the frame of the child at index nowShowing only.
		View child = getChildAt(nowShowing);
		if (child == null || child.getVisibility() == View.GONE)
			return false;
		return y >= child.getTop() && y < child.getBottom()
				&& x >= child.getLeft() && x < child.getRight();
	}

	// 处理滑动动画
	private void scroll(int x, int y) {
		int width = getWidth();
		int page = getChildCount() - goneChileView;
		// Allows a quarter width of overscroll past either end. With width 480 and 3 pages, moves
		// inside (-120, 1080) scroll the view. Beyond that range moveX is pinned to the bound and
		// the view does not scroll.
		if (x <= -width / 4) {
			moveX = -width / 4;
		} else if (x >= width / 4 + width * (page - 1)) {
			moveX = width / 4 + width * (page - 1);
		} else {
			callbackOnSwitch();
			scrollTo(x, y);
		}
	}

	// 显示view
	public void setCurrentView(int index) {
		// Only negative indexes and those above the visible page count are rejected;
		// toHorizontalScreen clamps whatever passes.
		if (index < 0 || index > getChildCount() - goneChileView)
			throw new ArrayIndexOutOfBoundsException(
					"Index Out of Bounds the Max Index is :" + getChildCount()
							+ "\n" + "can not be " + index);
		toHorizontalScreen(index);
	}

	// 显示view， 无切换动画
	public void setCurrentViewOffAmin(int index) {
		if (index < 0 || index > getChildCount() - goneChileView)
			throw new ArrayIndexOutOfBoundsException(
					"Index Out of Bounds the Max Index is :" + getChildCount()
							+ "\n" + "can not be " + index);
		toHorizontalScreenOffAnim(index);
	}

	@Deprecated
	public int getNowShowing() {
		return nowShowing;
	}

	public int getShowingPosistion() {
		return nowShowing;
	}

	public int getShowingViewID() {
		// getChildAt returns null when there is no child at nowShowing, for example when the
		// gallery is empty, so this call then throws.
		return getChildAt(nowShowing).getId();
	}

	// 回调切换事件，已进行界面切换
	private void callbackOnSwitch() {
		if (listener != null)
			listener.onSwitch(moveX, nowShowing);
	}

	// 回调页面切换事件，完成整个切换操作
	private void callBackOnChange() {
		if (listener != null)
			listener.onChange(nowShowing);
	}

	class GestureListener implements GestureDetector.OnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			boolean b = false;
			// Adds the finger's movement since the last event to moveX: dragging left by 30 px
			// raises moveX by 30 and reveals content further right. mLastMotionX is shared with
			// onInterceptTouchEvent, which set it when the drag was claimed.
			if (e2.getAction() == MotionEvent.ACTION_MOVE) {
				final float x = e2.getX();
				HorizontalViewGaller.this.moveX += (int) (mLastMotionX - x);
				scroll(HorizontalViewGaller.this.moveX, 0);
				mLastMotionX = x;
				b = true;
			}
			return b;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// Direction comes only from the release x against the down x, not from the velocity: a
			// rightward swipe goes to the previous page and a leftward swipe to the next. Equal
			// positions leave inFling false, so the release snaps instead.
			if (e2.getX() > mDownMotionX) {
				inFling = true;
				toHorizontalScreen(HorizontalViewGaller.this.nowShowing - 1);
			} else if (mDownMotionX > e2.getX()) {
				inFling = true;
				toHorizontalScreen(HorizontalViewGaller.this.nowShowing + 1);
			}
			return true;
		}

	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new FrameLayout.LayoutParams(getContext(), attrs);
	}

	@Override
	public void computeScroll() {
		// While the Scroller runs, each frame copies its x into moveX, scrolls, notifies the
		// listener and requests another frame. The loop ends when computeScrollOffset returns
		// false.
		if (mScroller.computeScrollOffset()) {
			moveX = mScroller.getCurrX();
			scrollTo(moveX, 0);
			callbackOnSwitch();
			postInvalidate();
		}
	}

	public void setOnGallerSwitchListener(OnGallerSwitchListener listener) {
		this.listener = listener;
	}

	/**
	 * onSwitch carries the scroll offset and page during movement; onChange carries the new page
	 * index.
	 */
	public interface OnGallerSwitchListener {
		void onSwitch(int move, int nowShow);

		void onChange(int nowShow);
	}

}
