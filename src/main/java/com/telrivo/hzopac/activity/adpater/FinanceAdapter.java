/*
 * Shows a list of Finance records, one row each with fee type, cost, registration time and
 * library. Fee type codes are translated through the code/name list passed to the constructor,
 * falling back to a formatted unknown-type message carrying the raw code, or to a no-data string
 * when the code is null. Library codes are translated by Tool.getLibName, and an empty string is
 * shown when it returns null, so a recycled row never keeps the previous row's library.
 */
package com.telrivo.hzopac.activity.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.data.Tool;
import com.telrivo.hzopac.data.domain.CustomMapType;
import com.telrivo.hzopac.data.domain.Finance;

import java.util.List;

public class FinanceAdapter extends BaseAdapter{
	
	private LayoutInflater mInflater;
	private List<Finance> data;
	private FinanceViewHold viewhold = null;
	private List<CustomMapType> custom;
	private Context context;
	public FinanceAdapter(Context context,List<Finance> data,List<CustomMapType> custom) {
		
		// Kept by reference and must not be null, as getCount calls size() on it; custom may be
		// null, in which case every non-null fee type shows as unknown.
		this.data = data;
		this.mInflater = LayoutInflater.from(context);
		this.custom = custom;
		this.context = context;
		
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
			viewhold = new FinanceViewHold();
			convertView = mInflater.inflate(R.layout.finance_item, null);
			viewhold.financeFeetType_Text = (TextView) convertView.findViewById(R.id.financeFeetType_Text);
			viewhold.financeCost_Text = (TextView) convertView.findViewById(R.id.financeCost_Text);
			viewhold.financeRegTime_Text = (TextView) convertView.findViewById(R.id.financeRegTime_Text);
			viewhold.financeLib_Text = (TextView) convertView.findViewById(R.id.financeLib_Text);
			convertView.setTag(viewhold);
		} else {
			viewhold = (FinanceViewHold) convertView.getTag();
		}
		Finance finance = data.get(position);
		String typecode = finance.getFeetype();
		if(typecode == null){
			viewhold.financeFeetType_Text.setText(R.string.nodate);
		}else{
			String typeName = getCustomType(typecode);
			if(typeName == null){
				// unKnowType is a format string whose argument receives the raw code, so an
				// unmatched code "X9" appears inside the message.
				viewhold.financeFeetType_Text.setText(context.getResources().getString(R.string.unKnowType,typecode));
			}else{
				viewhold.financeFeetType_Text.setText(typeName);
			}
		}
		
		String cost = String.valueOf(finance.getCost());
		if(cost != null){
			viewhold.financeCost_Text.setText(cost);
		}
		
		String regTime = finance.getRegTimeInStr();
		if(regTime != null){
			viewhold.financeRegTime_Text.setText(regTime);
		}
		String regLib = Tool.getLibName(finance.getReglib());
		if(regLib != null){
			viewhold.financeLib_Text.setText(regLib);
		}else{
			viewhold.financeLib_Text.setText("");
		}
			
		return convertView;
	}
	/**
	 * Linear scan of custom for the first entry whose code equals feetype; returns null when
	 * either is null or nothing matches, and duplicate codes resolve to the earliest entry.
	 */
	private String getCustomType(String feetype){
		if(feetype == null || custom == null){
			return null;
		}
		for(int i=0;i<custom.size();i++){
			CustomMapType type = custom.get(i);
			String code = type.getCode();
			if(feetype.equals(code)){
				return type.getName();
			}
		}
		return null;
	}

}
