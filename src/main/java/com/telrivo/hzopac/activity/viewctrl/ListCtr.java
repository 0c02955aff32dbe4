/*
 * Wraps a ListView so that one ListAdapterCallBack receives item clicks and end-of-scroll events.
 * setListview installs the click and scroll listeners. Clicks on the first or last row become
 * CLICK_HEADER or CLICK_FOOTER only when a header or footer was added through this class; other
 * positions pass on as the list reports them.
 */
package com.telrivo.hzopac.activity.viewctrl;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

public class ListCtr {
	private ListView listview = null;// 列表对象
	private View footerView = null;
	private View headerView = null;
	private ListAdapterCallBack listAdaptercallback = null;// 列表回调

	/**
	 * 列表回调接口
	 * 
	 */
	public interface ListAdapterCallBack {
		/**
		 * Interface constants are implicitly public static final; the click codes are negative so
		 * they cannot clash with a row position.
		 */
		static int SCROLL_TO_BUTTON = 0;
		static int SCROLL_TO_HEADER = 1;
		static int CLICK_HEADER = -1;
		static int CLICK_FOOTER = -2;

		void OnScroll(ListView listview, int event);// event：等于“0”时滚动到最底，等于“1”是滚动到最顶

		void OnClick(ListView listview, int clickPosition);
	}

	public ListCtr(ListView listview) {
		if (listview != null)
			this.setListview(listview);
	}

	public ListCtr() {
		this(null);
	}

	/**
	 * 设置列表
	 * 
	 * @param listview
	 */
	public void setListview(ListView listview) {
		this.listview = listview;
		// Needs a non-null list; the no-argument constructor leaves listview null until this is
		// called.
		listview.setOnItemClickListener(new ListItemClickListener());
		listview.setOnScrollListener(new ListScrollListener());
	}

	/**
	 * 获得当前的listView对象
	 */
	public ListView getLisVtiew() {
		return listview;
	}

	/**
	 * 设置回调
	 * 
	 * @param listAdaptercallback
	 */
	public void setCallBack(ListAdapterCallBack listAdaptercallback) {
		this.listAdaptercallback = listAdaptercallback;
	}

	public void OnScroll(int event) {
		if (listAdaptercallback != null)
			listAdaptercallback.OnScroll(listview, event);
	}

	public void OnClick(int clickPosition) {
		if (listAdaptercallback != null)
			listAdaptercallback.OnClick(listview, clickPosition);
	}

	/**
	 * Must follow setListview. The stored view makes the last row report CLICK_FOOTER.
	 */
	public void addFooterView(View view) {
		footerView = view;
		listview.addFooterView(view);
	}

	public void addHeaderView(View view) {
		headerView = view;
		listview.addHeaderView(view);
	}

	/* 监听list的点击事件 */
	class ListItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapter, View view,
				int clickPosition, long id) {
			// Positions count header and footer rows: with a header, 10 items and a footer the
			// count is 12, so position 11 maps to CLICK_FOOTER and position 5 is the fifth data
			// item.
			if (clickPosition == 0) {
				if (headerView == null) {
					OnClick(clickPosition);
				} else {
					OnClick(ListAdapterCallBack.CLICK_HEADER);
				}
			} else if (clickPosition == adapter.getCount() - 1) {
				if (footerView == null) {
					OnClick(clickPosition);
				} else {
					OnClick(ListAdapterCallBack.CLICK_FOOTER);
				}
			} else {
				OnClick(clickPosition);
			}
		}

	}

	/* 监听list的滚动事件 */
	class ListScrollListener implements OnScrollListener {
		int lastindex = 0;
		int totalcount = 0;
		int firstVisibleItem = 0;

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			this.lastindex = firstVisibleItem + visibleItemCount;
			this.totalcount = totalItemCount;
			this.firstVisibleItem = firstVisibleItem;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Checked only once scrolling stops: first 20 with 5 visible of 25 gives 20 + 5 = 25,
			// so SCROLL_TO_BUTTON fires. When everything fits on screen, bottom wins over top.
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				if (lastindex == totalcount) {
					// 滚动到底部
					OnScroll(ListAdapterCallBack.SCROLL_TO_BUTTON);
				} else if (this.firstVisibleItem == 0) {
					// 滚动到顶部
					OnScroll(ListAdapterCallBack.SCROLL_TO_HEADER);
				}
			}
		}
	}
}
