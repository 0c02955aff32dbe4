/*
 * Adapts a list of EventItem that the caller owns to rows of information_event_item. getView
 * reuses rows through a ViewHold kept as the row's tag and fills the title. It fills the time and
 * place texts with fallbacks, and shows a default image while a cover is fetched through
 * AsyncLoader. The load callback looks up the image by its URL tag inside the parent list. A row
 * that was reused for another event has a different tag, so it never gets the old cover.
 */
package com.telrivo.hzopac.activity.adpater;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.data.AsyncLoader;
import com.telrivo.hzopac.data.domain.EventItem;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.setting.AppStatic;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * @ClassName: EventListAdapter
 * @Description: 活动列表的adapter(行布局information_event_item：image、title、time、Local)
 */
public class EventListAdapter extends BaseAdapter {
    /**
     * Year-month-day with hyphens and no time part; it is used only by getView, on the thread that
     * draws the list.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * The list is held, not copied, so changes by the caller show after notifyDataSetChanged().
     */
    private final List<EventItem> eventItems;
    /**
     * Reassigned on every getView call and read only within that call; it holds no state between
     * rows.
     */
    private ViewHold viewhold;

    public EventListAdapter(List<EventItem> eventItems) {
        this.eventItems = eventItems;
    }

    @Override
    public int getCount() {
        return eventItems.size();
    }

    @Override
    public Object getItem(int position) {
        return eventItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            viewhold = new ViewHold();
            // attachToRoot is false because the list adds the row itself; the parent is passed
            // only for layout parameters.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.information_event_item, parent,
                    false);
            viewhold.image = (ImageView) convertView.findViewById(R.id.image);
            viewhold.title = (TextView) convertView.findViewById(R.id.title);
            viewhold.time = (TextView) convertView.findViewById(R.id.time);
            viewhold.local = (TextView) convertView.findViewById(R.id.Local);
            convertView.setTag(viewhold);
        } else {
            viewhold = (ViewHold) convertView.getTag();
        }
        // Every field is rewritten, empty-string branches included, so a reused row never keeps
        // text from its previous event.
        EventItem eventItem = eventItems.get(position);
        viewhold.title.setText(eventItem.getTitle());
        // 时间优先显示活动时间说明，没有时显示开始日期
        if (eventItem.getEventTimeDescription() != null) {
            viewhold.time.setText(eventItem.getEventTimeDescription());
        } else if (eventItem.getStartTime() != null) {
            viewhold.time.setText(format.format(eventItem.getStartTime()));
        } else {
            viewhold.time.setText("");
        }
        // 地点优先显示活动场地，没有时显示举办单位
        if (eventItem.getCulturePlace() != null) {
            viewhold.local.setText(eventItem.getCulturePlace().getName());
        } else if (eventItem.getCultureUnit() != null) {
            viewhold.local.setText(eventItem.getCultureUnit().getName());
        } else {
            viewhold.local.setText("");
        }
        // The default image is set first so a reused row does not show the previous event's cover
        // while the new one loads.
        viewhold.image.setImageResource(R.drawable.block_image_default);
        String coverUrl = eventItem.getCoverUrl();
        // A null or empty cover skips loading. Otherwise the full URL is the service address plus
        // the project name plus the path, joined with no separator added, so each piece must carry
        // its own slashes.
        if (coverUrl != null && !"".equals(coverUrl)) {
            // Cover paths are relative to the common service, as in CultureBlockAdapter; the tag
            // lets the callback find this ImageView again even after the row was reused.
            coverUrl = AppSetting.getAppsetting().getCommonServiceAddress()
                    + AppStatic.CommonServiceProjectName + coverUrl;
            viewhold.image.setTag(coverUrl);
            // The URL serves as both the key and the tag. A non-null return is shown at once;
            // otherwise the row keeps the default until imageLoaded runs.
            Bitmap bitmap = AsyncLoader.getAsyncImageloader().loadBitmap(coverUrl, coverUrl, true,
                    new AsyncLoader.ImageCallback() {

                        @Override
                        public void imageLoaded(Bitmap imageBitmap, String tag) {
                            // findViewWithTag matches by equals on the tag, and null means the row
                            // has since been reused or scrolled away.
                            ImageView imageview = (ImageView) parent.findViewWithTag(tag);
                            if (imageview != null) {
                                imageview.setImageBitmap(imageBitmap);
                            }
                        }

                        // A failed load leaves the default image in place.
                        @Override
                        public void imageloadedfalse(String tag) {
                        }
                    });
            if (bitmap != null) {
                viewhold.image.setImageBitmap(bitmap);
            }
        } else {
            // Clearing the tag means a late callback for this row's old URL finds no matching
            // ImageView.
            viewhold.image.setTag(null);
        }
        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs only when a row is first inflated.
     */
    final class ViewHold {
        ImageView image;
        TextView title;
        TextView time;
        TextView local;
    }
}
