/*
 * Binds a list of ContentItem objects to ListView rows that show each item's title and, when
 * present, its publish time as year-month-day. getView reuses recycled rows through a ViewHold
 * stored in the row's tag, so each row's TextViews are looked up only when the row is first
 * inflated.
 */
package com.telrivo.hzopac.activity.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.data.domain.ContentItem;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * @ClassName: InformationListAdapter
 * @Description: information列表的adapter
 */
public class InformationListAdapter extends BaseAdapter {
    /**
     * The pattern uses the device's default locale and formats every publish time this adapter
     * shows.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private final List<ContentItem> contentItems;
    /**
     * Holds the holder of the row most recently bound, so it only has meaning during a getView
     * call.
     */
    private ViewHold viewhold;

    public InformationListAdapter(List<ContentItem> contentItems) {
        this.contentItems = contentItems;
    }

    @Override
    public int getCount() {
        return contentItems.size();
    }

    @Override
    public Object getItem(int position) {
        return contentItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewhold = new ViewHold();
            // Passing parent with attachToRoot false lets the row's root layout params resolve
            // against the list while the ListView does the attaching.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.information_list_item, parent,
                    false);
            viewhold.title = (TextView) convertView.findViewById(R.id.title);
            viewhold.dateTime = (TextView) convertView.findViewById(R.id.dateTime);
            convertView.setTag(viewhold);
        } else {
            viewhold = (ViewHold) convertView.getTag();
        }
        ContentItem contentItem = contentItems.get(position);
        viewhold.title.setText(contentItem.getTitle());
        if (contentItem.getPublishTime() != null) {
            viewhold.dateTime.setText(format.format(contentItem.getPublishTime()));
        }
        return convertView;
    }

    final class ViewHold {
        TextView title;
        TextView dateTime;
    }
}
