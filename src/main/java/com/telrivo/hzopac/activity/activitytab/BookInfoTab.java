/*
 * Shows one book's details and holdings inside a supplied view, and switches to a recommend form
 * when the library has no copy. A caller first fills it with setDateById or setDateByISBN: each
 * one resets the view through cleanDate, starts a request and hands the result to BookCallBack,
 * which calls setBookInfo. setBookInfo fills the fields and holding list and enables the main
 * button, and nowBookinfo, imageUrl and doAddCommand carry state between these steps. Button
 * clicks then either look up the shelf locations of the holdings or open the reservation screen or
 * the recommend form.
 */
package com.telrivo.hzopac.activity.activitytab;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.PrelendAndReserveDActivity;
import com.telrivo.hzopac.activity.adpater.HoldListAdapter;
import com.telrivo.hzopac.activity.data.Tool;
import com.telrivo.hzopac.data.domain.Biblios;
import com.telrivo.hzopac.data.domain.Book;
import com.telrivo.hzopac.data.domain.Holding;
import com.telrivo.hzopac.data.domain.LocationBean;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.request.reimpl.BookISBNImpl;
import com.telrivo.hzopac.service.request.reimpl.BookidImpl;
import com.telrivo.hzopac.service.request.reimpl.GetLocInfosByLocalCodesImpl;
import com.telrivo.hzopac.service.request.requestface.BookISBNRe;
import com.telrivo.hzopac.service.request.requestface.BookidRe;
import com.telrivo.hzopac.service.request.requestface.GetLocInfosByLocalCodesRe;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.view.StatuesView;

import java.util.ArrayList;
import java.util.List;

/**
 * Not a view itself: it only drives the child views of BookinfoView, which the constructor
 * receives and keeps.
 */
public class BookInfoTab {
	private final String TAG = "BookInfoTab";
	private Activity parentActivity;
	// 视图
	private View BookinfoView, Commend_Layout, ShowBookInfo_Layout;
	// 查找到的视图
	private ImageView mcoverimage;
	private TextView dialognametext, dialogauthortext, dialogpresstext,
			dialogISBNtext, dialogdatetext, noholding;
	private Button dialogexitbtn, dialogloan;
	private ListView dialogholding;
	private StatuesView getBookStatue_layout;
	// holdlist的适配器
	private HoldListAdapter listadapter;
	// 馆藏信息
	private List<Holding> holdlist = new ArrayList<Holding>();
	// 分享
	private WeiBoShareTab shareTab;
	private String imageUrl = null;
	private Book nowBookinfo = null;
	// 获取请求接口
	private BookidRe bookidRe;
	private BookISBNRe bookISBNRe;
	// 获取推荐信息
	private String commendIsbn;
	/** 是否调用添加推荐 */
	private boolean doAddCommand = false;
	// 回调
	private BookCallBack bookCallBack;
	// 获取位置信息的回调
	private ConnSwitch.ConnCallBack<List<LocationBean>> locInfoCallBack;

	private class BtnClickListner implements View.OnClickListener {

