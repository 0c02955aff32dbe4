/*
 * Joins the list adapters of several channel types into one ListView, so one page shows all their
 * items one after another. Each list position is mapped to a type and a local index by walking
 * typeFaceList and adding up each adapter's count. While any type is still loading, a status view
 * covers the list, and it reports an error, no data or a retry. Each type reports its results
 * through one shared ItemCallBack, and the list is shown only after every type has loaded.
 */
package com.telrivo.hzopac.activity.activitytab;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.activitytab.face.ChannelPage_Face;
import com.telrivo.hzopac.activity.adpater.ChannelSelectItemInfo;
import com.telrivo.hzopac.activity.data.face.ChannelTypeFace;
import com.telrivo.hzopac.view.StatuesView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** 显示各个频道里的内容的频道 */
public class ChannelPage_Tab implements ChannelPage_Face {
	// 频道tab所属的parentView
	private ViewGroup parendView;
	// 本页的视图
	private View thisTabView;
	// 频道类型列表
	private List<ChannelTypeFace> typeFaceList;
	// 监听
	private ChannelPageListner listner;
	private ListView channel_list;
	private StatuesView statueView;

	private BaseAdapter adapter;

	private final ChannelTypeFace.ItemCallBack typeFaceCallBack;

	/**
	 * Adds the inflated page to parendView right away and starts in the loading state: status view
	 * shown, list hidden.
	 */
	public ChannelPage_Tab(ViewGroup parendView) {
		this.parendView = parendView;
		this.typeFaceCallBack = new ChannelTypeCallBack();
		adapter = new ChannelPageAapter();
		typeFaceList = new ArrayList<ChannelTypeFace>();
		thisTabView = LayoutInflater.from(parendView.getContext()).inflate(
				R.layout.channelpage_layout, null);
		thisTabView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		channel_list = (ListView) thisTabView.findViewById(R.id.channel_list);
		statueView = (StatuesView) thisTabView.findViewById(R.id.statueView);
		// Any click on the status view, for example on its error state, reloads every channel
		// type.
		statueView.setListener(new StatueViewListener());
		channel_list.setAdapter(adapter);
		channel_list.setOnItemClickListener(new ListItemClickListener());
		channel_list.setOnItemLongClickListener(new ListItemLongClick());

		parendView.addView(thisTabView);
		statueView.setVisibility(View.VISIBLE);
		channel_list.setVisibility(View.GONE);
	}

	public ChannelPage_Tab(ViewGroup parendView, ChannelTypeFace channelType) {
		this(parendView);
		addChannelType(channelType);
	}

	@Override
	public View getView() {
		return thisTabView;
	}

	@Override
	public void startAnimation(Animation anim) {
		thisTabView.startAnimation(anim);
	}

	@Override
	public void setVisibility(int visibility) {
		thisTabView.setVisibility(visibility);
	}

	/**
	 * 根据列表位置返回该位置所属的频道类型
	 * 
	 * @param position
	 * @return 没有对应的频道类型时返回null
	 */
	public ChannelTypeFace getChannelTypeFace(int position) {
		// Example: if the types have 3 and 5 items, position 4 skips the first type (allcount
		// becomes 3) and falls in 3 to 7, so the second type is returned. A position at or past
		// the total gives null.
		ChannelTypeFace rechannelType = null;
		int allcount = 0;
		for (ChannelTypeFace channelType : typeFaceList) {

			BaseAdapter baseAdapter = channelType.getAdapter(parendView
					.getContext());
			int count = baseAdapter.getCount();
			if (position >= allcount && position < allcount + count) {
				rechannelType = channelType;
				break;
			}
			allcount += count;
		}

		return rechannelType;
	}

	@Override
	public void reload() {
		this.statueView.setVisibility(View.VISIBLE);
		this.channel_list.setVisibility(View.GONE);
		getDate(true);
	}

	/**
	 * 获取这个页面Page_Tab里的数据
	 * 
	 * @param reload
	 *            选择了这个将会重新加载，而不是判断是否加载执行操作
	 */
	private void getDate(boolean reload) {
		Iterator<ChannelTypeFace> iter = typeFaceList.iterator();
		while (iter.hasNext()) {
			ChannelTypeFace channelTypeFace = iter.next();
			if (reload || !channelTypeFace.getLoadStatus()) {
				channelTypeFace.getDate();
			}
		}
	}

	@Override
	public void setListner(ChannelPageListner listener) {
		this.listner = listener;
	}

	@Override
	public ChannelPageListner getListener() {
		return this.listner;
	}

	@Override
	public void removeTag() {
		parendView.removeView(thisTabView);
	}

