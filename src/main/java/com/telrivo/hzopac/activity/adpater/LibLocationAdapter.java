/*
 * Lists library locations as rows showing name, address, unit type name, open or closed status,
 * and straight-line distance from a reference point set through setLocal. The distance is computed
 * anew on every getView, and setLocal does not notify the list, so the caller must trigger a
 * redraw for rows to reflect a new point. Rows alternate between two background colors by position
 * and reuse a ViewHolder kept in the row's tag.
 */
package com.telrivo.hzopac.activity.adpater;

import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.data.domain.LocationBean;
import com.telrivo.hzopac.view.LibLocalWayView;

import java.util.List;

/**
 * 类    名: LibLocationAdapter
 * 描    述: 图书馆地址适配器
 */
public class LibLocationAdapter extends BaseAdapter {
	private List<LocationBean> data;

	private ViewHolder holder;

	/**
	 * These reference coordinates are in degrees and both start at 0. Until setLocal is called,
	 * distances are measured from latitude 0, longitude 0.
	 */
	private double localLat;
	private double localLng;

	public LibLocationAdapter(List<LocationBean> data) {
		super();
		this.data = data;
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
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.liblocal_item, null);
			holder.locationName_text = (TextView) convertView.findViewById(R.id.locationName_text);
			holder.locationType_text = (TextView) convertView.findViewById(R.id.locationType_text);
			holder.libLocationdis_text = (TextView) convertView.findViewById(R.id.libLocationdis_text);
			holder.locationAdd_text = (TextView) convertView.findViewById(R.id.locationAdd_text);
			holder.locationStatus_text = (TextView) convertView.findViewById(R.id.locationStatus_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		LocationBean location = data.get(position);
		holder.locationName_text.setText(location.getLibraryName());
		holder.locationAdd_text.setText(location.getAddress());

		// get unitType
		String typeName = "";
		// The type code is searched for by value in LibLocalWayView.unitTypeKey, and the name
		// comes from the same index of unitType. A code missing from the key array leaves the type
		// blank.
		int type = Integer.valueOf(location.getUnitType());
		int[] unitTypeKey = LibLocalWayView.unitTypeKey;
		for (int i = 0; i < unitTypeKey.length; i++) {
			if (unitTypeKey[i] == type) {
				typeName = LibLocalWayView.unitType[i];
				break;
			}
		}
		holder.locationType_text.setText(typeName);

		// get unitstatus
		if (location.getStatus() != null && location.getStatus() == 1) {
			// This branch is reached only when status is exactly 1. A null or any other value,
			// such as 0 or 2, falls to the closed text.
			holder.locationStatus_text.setText(R.string.locationOpen);
		} else {
			holder.locationStatus_text.setText(R.string.locationClose);
		}

		// get distance
		float results[] = new float[1];
		// distanceBetween writes meters into results[0]. The value is truncated to whole meters,
		// so 1234.9 becomes 1234 before filling the meter format string.
		Location.distanceBetween(localLat, localLng, location.getLatitude(), location.getLongitude(), results);
		holder.libLocationdis_text.setText(parent.getResources()
				.getString(R.string.meter, String.valueOf((int) results[0])));

		// Position 0 is even and gets ListItemB, position 1 gets ListItemA, and so on. Both
		// branches set a color because recycled rows keep their previous background.
		if (position % 2 == 1) { // 奇数行背景
			convertView.setBackgroundColor(convertView.getResources().getColor(R.color.ListItemA));
		} else { // 偶数行背景
			convertView.setBackgroundColor(convertView.getResources().getColor(R.color.ListItemB));
		}
		return convertView;
	}

	public void setLocal(double localLat, double localLng) {
		this.localLat = localLat;
		this.localLng = localLng;
	}

	final class ViewHolder {
		public TextView locationName_text;
		public TextView locationAdd_text;
		public TextView locationType_text;
		public TextView locationStatus_text;
		public TextView libLocationdis_text;
	}

}
