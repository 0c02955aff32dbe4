/*
 * Builds grid cells from a list of maps. Each map supplies "iconimage" as a value whose toString
 * is a drawable resource id, "functext" as the label and "nummarktext" as a count badge. The badge
 * shows only for a nonzero count. The cell layout can be swapped through setItemResource.
 */
package com.telrivo.hzopac.activity.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrivo.hzopac.R;

import java.util.List;
import java.util.Map;

public class SelectGridAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
    private List<? extends Map<String, ?>> data =null;
	private GridHolder holder = null;
	private int itemResource= R.layout.selectgrid_item;

	/**
	 * Sets neither the inflater nor the data, both of which getCount and getView need.
	 */
	public SelectGridAdapter(){
		super();
	}
	public SelectGridAdapter(Context context, List<? extends Map<String, ?>> data) {
		mInflater = LayoutInflater.from(context);
		this.data=data;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns no item, so callers must read the map from their own list by position.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			holder = new GridHolder();
			convertView = mInflater.inflate(this.itemResource, null);
			holder.iconimage = (ImageView) convertView.findViewById(R.id.iconimage);
			holder.numtext = (TextView) convertView.findViewById(R.id.nummarktext);
			holder.functext = (TextView) convertView.findViewById(R.id.functext);
			convertView.setTag(holder);
		} else {
			holder = (GridHolder) convertView.getTag();
		}
		// The stored value is turned into a string and parsed back with Integer.valueOf, so a
		// missing key or a non-numeric value throws.
		holder.iconimage.setImageResource(Integer.valueOf(data.get(position).
				get("iconimage").toString()));
		String functext=data.get(position).get("functext").toString();
		if(functext!=null)
		{
			holder.functext.setText(functext);
		}
		String nummarktext=data.get(position).get("nummarktext").toString();
		// For example, "3" shows the badge with "3", while "0" hides it. The badge must be hidden
		// explicitly because a reused cell may still be showing one.
		if((nummarktext!=null)&&(Integer.valueOf(nummarktext)!=0))
		{
			holder.numtext.setVisibility(View.VISIBLE);
			holder.numtext.setText(String.valueOf(nummarktext));
		}else
		{
			holder.numtext.setVisibility(View.GONE);
		}
		return convertView;
	}
	public int getItemResource() {
		return itemResource;
	}
	public void setItemResource(int itemResource) {
		// A zero or negative id falls back to the default layout. The change affects only cells
		// inflated later, since reused views keep their layout.
		if(itemResource<=0)
		{
			this.itemResource=R.layout.selectgrid_item;
		}else
		{
			this.itemResource = itemResource;
		}
	}
}