	@Override
	public void addChannelType(ChannelTypeFace channelType) {
		this.typeFaceList.add(channelType);
		// 获取适配器并加载
		channelType.getAdapter(parendView.getContext());
		channelType.getDate();
		channelType.setItemCallBack(typeFaceCallBack);

	}

	@Override
	public void removeChannelType(ChannelTypeFace channelType) {
		this.typeFaceList.remove(channelType);
		adapter.notifyDataSetChanged();

	}

	@Override
	public void cleanAllChannelType() {
		typeFaceList.clear();
		adapter.notifyDataSetChanged();
	}

	/** 将各个字段里的适配器包装 */

	private class ChannelPageAapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The total is the sum of every type's adapter count, recomputed on each call.
			Iterator<ChannelTypeFace> iter = typeFaceList.iterator();
			int count = 0;
			while (iter.hasNext()) {
				BaseAdapter next = iter.next().getAdapter(
						parendView.getContext());
				count += next.getCount();
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			Object itemObject = null;
			int allcount = 0;
			for (ChannelTypeFace type : typeFaceList) {
				BaseAdapter baseAdapter = type.getAdapter(parendView
						.getContext());
				int count = baseAdapter.getCount();
				if (position >= allcount &&
					 position < allcount + count) {
					// The position is changed to a local index before it is passed on; example:
					// with counts 3 and 5, position 4 gives item 1 of the second type.
					itemObject = baseAdapter.getItem(position - allcount);
					break;
				}
				allcount += count;
			}
			return itemObject;
		}

		@Override
		public long getItemId(int position) {
			// Ids are the combined list positions, not ids from the inner adapters.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int allcount = 0;
			for (ChannelTypeFace type : typeFaceList) {
				BaseAdapter baseAdapter = type.getAdapter(parendView
						.getContext());
				int count = baseAdapter.getCount();
				if (position >= allcount &&
					 position < allcount + count) {
					// The row view comes from the type's own adapter. A position outside every
					// range returns convertView unchanged.
					convertView = baseAdapter.getView(position - allcount,
							convertView, parent);
					break;
				}
				allcount += count;
			}
			return convertView;
		}

	}

	/** 各个频道内容的回调 */
	private class ChannelTypeCallBack implements ChannelTypeFace.ItemCallBack {

		@Override
		public void itemInfoList(ChannelTypeFace channelTypeFace,
				List<ChannelSelectItemInfo> itemInfos) {
			// This becomes true only if every type's getLoadStatus is true, so a type that
			// finishes early changes nothing until the last one is done.
			boolean alldone = true;
			for (ChannelTypeFace iter : typeFaceList) {
				if (iter.getLoadStatus() && alldone) {
					alldone = true;
				} else {
					alldone = false;
				}
			}
			if (!alldone) {
				return;
			}
			int allcount = 0;
			for (ChannelTypeFace type : typeFaceList) {
				BaseAdapter baseAdapter = type.getAdapter(parendView
						.getContext());

				allcount += baseAdapter.getCount();
			}
			if (allcount == 0) {
				//loading 完成，但又一个都没有
				statueView.setVisibility(View.VISIBLE);
				channel_list.setVisibility(View.GONE);
				statueView.setNotDate();
			}else{

			statueView.setVisibility(View.GONE);
			channel_list.setVisibility(View.VISIBLE);
			}
			adapter.notifyDataSetChanged();

		}

		@Override
		public void error(ChannelTypeFace channelTypeFace, String err) {
			channel_list.setVisibility(View.GONE);
			statueView.setVisibility(View.VISIBLE);
			statueView.setErr();
			adapter.notifyDataSetChanged();
		}

	}

	private class ListItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (listner != null) {
				// Passes the combined list position, not the index within one type.
				listner.toNextPage(ChannelPage_Tab.this, 0,
						position);
			}
		}

	}

	private class ListItemLongClick implements AdapterView.OnItemLongClickListener {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			int allcount = 0;
			for (ChannelTypeFace type : typeFaceList) {
				BaseAdapter baseAdapter = type.getAdapter(parendView
						.getContext());
				int count = baseAdapter.getCount();
				// The loop does not stop at a match, but the ranges do not overlap, so only one
				// type gets a position. The local index is that position minus the items before
				// it.
				if (position >= allcount && position < allcount + count) {
					type.setItemOnSelect(position - allcount);
				}

				allcount += count;
			}
			adapter.notifyDataSetChanged();
			// Returning true consumes the long press, so the normal item click does not also fire.
			return true;
		}

	}

	private class StatueViewListener implements StatuesView.DoingClickListener {

		@Override
		public void onClick(int statues) {
			ChannelPage_Tab.this.reload();
		}

	}
}