		/**
		 * The two branches are told apart by comparing the clicked view against the fields, so
		 * this listener only acts for the two buttons it is set on in setListener.
		 */
		public void onClick(View v) {
			if (v == dialogexitbtn) {
				// 收集不重复的馆藏地点，查询其位置信息
				int holdsize = holdlist.size();
				// Sized to the holding count, the most distinct locations there can be; slots past
				// locslength stay null, and equals against null is false, so the scan below can
				// run over the whole array. Example: curlibs "A","B","A","" give locs
				// {A,B,null,null}, locslength 2, locstemp {A,B}.
				String[] locs = new String[holdsize];
				int locslength = 0;
				for (Holding h1 : holdlist) {
					String holdCurlocal = h1.getCurlib();
					if (holdCurlocal != null && !"".equals(holdCurlocal)) {
						int i1 = 0;
						for (; i1 < locs.length; i1++) {
							String string = locs[i1];
							if (holdCurlocal.equals(string)) {
								break;
							}
						}
						if (i1 == locs.length) {
							locs[locslength] = holdCurlocal;
							locslength++;
						}
					}
				}
				String[] locstemp = new String[locslength];
				for (int i1 = 0; i1 < locslength; i1++) {
					locstemp[i1] = locs[i1];
				}
				if (locstemp != null && locstemp.length > 0) {
					// The location callback is created once and reused for every lookup.
					if (locInfoCallBack == null) {
						locInfoCallBack = new GetLocInfoCallBack();
					}
					GetLocInfosByLocalCodesRe getLocInfosByLocalCodesRe = new GetLocInfosByLocalCodesImpl();
					getLocInfosByLocalCodesRe
							.setHttpType(0);
					getLocInfosByLocalCodesRe
							.setGlobalLibraryCode(AppSetting.getAppsetting()
									.getSelectGlobalLib().getGlobalLibraryCode());
					getLocInfosByLocalCodesRe.setLocCode(locstemp);
					// The locations come back in GetLocInfoCallBack.connretrun; if no holding has
					// a current location, no request is sent and the click does nothing.
					ConnEntrance.GetLocInfosByLocalCodes(1,
							getLocInfosByLocalCodesRe, locInfoCallBack);
				}
			} else if (v == dialogloan) {
				// Nothing happens until setBookInfo has stored a book; cleanDate resets this to
				// null, so clicks while a book loads are ignored.
				if (nowBookinfo != null) {
					// canAddCommand reads nowBookinfo, so it may only run after the null check
					// above.
					if (!canAddCommand()) {
						/* 预约 */
						Intent intent = new Intent();
						intent.setClass(parentActivity,
								PrelendAndReserveDActivity.class);
						// The button is enabled with holdings only when biblios is present.
						intent.putExtra("bookrecno", nowBookinfo.getBiblios()
								.getBookrecno());
						intent.putExtra("bookTitle", nowBookinfo.getBiblios()
								.getTitle());
						intent.putExtra("userlib", AppSetting.getAppsetting()
								.getReader().getRdLib());
						parentActivity.startActivityForResult(intent, 0);
					} else {
						DoAddCommand();
					}
				}
			}
		}
	}

	/**
	 * The order matters: findView must run before initViewDate and setListener use the views it
	 * finds. cleanDate needs the adapter from initViewDate, so the setDate methods can only be
	 * called once construction is done.
	 */
	public BookInfoTab(Activity parentActivity, View BookinfoView) {
		this.parentActivity = parentActivity;
		this.BookinfoView = BookinfoView;
		initDate();
		findView();
		initViewDate();
		setListener();
		// 配置属性
		initView();
	}

	/** 获取控件 */
	private void findView() {
		mcoverimage = (ImageView) BookinfoView.findViewById(R.id.mcoverimage);
		dialognametext = (TextView) BookinfoView
				.findViewById(R.id.dialognametext);
		dialogauthortext = (TextView) BookinfoView
				.findViewById(R.id.dialogauthortext);
		dialogpresstext = (TextView) BookinfoView
				.findViewById(R.id.dialogpresstext);
		dialogISBNtext = (TextView) BookinfoView
				.findViewById(R.id.dialogISBNtext);
		dialogdatetext = (TextView) BookinfoView
				.findViewById(R.id.dialogdatetext);
		noholding = (TextView) BookinfoView.findViewById(R.id.noholding);
		dialogexitbtn = (Button) BookinfoView.findViewById(R.id.dialogexitbtn);
		dialogloan = (Button) BookinfoView.findViewById(R.id.reservationorloan);
		dialogholding = (ListView) BookinfoView
				.findViewById(R.id.dialogholdlist);
		Commend_Layout = BookinfoView.findViewById(R.id.Commend_Layout);
		ShowBookInfo_Layout = BookinfoView
				.findViewById(R.id.ShowBookInfo_Layout);
		getBookStatue_layout = (StatuesView) BookinfoView
				.findViewById(R.id.getBookStatue_layout);
	}

	/** 初始化分享控件 */
	private void initDate() {
		shareTab = new WeiBoShareTab(parentActivity,
				BookinfoView.findViewById(R.id.weibo_share_lay));
	}

	/** 装载视图内容 */
	private void initViewDate() {
		listadapter = new HoldListAdapter(dialogholding, holdlist);
		dialogholding.setAdapter(listadapter);
	}

	/** 设置监听器 */
	private void setListener() {
		BtnClickListner clickListner = new BtnClickListner();
		dialogexitbtn.setOnClickListener(clickListner);
		dialogloan.setOnClickListener(clickListner);
	}

