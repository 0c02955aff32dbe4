/*
 * Lists the global libraries held by AppSetting with name, code and a radio button, and tracks one
 * selected index. The constructor starts the selection at the library whose code matches
 * AppSetting's currently selected one, or at the first row when none is selected or none matches.
 * No click listener is set here; the owner moves the choice through setSelect and reads it through
 * getSelect.
 */
package com.telrivo.hzopac.activity.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.data.domain.GlobalLibraryInfo;
import com.telrivo.hzopac.setting.AppSetting;

import java.util.List;

public class GlobalLibSelectAdapter extends BaseAdapter{

	/**
	 * Taken from AppSetting when the adapter is created; the constructor's loop needs it to be
	 * non-null.
	 */
	private List<GlobalLibraryInfo> data = AppSetting.getAppsetting().getGlobalLibList();
	private LayoutInflater mInflater;
	private GlobalLibSelectViewhold viewhold;
	private int select = 0;
	public GlobalLibSelectAdapter(ListView listview){
		this.mInflater = LayoutInflater.from(listview.getContext());
		GlobalLibraryInfo selectGlobal = AppSetting.getAppsetting().getSelectGlobalLib();
		if(selectGlobal != null){
			for(int i=0;i<data.size();i++){
				GlobalLibraryInfo info = data.get(i);
				// Matches by code rather than by object, so a separately loaded selection still
				// finds its entry; an entry with a null code would throw here.
				if(info.getGlobalLibraryCode().equals(selectGlobal.getGlobalLibraryCode())){
					select =i;
					break;
				}
			}
		}else{
			select =0;
		}
		
		
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewhold = new GlobalLibSelectViewhold();
			convertView = mInflater.inflate(R.layout.globalib_item, null);
			viewhold.globalLibraryName_text = (TextView) convertView.findViewById(R.id.globalLibraryName_text);
			viewhold.globalLibraryCode_text = (TextView) convertView.findViewById(R.id.globalLibraryCode_text);
			viewhold.globalLibrarySelecting_radio = (RadioButton) convertView.findViewById(R.id.globalLibrarySelecting_radio);
			convertView.setTag(viewhold);
		} else {
			viewhold = (GlobalLibSelectViewhold) convertView.getTag();
		}
		GlobalLibraryInfo globallib = data.get(position);
		if(globallib != null){
			viewhold.globalLibraryName_text.setText(globallib.getGlobalLibraryName());
			viewhold.globalLibraryCode_text.setText(globallib.getGlobalLibraryCode());
		}
		// Both branches set the radio, so a recycled view never keeps another row's check mark.
		if(position == select){
			viewhold.globalLibrarySelecting_radio.setChecked(true);
		}else{
			viewhold.globalLibrarySelecting_radio.setChecked(false);
		}
		
		return convertView;
	}
	public int getSelect() {
		return select;
	}
	/**
	 * Redraws so only the row at the new index is checked; an index outside the list leaves none
	 * checked.
	 */
	public void setSelect(int select) {
		this.select = select;
		notifyDataSetChanged();
	}
	

}
