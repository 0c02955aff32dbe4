/*
 * Runs the pre-lend tab of the activity: it loads, page by page, the holdings of one bibliographic
 * record that can be pre-lent from the selected library, and offers three ways to receive the book
 * through a spinner. The activity must call findView, initdate and setListener in that order
 * before setLib. getPrelend starts the holdings, send-book and pickup-location requests; the
 * callbacks clear the lock flags and call getPrelendComplete, which acts only once no lock is
 * held. The prelendModeUse array is shared with the spinner adapter, and callbacks mark modes 1
 * and 2 usable or not in it.
 */
package com.telrivo.hzopac.activity.activitytab;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.PrelendAndReserveDActivity;
import com.telrivo.hzopac.activity.activitytab.face.CallToSet;
import com.telrivo.hzopac.activity.adpater.CanPrelendAdapter;
import com.telrivo.hzopac.activity.adpater.PrelendModeAdapter;
import com.telrivo.hzopac.activity.viewctrl.ListCtr;
import com.telrivo.hzopac.data.domain.Holding;
import com.telrivo.hzopac.data.domain.Prelend;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.request.reimpl.LibcodeImpl;
import com.telrivo.hzopac.service.request.reimpl.LibcodePageImpl;
import com.telrivo.hzopac.service.request.reimpl.NullImpl;
import com.telrivo.hzopac.service.request.reimpl.RdLibLibcodeImpl;
import com.telrivo.hzopac.service.request.requestface.LibcodePageRe;
import com.telrivo.hzopac.service.request.requestface.LibcodeRe;
import com.telrivo.hzopac.service.request.requestface.RdLibLibcodeRe;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.view.FootView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 预借逻辑类
 */
public class PrelendTab implements CallToSet {

	/**
	 * Mode labels: index 0 is self pickup, 1 is sending the book and 2 is pickup at a location.
	 * They match the spinner positions handled in SpinnerListener and the entries of
	 * prelendModeUse.
	 */
	private String[] prelendMode;
	/**
	 * Entry 0 stays 1. getPrelend sets entries 1 and 2 back to 2 before each query, and the
	 * send-book and get-book callbacks write 1 when the server answers true and 0 when it answers
	 * false.
	 */
	private int prelendModeUse[];// 各预借方式是否可用
	/**
	 * setLib compares against this, so a repeated call with the same library issues no request;
	 * getPrelendComplete overwrites it with the activity's selection.
	 */
	private String prelendLib;// 上次设置预借的库代码，用于设置book是否更新

	private List<Holding> canPrelend;// 可用的预借馆藏

	private PrelendModeAdapter prelendModeAdpater;
	private CanPrelendAdapter canPrelendAdapter;
	private DoPrelendLocal doPrelendLocal;
	private DoPrelendExp doPrelendExp;

	// 控件
	private ListView preandresPrelend_list;// 预借馆藏列表
	private Spinner preandresPrelend_spinner;// 预借方式选择
	private Button preandresPrelend_btn;// 点击按钮

	// 是否可送书的Re
	private RdLibLibcodeRe cansendBookRe;
	private IsCanSendBookCallBack cansendCallBack;

	private LibcodePageRe prelendRe;
	private LibcodeRe canGetBook4LibRe;
	private PrelendCallBack prelendCallBack;
	private IsCanGetBookFromLib getBook4LibCallBack;
	/**
	 * Set once any location answer arrives, even an empty one, so later queries skip the location
	 * request and reuse isBookLocation. An error leaves it false, and the next query asks again.
	 */
	private boolean hasGetBookLocation = false;
	/**
	 * Gates getBookFromLib: without a pickup location the get-book request is not sent, and mode 2
	 * keeps the value 2 set by getPrelend.
	 */
	private boolean isBookLocation = false;

	private PrelendAndReserveDActivity parentActivity;
	private Long bookrecno;// 书目号

	private Prelend prelendinfo;// 预借基本信息

	private ListCtr prelendCtr;

	private FootView prelendFootView;

	/**
	 * One flag per pending request (get-book, holdings list, send-book); getPrelendLock ORs them,
	 * and getPrelend refuses to start while any of them is true.
	 */
	private boolean prelendCanGetBookLock = false;

	private boolean prelendGetLock = false;

	private boolean prelendCanSendLock = false;

	/**
	 * Total number of holdings reported through listcount; prelendHasMore compares it with the
	 * loaded list size.
	 */
	private int prelendCount;

