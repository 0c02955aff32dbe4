/*
 * Shows a caller-owned list of RssItem entries as rows that display the author and title. Rows are
 * recycled through a ViewHold stored in the view's tag. The second list passed to the constructor
 * is only stored.
 */
package com.telrivo.hzopac.activity.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.data.domain.RssItem;

import java.util.List;

public class RssItemAdapter extends BaseAdapter {
	private List<RssItem> rssitems;
	private List<Boolean> isOpens;
	private ViewHold viewhold;
	public RssItemAdapter(List<RssItem> rssitems,List<Boolean> isOpens) {
		this.rssitems=rssitems;
		this.isOpens=isOpens;
	}

	@Override
	public int getCount() {
		// Count and items are read straight from the caller's list, so changes to it appear after
		// the list view is notified.
		return rssitems.size();
	}

	@Override
	public Object getItem(int position) {
		return rssitems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null)
		{
			viewhold=new ViewHold();
			// The inflater comes from the parent's context because the constructor takes no
			// Context.
			convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.rss_item, null);
			viewhold.author=(TextView) convertView.findViewById(R.id.author);
			viewhold.pubdate=(TextView) convertView.findViewById(R.id.pubdate);
			viewhold.title=(TextView) convertView.findViewById(R.id.title);
			convertView.setTag(viewhold);
		}else
		{
			viewhold=(ViewHold) convertView.getTag();
		}
		RssItem rssItem=rssitems.get(position);
		// Only author and title are set on each bind, and the pubdate view is left as the layout
		// inflated it.
		viewhold.author.setText(rssItem.getAuthor());
		viewhold.title.setText(rssItem.getTitle());
		return convertView;
	}

}