	/** 设置初始化好的界面，相当于背景 */
	private void initView() {
		dialogloan.setEnabled(false);
	}

	/**
	 * 用bookid设置Book的数据内容
	 * 
	 * @param Bookid
	 * @param coverlink
	 * @return 当<br>
	 *         id为null时，会返回false，<br>
	 *         否则为true
	 */
	public boolean setDateById(String Bookid, String coverlink) {
		boolean result = true;
		if (Bookid == null) {
			result = false;
		} else {
			cleanDate();
			imageUrl = coverlink;
			if (bookidRe == null) {
				bookidRe = new BookidImpl();
			}
			bookidRe.setBookid(Bookid);
			if (bookCallBack == null) {
				bookCallBack = new BookCallBack();
			}
			// The result comes back later in BookCallBack, so true means only that a request was
			// started, not that a book was found.
			ConnEntrance.getBookInfoByID(1, bookidRe, bookCallBack);
		}
		return result;
	}

	/**
	 * 用isbn设置Book的数据内容
	 * 
	 * @param isbn
	 * @param coverlink
	 * @return isbn为null时返回false，否则为true
	 */
	public boolean setDateByISBN(String isbn, String coverlink) {
		boolean result = true;
		if (isbn == null) {
			result = false;
		} else {
			this.commendIsbn = isbn;
			// Recommend mode applies to this lookup and to later ones until setDoAddCommand(false)
			// clears it.
			doAddCommand = true;
			cleanDate();
			imageUrl = coverlink;
			if (bookISBNRe == null) {
				bookISBNRe = new BookISBNImpl();
			}
			bookISBNRe.setISBN(isbn);
			if (bookCallBack == null) {
				bookCallBack = new BookCallBack();
			}
			ConnEntrance.getBookInfoByISBN(1, bookISBNRe, bookCallBack);
		}
		return result;
	}

	/** 清除显示的数据，恢复到加载中状态 */
	public void cleanDate() {
		holdlist.clear();
		listadapter.notifyDataSetChanged();
		mcoverimage.setImageResource(R.drawable.defaultcover);
		dialognametext.setText("");
		dialogauthortext.setText("");
		dialogpresstext.setText("");
		dialogISBNtext.setText("");
		dialogdatetext.setText("");
		dialogloan.setText(R.string.reservationorloan);
		dialogloan.setEnabled(false);
		noholding.setVisibility(View.GONE);
		Commend_Layout.setVisibility(View.GONE);
		ShowBookInfo_Layout.setVisibility(View.GONE);
		getBookStatue_layout.setVisibility(View.VISIBLE);
		getBookStatue_layout.setDoing();
		shareTab.setShow(false);
		nowBookinfo = null;
	}

	/**
	 * A null URL shows the default cover. Otherwise each "/lpic/" in the URL becomes "/mpic/"
	 * before loading, with the default image while loading and a second image if loading fails.
	 */
	public void setCover(String ImageUrl) {
		this.imageUrl = ImageUrl;
		if (imageUrl != null) {
			String lpic = imageUrl.replaceAll("/lpic/", "/mpic/");
			Tool.setImage(mcoverimage, lpic, R.drawable.defaultcover,
					R.drawable.falseconver, true);
		} else {
			mcoverimage.setImageResource(R.drawable.defaultcover);
		}
	}

