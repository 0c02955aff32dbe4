/*
 * Fills a list with one row per ChannelSelectItemInfo, showing its name, an optional checkbox and
 * an optional "next" arrow. Rows are inflated once and then reused through a holder stored in each
 * view's tag. A tap on the checkbox of a selectable, unselected row disables that box at once and
 * reports the row position to the AdapterChannelSelect callback, which owns any change to the
 * items; the adapter itself never modifies them.
 */
package com.telrivo.hzopac.activity.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.activitytab.face.AdapterChannelSelect;

import java.util.List;

public class ChannelSelectAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	/**
	 * Kept by reference and must not be null, since getCount calls size() on it.
	 */
	private List<ChannelSelectItemInfo> data = null;
	/**
	 * Points to the holder of whichever row getView bound last; it is reassigned on every call and
	 * carries nothing between calls.
	 */
	private ChannelSelectHolder holder = null;
	private int itemResource = R.layout.channelplus_item;
	private AdapterChannelSelect channelSelect;
	public ChannelSelectAdapter(Context context,List<ChannelSelectItemInfo> data,AdapterChannelSelect channelSelect){
		this.mInflater = LayoutInflater.from(context);
		this.data = data;
		this.channelSelect = channelSelect;
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A row is inflated only when the list has no recycled view to offer; the holder then
		// spares the findViewById lookups on reuse.
		if (convertView == null) {
			holder = new ChannelSelectHolder();
			convertView = mInflater.inflate(itemResource, null);
			holder.hasNext = (ImageView) convertView.findViewById(R.id.hasNext);
			holder.selectChannel_check = (CheckBox) convertView.findViewById(R.id.selectChannel_check);
			holder.channelName = (TextView) convertView.findViewById(R.id.channelName);
			convertView.setTag(holder);
		} else {
			holder = (ChannelSelectHolder) convertView.getTag();
		}
		ChannelSelectItemInfo info = data.get(position);
		holder.channelName.setText(info.getItemName());
		if(info.isCanSelect()){
			holder.selectChannel_check.setVisibility(View.VISIBLE);
			holder.selectChannel_check.setChecked(info.isOnSelect());
			// An item already marked selected shows a checked, disabled box, so it cannot be
			// picked again.
			if(info.isOnSelect()){
				holder.selectChannel_check.setEnabled(false);
			}else{
				holder.selectChannel_check.setEnabled(true);
				holder.selectChannel_check.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Disabling the box before calling back keeps a second tap from reporting
						// the same position while the first is handled.
						v.setEnabled(false);
						channelSelect.onClick(position);
					}
				});
			}
		}else{
			// INVISIBLE keeps the box's space in the row, so names line up whether or not the box
			// shows.
			holder.selectChannel_check.setVisibility(View.INVISIBLE);
		}
		if(info.isHasNext()){
			holder.hasNext.setVisibility(View.VISIBLE);
			
		}else{
			holder.hasNext.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	final class ChannelSelectHolder {
		public TextView channelName;
		public ImageView hasNext;
		public CheckBox selectChannel_check;
	}

}
