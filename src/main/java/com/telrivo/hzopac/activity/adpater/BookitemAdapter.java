/*
 * Shows book search results held as a list of string maps, one row per map after the first. Each
 * row gets title, author, publisher and date from its map, plus a cover image and a rating bar.
 * Covers and ratings may arrive later from the shared AsyncLoader; its callbacks find the target
 * view again through a tag built from the ISBN, so a row already reused for another book is left
 * alone. The ListView passed in serves both for inflating rows and for those tag lookups.
 */
package com.telrivo.hzopac.activity.adpater;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.data.AsyncLoader;
import com.telrivo.hzopac.setting.AppSetting;

import java.util.List;
import java.util.Map;

public class BookitemAdapter extends BaseAdapter {
	private ViewHolder holder = null;
	private AsyncLoader asyncImageLoader = null;
	private List<? extends Map<String, ?>> data = null;
	private LayoutInflater mInflater;
	private ListView listview;

	public BookitemAdapter() {

	}

	public BookitemAdapter(List<? extends Map<String, ?>> data, ListView listview) {
		mInflater = LayoutInflater.from(listview.getContext());
		this.data = data;
		this.listview = listview;
		asyncImageLoader = AsyncLoader.getAsyncImageloader();

	}

	/**
	 * The first map is not counted as a row: 5 maps give 4 rows, and an empty list gives 0 instead
	 * of -1.
	 */
	public int getCount() {
		int i = data.size() - 1;
		if (i < 0) {
			i = 0;
		}
		return i;
	}

	/**
	 * Returns null for every position; rows are read straight from data in getView.
	 */
	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return super.getDropDownView(position, convertView, parent);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// The row position is shifted by one to skip the first map, so row 0 shows data index 1.
		final int dataposition = position + 1;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.book_item, null);
			holder.coverimage = (ImageButton) convertView.findViewById(R.id.coverimage);
			holder.nametext = (TextView) convertView.findViewById(R.id.nametext);
			holder.authortext = (TextView) convertView.findViewById(R.id.authortext);
			holder.presstext = (TextView) convertView.findViewById(R.id.presstext);
			holder.datetext = (TextView) convertView.findViewById(R.id.datetext);
			holder.rating = (RatingBar) convertView.findViewById(R.id.rating);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String bookisbn = (String) data.get(dataposition).get("isbn_meta");
		// Tags are set on every bind so a late callback for an earlier book no longer finds this
		// row's views.
		final String coverTag = bookisbn + "cover";
		final String ratingTag = bookisbn + "rating";
		holder.coverimage.setTag(coverTag);
		holder.rating.setTag(ratingTag);

		String imageurl = (String) data.get(dataposition).get("coverlink");
		String spicimage = null;
		if (imageurl != null) {
			// Requests the /spic/ form of the link, e.g. .../lpic/x.jpg becomes .../spic/x.jpg.
			spicimage = imageurl.replaceAll("/lpic/", "/spic/");
		}
		Bitmap cacheImage = null;
		if (spicimage != null) {
			// Covers are requested only when the user allows cover download and the image service
			// is marked online; a cached bitmap comes back at once, otherwise null is returned and
			// the callback fills the view later.
			if (AppSetting.getAppsetting().getUser_downcover() && AppSetting.getAppsetting().getImageServiceonline()) {
				cacheImage = asyncImageLoader.loadBitmap(spicimage, coverTag, false,
						new AsyncLoader.ImageCallback() {
							@Override
							public void imageLoaded(Bitmap imageBitmap, String tag) {
								ImageButton fview = (ImageButton) listview.findViewWithTag(tag);
								if (fview != null) {
									fview.setImageBitmap(imageBitmap);
								}
							}

							@Override
							public void imageloadedfalse(String tag) {
								ImageButton fview = (ImageButton) listview.findViewWithTag(tag);
								if (fview != null) {
									fview.setImageResource(R.drawable.falseconver);
								}
							}
						});
			}
		}
		if (cacheImage == null) {
			holder.coverimage.setImageResource(R.drawable.defaultcover);
		} else {
			holder.coverimage.setImageBitmap(cacheImage);
		}

		String recache = (String) data.get(dataposition).get("needRecache");
		int needcache = 0;
		if (recache != null) {
			// needRecache must be numeric text, since text such as "yes" makes Integer.valueOf
			// throw NumberFormatException; only the value 1 triggers a rating fetch.
			needcache = Integer.valueOf(recache);
		}
		String rating = (String) data.get(dataposition).get("average");
		Float rate = 0F;
		if (rating != null) {
			rate = Float.valueOf(rating);
		}
		// A freshly loaded rating wins over the map's average; both are halved for the bar, e.g.
		// 8.6 shows as 4.3, and values below 0.1 count as no rating.
		Float drate = 0F;
		if (needcache == 1) {
			drate = asyncImageLoader.loadRating(bookisbn,
					ratingTag, true, new AsyncLoader.RatingCallback() {
						@Override
						public void ratingLoaded(float grate, String Tag) {
							if (grate >= 0.1) {
								RatingBar fview = (RatingBar) listview.findViewWithTag(Tag);
								if(fview != null){
									fview.setVisibility(View.VISIBLE);
									fview.setRating(grate / 2);
								}
							}
						}

						@Override
						public void ratingloadedfalse(String Tag) {

						}
					});
		}
		// With no usable rating the bar is hidden, so a recycled row does not keep showing the
		// previous row's bar and value.
		if (drate >= 0.1) {
			holder.rating.setVisibility(View.VISIBLE);
			holder.rating.setRating(drate / 2);
		} else if (rate >= 0.1) {
			holder.rating.setVisibility(View.VISIBLE);
			holder.rating.setRating(rate / 2);
		} else {
			holder.rating.setVisibility(View.GONE);
		}

		holder.nametext.setText((String) data.get(dataposition).get("title_meta"));
		holder.authortext.setText((String) data.get(dataposition).get("author_meta"));
		holder.presstext.setText((String) data.get(dataposition).get("publisher_meta"));
		holder.datetext.setText((String) data.get(dataposition).get("pubdate_meta"));

		return convertView;
	}

}// BookitemAdapter