	public PrelendTab(PrelendAndReserveDActivity parentActivity, Long bookrecno)
	{
		// Created here because the same list object is handed to CanPrelendAdapter in initdate and
		// filled by addPrelend.
		canPrelend = new ArrayList<Holding>();
		this.parentActivity = parentActivity;
		this.bookrecno = bookrecno;
	}

	public void findView()
	{
		preandresPrelend_list = (ListView) parentActivity
				.findViewById(R.id.preandresPrelend_list);
		preandresPrelend_spinner = (Spinner) parentActivity
				.findViewById(R.id.preandresPrelend_spinner);
		preandresPrelend_btn = (Button) parentActivity
				.findViewById(R.id.preandresPrelend_btn);

	}

	/**
	 * Needs findView first, since it wraps the found list view and builds adapters for the found
	 * widgets. An existing prelendinfo is kept; otherwise its contact name, phone and address
	 * default to the logged-in reader's name, login id and address.
	 */
	public void initdate()
	{
		prelendCallBack = new PrelendCallBack();

		prelendCtr = new ListCtr(preandresPrelend_list);

		prelendFootView = new FootView(parentActivity);
		if (prelendinfo == null) {
			prelendinfo = new Prelend();
			// 设置默认信息
			prelendinfo.setLinkMan(AppSetting.getAppsetting().getReader()
					.getRdName());
			prelendinfo.setPhoneCode(AppSetting.getAppsetting().getReader()
					.getRdLoginId());
			prelendinfo.setSendSite(AppSetting.getAppsetting().getReader()
					.getRdAddress());
		}

		// 预借方式字串
		prelendMode = new String[] {
				parentActivity.getResources().getString(
						R.string.userGetBook),
				parentActivity.getResources().getString(R.string.sendBook),
				parentActivity.getResources().getString(R.string.GetBookLocation) };
		prelendModeUse = new int[] { 1, 2, 2 };

		prelendModeAdpater = new PrelendModeAdapter(preandresPrelend_spinner,
				prelendMode, prelendModeUse);
		canPrelendAdapter = new CanPrelendAdapter(preandresPrelend_list,
				canPrelend, this);
		prelendCtr.addFooterView(prelendFootView);

		preandresPrelend_spinner.setAdapter(prelendModeAdpater);
		preandresPrelend_list.setAdapter(canPrelendAdapter);

	}

	public void setListener()
	{
		preandresPrelend_spinner.setOnItemSelectedListener(new SpinnerListener());
		prelendCtr.setCallBack(new ListCtrlCallBack());
		preandresPrelend_btn.setOnClickListener(new BtnClickListener());
	}

	public void initView()
	{

	}

	public void setLib(String lib)
	{
		// A null prelendLib means nothing has been queried yet, so the first call starts a load;
		// equals avoids reloading when the activity repeats the same library.
		if (prelendLib == null || !prelendLib.equals(lib)) {
			prelendLib = lib;

			getPrelend(true);

		}
	}