	/**
	 * The book is stored before any check, so later clicks see it even if it has no bibliographic
	 * record. Without a record, recommend mode still shows the info layout with empty fields;
	 * outside that mode the status view reports no data.
	 */
	private void setBookInfo(Book request) {
		nowBookinfo = request;
		setCover(imageUrl);
		Biblios requestBibilos = request.getBiblios();
		if (requestBibilos != null) {
			ShowBookInfo_Layout.setVisibility(View.VISIBLE);
			getBookStatue_layout.setVisibility(View.GONE);
			dialognametext.setText(request.getBiblios().getTitle());
			dialogauthortext.setText(request.getBiblios().getAuthor());
			dialogpresstext.setText(request.getBiblios().getPublisher());
			dialogISBNtext.setText(request.getBiblios().getIsbn());
			dialogdatetext.setText(request.getBiblios().getPubdate());
			// 初始化微博分享控件
			shareTab.setBiblios(requestBibilos);
		} else if (doAddCommand) {
			// 如果可以添加推荐
			ShowBookInfo_Layout.setVisibility(View.VISIBLE);
			getBookStatue_layout.setVisibility(View.GONE);
		} else {
			getBookStatue_layout.setNotDate();
		}

		List<Holding> holding = request.getHoldings();
		// Holdings that are null and holdings that are empty are treated the same.
		if (holding == null || holding.size() == 0) {
			noholding.setVisibility(View.VISIBLE);
			// In recommend mode, a book without holdings jumps straight to the recommend form.
			if (doAddCommand) {
				// 为没书的按钮设置文本
				dialogloan.setText(R.string.toAddCommand);
				// DoAddCommand hides the info layout that was just shown above and shows the
				// recommend form instead.
				DoAddCommand();
			} else {
				dialogloan.setEnabled(false);
			}
		} else {
			// With holdings present, the button works only if a record exists, because the click
			// handler reads the record number and title from it.
			dialogloan.setEnabled(requestBibilos != null);
			noholding.setVisibility(View.GONE);
			holdlist.addAll(holding);
			listadapter.notifyDataSetChanged();
		}
		// 证件不可用时禁用预约按钮
		if (!AppSetting.getAppsetting().getID_CanUse()) {
			dialogloan.setEnabled(false);
		}
	}

	/** 分发OnClick事件 */
	private void OnClick(int what) {
		if (listener != null) {
			listener.OnClickListener(what);
		}
	}

	public TabEventListener getListener() {
		return listener;
	}

	public void setListener(TabEventListener listener) {
		this.listener = listener;
	}

	private TabEventListener listener;

	public interface TabEventListener {
		/** 当在某次点击是发生这个 常量 */
		public static final int CLICK_BACK = 0;
		public static final int CLICK_ADDCOMMENT = 1;

		public void OnClickListener(int what);
	}

	/** Shows the recommend form, filled from the book's data where there is any. */
	private void DoAddCommand() {
		Toast.makeText(parentActivity, "图书馆没有这本书哦，推荐一下吧！", Toast.LENGTH_LONG)
				.show();
		Commend_Layout.setVisibility(View.VISIBLE);
		ShowBookInfo_Layout.setVisibility(View.GONE);
		getBookStatue_layout.setVisibility(View.GONE);
		if (addCommendTab == null) {
			// 添加推荐
			addCommendTab = new AddCommendTab(Commend_Layout);
			// The listener is copied only when the form is first created, so a later setListener
			// call does not reach an existing form.
			addCommendTab.setListener(this.listener);
		}
		if (nowBookinfo != null) {
			addCommendTab.setCommend(commendIsbn, nowBookinfo.getBiblios());
		} else {
			addCommendTab.setCommend(commendIsbn, null);
		}
	}

	private AddCommendTab addCommendTab;

	/**
	 * 是否能添加推荐，返回true时可以添加
	 * 
	 * @return
	 */
	private boolean canAddCommand() {
		List<Holding> holding = nowBookinfo.getHoldings();
		return doAddCommand && (holding == null || holding.size() == 0);
	}

	public boolean isDoAddCommand() {
		return doAddCommand;
	}

	public void setDoAddCommand(boolean doAddCommand) {
		this.doAddCommand = doAddCommand;
	}

	/** 得到书的信息的回调 */
	private class BookCallBack implements ConnSwitch.ConnCallBack<Book> {

		/**
		 * A null book is ignored, so the status view stays in its loading state.
		 */
		public void connretrun(Book request) {
			if (request != null) {
				setBookInfo(request);
			}

		}

		public void listcount(int count) {

		}

		@Override
		public void connError(String err) {
			getBookStatue_layout.setErr();
		}

	}

	/** 得到位置信息的回调 */
	class GetLocInfoCallBack implements ConnSwitch.ConnCallBack<List<LocationBean>> {

		@Override
		public void connretrun(List<LocationBean> request) {
			// The result is copied into an ArrayList before it is passed to the map helper; a null
			// result shows a toast instead.
			if (request != null) {
				ArrayList<LocationBean> lis=new ArrayList<LocationBean>(request);
				Tool.checkAndShowMapList(parentActivity, 0, null, lis);
			} else {
				Toast.makeText(parentActivity, R.string.nullLocation,
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void listcount(int count) {

		}

		@Override
		public void connError(String err) {

		}

	}
}
