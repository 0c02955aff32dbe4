/*
 * Runs the reservation tab: it loads, page by page, the holdings of one record that can be
 * reserved at the library the activity selects, and keeps the reservation's cancel date. The
 * activity calls findView, initdate, setListener and initView before setLib. One flag,
 * reserveGetLock, blocks a new request while one is pending. ReserveCallBack releases it after
 * both the list and the count arrive, or after an error, and then re-queries if the activity's
 * library changed. getData copies the date into the list adapter.
 */
package com.telrivo.hzopac.activity.activitytab;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.PrelendAndReserveDActivity;
import com.telrivo.hzopac.activity.activitytab.face.CallToSet;
import com.telrivo.hzopac.activity.adpater.CanReserveAdapter;
import com.telrivo.hzopac.activity.viewctrl.ListCtr;
import com.telrivo.hzopac.data.domain.Holding;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.request.reimpl.LibcodePageImpl;
import com.telrivo.hzopac.service.request.requestface.LibcodePageRe;
import com.telrivo.hzopac.setting.AppStatic;
import com.telrivo.hzopac.view.FootView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReserveTab implements CallToSet {
	
	private CanReserveAdapter canReserveAdapter;
	private List<Holding> canReserve;// 可用的预约馆藏
	/**
	 * Defaults to one week ahead in initdate; setCancelDate replaces it when its text parses.
	 */
	private Date reserveDate;
	/**
	 * The same pattern formats the date in initView and parses the text in setCancelDate.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat(
			AppStatic.getAppStatic().getShowDateFormamt());
	private ListView preandresReserve_list;
	private TextView preandresResTime_Edit;
	private FootView reserveFootView;
	private ReserveCallBack reserveCallBack;
	private LibcodePageRe reserveRe;

	private Long bookrecno;

	private PrelendAndReserveDActivity parentActivity;

	private ListCtr reserveCtr;
	
	/**
	 * True from sending a request until its callback finishes; getReserve does nothing while it is
	 * set.
	 */
	private boolean reserveGetLock=false;

	/**
	 * Total number of holdings from listcount, compared with the loaded size in reserveHasMore.
	 */
	private int reserveCount = 0;

	private String reserveLib;
	public ReserveTab(PrelendAndReserveDActivity parentActivity, Long bookrecno) {
		canReserve=new ArrayList<Holding>();
		this.parentActivity = parentActivity;
		this.bookrecno = bookrecno;
	}

	public void findView()
	{
		preandresResTime_Edit = (TextView)parentActivity.findViewById(R.id.preandresResTime_Edit);
		preandresReserve_list = (ListView)parentActivity.findViewById(R.id.preandresReserve_list);
	}

	public void initdate()
	{
		reserveCallBack=new ReserveCallBack();
		reserveCtr=new ListCtr(preandresReserve_list);
		reserveFootView=new FootView(parentActivity);
		// 60 * 60 * 24 * 7 * 1000 is 604,800,000 ms, seven days, which still fits in int
		// arithmetic before being added to the long time.
		reserveDate = new Date(System.currentTimeMillis() + 60 * 60 * 24
				* 7 * 1000);
		canReserveAdapter=new CanReserveAdapter(preandresReserve_list, canReserve, this);
		reserveCtr.addFooterView(reserveFootView);
		preandresReserve_list.setAdapter(canReserveAdapter);
		
	}

	public void setListener()
	{
		preandresResTime_Edit.setOnClickListener(new ClickListener());
		reserveCtr.setCallBack(new ListCtrlCallBack());
		
	}
	public void setCancelDate(String cancelDate)
	{
		preandresResTime_Edit.setText(cancelDate);
		// If the text does not parse, the shown text changes but reserveDate keeps its previous
		// value.
		try {
			reserveDate = sdf.parse(cancelDate);
		} catch (ParseException e) {
			// the activity formats the date with the same pattern
		}
	}
	/**
	 * Clears only the shown text; reserveDate is unchanged, so getData still passes the last date.
	 */
	public void setCancelDate()
	{
		preandresResTime_Edit.setText("");
	}
	public void initView()
	{
		// Needs initdate first, which sets reserveDate.
		preandresResTime_Edit.setText(sdf.format(reserveDate));

	}

	public void setLib(String lib)
	{
		// A null reserveLib means nothing has loaded yet; the same library again issues no
		// request.
		if (reserveLib == null || !reserveLib.equals(lib)) {
			reserveLib = lib;
			getReserve(true);
			
		}
	}

	private class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v)
		{

		}
		
	}
	
	private void getReserve(boolean newRe){
		// While a request is pending, calls are dropped; a library change from setLib is queried once it ends.
		if(!reserveGetLock){
			canReserve.clear();
			canReserveAdapter.notifyDataSetChanged();
			reserveFootView.setLoading();
			reserveGetLock=true;
			// The request object is reused. A fresh query rewinds to page 0 and asks for the
			// count, so the increment below requests page 1; a later call without newRe would go
			// from 1 to 2.
			if(reserveRe==null){
				reserveRe=new LibcodePageImpl(reserveLib,bookrecno);
			}else{
				reserveRe.setGetCount(false);
			}
			if(newRe){
				reserveRe.setLibcode(reserveLib);
				reserveRe.setBookrecno(bookrecno);
				reserveRe.setGetCount(true);
				reserveRe.setToPage(0);
			}
			reserveRe.setToPage(reserveRe.getToPage()+1);
			ConnEntrance.getCanReservationList(0,
					reserveRe, reserveCallBack);
		}
		
	}
	