	// 必须调用此方法获取预借信息
	private void getPrelend(boolean newRe)
	{
		// While any of the three requests is pending, the call is dropped, not queued. A library
		// change made through setLib is queried by getPrelendComplete.
		if (!getPrelendLock()) {
			// 重设预借按钮
			preandresPrelend_spinner.setSelection(0);
			preandresPrelend_btn.setText(prelendMode[0]);
			// Modes 1 and 2 return to the pending value until their answers arrive, and the
			// adapter is told to redraw.
			prelendModeUse[1] = 2;
			prelendModeUse[2] = 2;
			prelendModeAdpater.notifyDataSetChanged();
			// The request object is made once and reused; on reuse the count flag is first
			// cleared, so only a fresh query asks for the total.
			if (prelendRe == null) {
				prelendRe = new LibcodePageImpl(prelendLib, bookrecno);
			} else {
				prelendRe.setGetCount(false);
			}
			// A fresh query rewinds to page 0 before the increment below, so it asks for page 1;
			// otherwise the stored page advances, e.g. from 1 to 2.
			if (newRe) {
				prelendRe.setLibcode(prelendLib);
				prelendRe.setBookrecno(bookrecno);
				prelendRe.setGetCount(true);
				prelendRe.setToPage(0);
			}
			prelendRe.setToPage(prelendRe.getToPage() + 1);

			canPrelend.clear();
			canPrelendAdapter.notifyDataSetChanged();

			prelendFootView.setLoading();
			// The lock is set before sending, so getPrelendComplete, reached from any other
			// callback, waits for this answer.
			prelendGetLock = true;
			ConnEntrance.getCanPrelendList(
					0, prelendRe,
					prelendCallBack);

			// Built once with the reader's own library and the target library; after that, only
			// the target library is updated, and only on a fresh query.
			if (cansendBookRe == null) {
				cansendBookRe = new RdLibLibcodeImpl(AppSetting.getAppsetting()
						.getReader().getRdLib(), prelendLib);
			}
			if (newRe) {
				cansendBookRe.setLibcode(prelendLib);
			}
			if (cansendCallBack == null) {
				cansendCallBack = new IsCanSendBookCallBack();
			}
			prelendCanSendLock = true;
			ConnEntrance.isCanSendBook(
					0, cansendBookRe,
					cansendCallBack);
			// 只有存在馆藏位置信息的情况下可以取书，才发送后续请求，否则在位置回调中判断请求
			if (!hasGetBookLocation) {
				// No lock covers this request; prelendCanGetBookLock is set only when
				// getBookFromLib runs from its callback.
				ConnEntrance.getSpecBookLocation(
						0,
						new NullImpl(),
						new ConnSwitch.ConnCallBack<List<String>>() {

							@Override
							public void listcount(int count)
							{

							}

							@Override
							public void connretrun(List<String> request)
							{
								hasGetBookLocation = true;
								//有取书位置则允许用户自行取书，否则不允许自行取书
								if (request != null && request.size() != 0) {
									isBookLocation = true;
									// 判断是否能从图书馆取书
									getBookFromLib(newRe);
								} else {
									isBookLocation = false;
								}
								
							}

							@Override
							public void connError(String e)
							{
								
							}
						});
			} else {
				// 判断是否能从图书馆取书
				getBookFromLib(newRe);
			}
			
			
		}
		
	}

	/**
	 * Sends the get-book request only when a pickup location is known. The request object and
	 * callback are created on first use and reused, with the library refreshed on a fresh query.
	 */
	private void getBookFromLib(boolean newRe)
	{
		if(isBookLocation){
		if (canGetBook4LibRe == null) {
			canGetBook4LibRe = new LibcodeImpl(prelendLib);
		}
		if (newRe) {
			canGetBook4LibRe.setLibcode(prelendLib);
		}
		if (getBook4LibCallBack == null) {
			getBook4LibCallBack = new IsCanGetBookFromLib();
		}
		prelendCanGetBookLock = true;
		ConnEntrance.isCanGetBookFromLib(
				0, canGetBook4LibRe,
				getBook4LibCallBack);
		}
	}

	// 是否可预借回调
	private class PrelendCallBack implements ConnSwitch.ConnCallBack<List<Holding>> {

		/**
		 * The list and the count arrive through separate callbacks; the lock is released only
		 * after both have been seen.
		 */
		private boolean hasgetcount = false;
		private boolean hasrequest = false;

		public PrelendCallBack()
		{
		}

		@Override
		public void connretrun(List<Holding> request)
		{
			addPrelend(request);
			hasrequest = true;
			hasGetCount();
		}

		@Override
		public void connError(String e)
		{
			// An error releases the lock whether or not the count arrived, so the next getPrelend
			// is not blocked.
			prelendGetLock = false;
			getPrelendComplete();
		}

		@Override
		public void listcount(int count)
		{
			hasgetcount = true;
			prelendCount = count;
			hasGetCount();
		}

		private void hasGetCount()
		{
			if (hasgetcount && hasrequest) {
				prelendGetLock = false;
				getPrelendComplete();
			}
		}

	}

	// 是否能从图书馆取书回调
	private class IsCanGetBookFromLib implements ConnSwitch.ConnCallBack<Boolean> {

		@Override
		public void connretrun(Boolean request)
		{
			// Writes the answer into the entry for mode 2; the adapter picks it up from the
			// notifyDataSetInvalidated call in getPrelendComplete.
			if (request) {
				prelendModeUse[2] = 1;
			} else {
				prelendModeUse[2] = 0;
			}
			prelendCanGetBookLock = false;
			getPrelendComplete();
		}

		@Override
		public void connError(String e)
		{
			prelendCanGetBookLock = false;
			getPrelendComplete();
		}

		@Override
		public void listcount(int count)
		{

		}
	}

	// 是否能发送书回调
	private class IsCanSendBookCallBack implements ConnSwitch.ConnCallBack<Boolean> {

