/*
 * Shows a list of ETicket records as rows of activity name and sign time. getView inflates
 * actioneticket_item only for a new row, keeps its two TextViews in a ViewHold stored as the row's
 * tag, and on reuse reads them back from the tag before filling in the ticket at that position.
 */
package com.telrivo.hzopac.activity.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.data.domain.ETicket;

import java.util.List;

public class ActionETicketAdapter extends BaseAdapter {
	private List<ETicket> tickets = null;
	private ViewHold viewhold = null;

	public ActionETicketAdapter(List<ETicket> tickets) {
		this.tickets = tickets;
	}

	@Override
	public int getCount() {
		return tickets.size();
	}

	@Override
	public Object getItem(int position) {
		return tickets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			viewhold = new ViewHold();

			// Inflating against parent with false keeps the row's layout params but leaves adding
			// the row to the list view.
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.actioneticket_item, parent, false);

			viewhold.title = (TextView) convertView.findViewById(R.id.title);
			viewhold.dateTime = (TextView) convertView
					.findViewById(R.id.dateTime);
			convertView.setTag(viewhold);
		} else {
			viewhold = (ViewHold) convertView.getTag();
		}
		ETicket item = tickets.get(position);
		viewhold.title.setText(item.getAct_name());
		viewhold.dateTime.setText("签到时间：" + item.getSign_time());
		return convertView;
	}

	final class ViewHold {
		TextView title;
		TextView dateTime;
	}
}
