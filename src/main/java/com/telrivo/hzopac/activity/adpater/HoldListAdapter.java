/*
 * Lists Holding records with call number, current location, library, state and total loan count.
 * Location names come from a map fetched from the service: the constructor takes the first
 * non-null bookrecno in the list and asks ConnEntrance.getLocalcodes for it. The callback keeps
 * only the first map it receives and redraws the list. Until that map arrives each getView sends
 * another request with its own holding's bookrecno and leaves the location text unset. Library and
 * state codes are translated through Tool, with raw-code fallbacks when no name is found.
 */
package com.telrivo.hzopac.activity.adpater;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.data.Tool;
import com.telrivo.hzopac.data.domain.Holding;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.request.LocaRe;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HoldListAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	private List<Holding> holdlist = null;
	private HoldViewHold viewhold = null;
	private LocaRe locare;
	/**
	 * Bookrecno for the location request; the constructor sets it from the list and getView
	 * overwrites it while the map is missing.
	 */
	private Long bookreno=null;
	public HoldListAdapter(ListView listview,List<Holding> holdlist){
		this.mInflater = LayoutInflater.from(listview.getContext());
		this.holdlist = holdlist;
		// Stops at the first holding with a non-null bookrecno; if none has one, bookreno stays
		// null and no request is sent here.
		if(holdlist != null && holdlist.size()>0){
			Iterator<Holding> iterator = holdlist.iterator();
			while(iterator.hasNext()){
				Holding holding = iterator.next();
				bookreno = holding.getBookrecno();
				if(bookreno != null){
					break;
				}
			}
		}
		locare = new LocaRe();
		// Assigned in the constructor although the field is declared below; field initializers run
		// before the constructor body, so its null initializer does not overwrite this.
		connCallBack = new ConnSwitch.ConnCallBack<Map<String,String>>() {
			
			@Override
			public void listcount(int maxnum) {
			}
			
			@Override
			public void connretrun(Map<String, String> result) {
				// Only the first result is kept; later answers to repeated getView requests are
				// ignored, so the map belongs to whichever request answered first.
				if(locals  == null){
					locals = result;
					// Redraws so rows bound before the map arrived get their location names.
					notifyDataSetChanged();
				}
			}
			
			@Override
			public void connError(String msg) {
			}
		};
		if(bookreno != null){
			locare .setBookrecno(String.valueOf(bookreno));
			ConnEntrance.getLocalcodes(1, locare, connCallBack);
		}
	}
	private ConnSwitch.ConnCallBack<Map<String, String>> connCallBack =null;
	/**
	 * Location code to name map; null until the first response.
	 */
	private Map<String, String> locals =null;
	@Override
	public int getCount() {
		return holdlist.size();
	}

	@Override
	public Object getItem(int position) {
		return holdlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewhold = new HoldViewHold();
			convertView = mInflater.inflate(R.layout.holding_item, null);
			viewhold.holdlistcallno = (TextView) convertView.findViewById(R.id.holdlistcallno);
			viewhold.holdlistcurlib = (TextView) convertView.findViewById(R.id.holdlistcurlib);
			viewhold.tushuguan = (TextView) convertView.findViewById(R.id.tushuguan_item);
			viewhold.holdliststate = (TextView) convertView.findViewById(R.id.holdliststate);
			viewhold.holdlisttotalLoanNum = (TextView) convertView.findViewById(R.id.holdlisttotalLoanNum);
			convertView.setTag(viewhold);
		} else {
			viewhold = (HoldViewHold) convertView.getTag();
		}
		Holding holding = holdlist.get(position);
		// While the map is missing, every bound row sends a fresh request; the single locare
		// object is reused, so it holds the last bookrecno set.
		if(locals == null){
			this.bookreno = holding.getBookrecno();
			locare .setBookrecno(String.valueOf(bookreno));
			ConnEntrance.getLocalcodes(1, locare, connCallBack);
		}
		if(locals != null){
			// A code missing from the map yields null, which the TextView shows as empty.
			String localName = locals.get(holding.getCurlocal());
			Log.d("datawoshitouzhu", String.valueOf(localName));
			viewhold.holdlistcurlib.setText(localName);
		}
		
		String libname = Tool.getLibName(holding.getCurlib());
		// Falls back to the raw library code when Tool has no name for it.
		if(libname != null){
			viewhold.tushuguan.setText(libname);
		}else{
			viewhold.tushuguan.setText(holding.getCurlib());
		}
		
		viewhold.holdlistcallno.setText(holding.getCallno());
		// getState must not return null, because toString is called before the empty check.
		String staticode = holding.getState().toString();
		if(staticode == null || "".equals(staticode) ){
			viewhold.holdliststate.setText(mInflater.getContext().getResources().getString(R.string.unknowstatic));
		}else{
			String staticname = Tool.getHoldState(staticode);
			if(staticname != null){
				viewhold.holdliststate.setText(staticname);
			}else{
				// Unknown state codes show the unknowcode text followed by the raw code, so code 9
				// gives that prefix plus "9".
				viewhold.holdliststate.setText(
						new StringBuilder(mInflater.getContext().getResources().getString(R.string.unknowcode)).append(staticode)
								.toString());
			}
		}
		
		// getTotalLoanNum must not return null either, as toString is called on it directly.
		viewhold.holdlisttotalLoanNum.setText(holding.getTotalLoanNum().toString());
		return convertView;
	}
	
}