		@Override
		public void connretrun(Boolean request)
		{
			// Same as the get-book callback, but for mode 1, sending the book.
			if (request) {
				prelendModeUse[1] = 1;
			} else {
				prelendModeUse[1] = 0;
			}
			prelendCanSendLock = false;
			getPrelendComplete();
		}

		@Override
		public void connError(String e)
		{
			prelendCanSendLock = false;
			getPrelendComplete();
		}

		@Override
		public void listcount(int count)
		{

		}

	}

	private void addPrelend(List<Holding> request)
	{
		// An empty page leaves the list as it is but still refreshes the adapter.
		if (request.size() != 0) {
			Holding hold = request.get(0);
			if (prelendRe.getLibcode() != hold.getCurlib()) {
				canPrelend.clear();
			}
		
			canPrelend.addAll(request);
		}
		canPrelendAdapter.notifyDataSetChanged();
	}

	private class ListCtrlCallBack implements ListCtr.ListAdapterCallBack {

		@Override
		public void OnScroll(ListView person, int event)
		{
		}

		@Override
		public void OnClick(ListView person, int clickPosition)
		{
		}

	}

	// 是否还有更多预借书
	private boolean prelendHasMore()
	{
		// For example, a count of 25 with 10 holdings loaded returns true, and the footer offers a
		// click to load more.
		return prelendCount > canPrelend.size();
	}

	private boolean getPrelendLock()
	{
		return prelendCanGetBookLock || prelendGetLock || prelendCanSendLock;
	}

	// 获取预借结束时设置
	private void getPrelendComplete()
	{

		// Does nothing further until the last pending request has answered; the flags are already
		// all false at this point.
		if (!getPrelendLock()) {
			prelendCanSendLock = false;
			prelendGetLock = false;
			prelendCanGetBookLock = false;
			// If the activity now selects a library other than the one the finished request used,
			// prelendLib takes the new value and a fresh query starts instead of setting the
			// footer.
			String parentLib = parentActivity.getSelectLib();
			if (!parentLib.equals(prelendRe.getLibcode())) {
				prelendLib = parentLib;
				getPrelend(true);
			} else if (prelendHasMore()) {
				// Footer states: more to load, nothing found, or everything loaded.
				prelendFootView.setClickLoad();
			} else if (canPrelend.size() == 0) {
				prelendFootView.setNoDate();
			} else {
				prelendFootView.setNoMore();
			}
		}

		// Runs even while requests are pending, so each mode answer reaches the spinner as soon as
		// it arrives.
		prelendModeAdpater.notifyDataSetInvalidated();
	}

	// 预借方式下拉框事件
	private class SpinnerListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id)
		{
			// Each position sets expFlag and locationFlag on prelendinfo, so both are 0 for mode 0
			// and one of them is 1 for modes 1 and 2. It then relabels the button.
			if (parent == preandresPrelend_spinner) {
				switch (position) {
				case 0:// 用户自取
					prelendinfo.setExpFlag(0);
					prelendinfo.setLocationFlag(0);
					preandresPrelend_btn.setText(prelendMode[position]);
					break;
				case 1://快递
					prelendinfo.setExpFlag(1);
					prelendinfo.setLocationFlag(0);
					// The send-book helper is created on first selection and reused; it receives
					// the info and the current library.
					if (doPrelendExp == null) {
						doPrelendExp = new DoPrelendExp(parentActivity);
					}
					doPrelendExp.doExp(prelendinfo,prelendLib);
					preandresPrelend_btn.setText(prelendMode[position]);

					break;
				case 2://网点取书
					prelendinfo.setExpFlag(0);
					prelendinfo.setLocationFlag(1);
					// Created lazily like doPrelendExp; it receives only the info.
					if (doPrelendLocal == null) {
						doPrelendLocal = new DoPrelendLocal(parentActivity);
					}
					
					doPrelendLocal.doLocation(prelendinfo);

					preandresPrelend_btn.setText(prelendMode[position]);

					break;

				default:
					break;
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent)
		{

		}

	}

	private class BtnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v)
		{
			if (v == preandresPrelend_btn) {
				// The button only opens the spinner's dropdown; its text shows the mode chosen
				// last.
				preandresPrelend_spinner.performClick();
			}
		}

	}

	@Override
	public void getData()
	{
		// Passes prelendinfo, holding the chosen mode flags and contact defaults, to the list
		// adapter.
		canPrelendAdapter.setPrelend(prelendinfo);

	}
}