private class ReserveCallBack implements ConnSwitch.ConnCallBack<List<Holding>>{
	
	/**
	 * The lock is released only once both the page and the count have arrived.
	 */
	private boolean hasgetcount=false;
	
	private boolean hasrequest=false;
	
	
	@Override
	public void connretrun(List<Holding> request)
	{
		addReserve(request);
		hasrequest=true;
		hasGetCount();
	}

	@Override
	public void listcount(int count)
	{
		hasgetcount=true;
		reserveCount=count;
		hasGetCount();
		
	}

	@Override
	public void connError(String e)
	{
		// An error releases the lock, so later calls can query again. A library change made during
		// the request is queried; otherwise the footer offers another load.
		reserveGetLock=false;
		String parentLib=parentActivity.getSelectLib();
		if(!reserveRe.getLibcode().equals(parentLib)){
			reserveLib=parentLib;
			getReserve(true);
		}else{
			reserveFootView.setClickLoad();
		}
	}
	
	private void hasGetCount(){
		if(hasgetcount&&hasrequest){
			reserveGetLock=false;
			String parentLib=parentActivity.getSelectLib();
			// If the activity's selected library changed during loading, the new library is queried.
			if(!reserveRe.getLibcode().equals(parentLib)){
				reserveLib=parentLib;
				getReserve(true);
			}else if(reserveHasMore()){
				reserveFootView.setClickLoad();
			}else
			if(canReserve.size()==0){
				reserveFootView.setNoDate();
			}else{
				reserveFootView.setNoMore();
			}
		}
	}
	}
private class ListCtrlCallBack implements ListCtr.ListAdapterCallBack{

	@Override
	public void OnScroll(ListView person, int event)
	{
	}

	@Override
	public void OnClick(ListView person, int clickPosition)
	{
	}
	
}
private void addReserve(List<Holding> request)
{
	// An empty page leaves the list unchanged but still refreshes the adapter.
	if (request.size() != 0) {
		Holding hold = request.get(0);
		if (reserveRe.getLibcode() != hold.getCurlib()) {
			canReserve.clear();
		}
	
		canReserve.addAll(request);
	}
	canReserveAdapter.notifyDataSetChanged();
}

private boolean reserveHasMore(){
	// For example, 12 reported with 12 loaded gives false, so the footer shows no more, or, for 0
	// reported and 0 loaded, no data.
	return reserveCount>canReserve.size();
}
	@Override
	public void getData()
	{
		// Writes the current date straight into the adapter's datetime field.
		canReserveAdapter.datetime=reserveDate;
	}

}
