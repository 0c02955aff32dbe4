/*
 * Loads the culture units of one type, named by an int extra in the supplied Intent, and lets the
 * user pick them as channels. getDate starts the request; the inner CallBack refills two parallel
 * lists, units and their list items, marks items whose key matches a channel from
 * setOldChannelList, and hands the items to the ItemCallBack. Taps from ChannelSelectAdapter come
 * back through setItemOnSelect, which flips the item's selection and reports a Channel built by
 * toChannel to the ChannelCtrlCallBack. setIntent must come before getDate, toChannel or
 * getChannelKey, and setOldChannelList before the result arrives for its marks to apply.
 */
package com.telrivo.hzopac.activity.data.channeltype;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.InformationActivity;
import com.telrivo.hzopac.activity.activitytab.face.AdapterChannelSelect;
import com.telrivo.hzopac.activity.adpater.ChannelSelectAdapter;
import com.telrivo.hzopac.activity.adpater.ChannelSelectItemInfo;
import com.telrivo.hzopac.activity.data.face.ChannelTypeFace;
import com.telrivo.hzopac.data.domain.Channel;
import com.telrivo.hzopac.data.domain.CultureUnit;
import com.telrivo.hzopac.log.MyLog;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.request.reimpl.GetCultureUnitImpl;

import java.util.ArrayList;
import java.util.List;

public class UnitSelectChannel implements ChannelTypeFace {
	private static final String TAG = "UnitSelectChannel";
	/**
	 * Prefix of every key from getChannelKey, so keys built by other prefixes never match an item
	 * here.
	 */
	private static final String ChannelTag = "UnitSelectChannel_";

	/**
	 * Extra that holds the culture unit type id; the value -1 is treated as missing.
	 */
	public static final String UNIT_SELECT_CULTUREUNIT_ID = "cultureUnitTypeId";

	private Intent intent;
	/**
	 * Channels chosen earlier; read only when a result arrives, to preselect items with equal
	 * keys.
	 */
	private List<Channel> channels;
	/**
	 * False while a getDate request is in flight; true before the first request and again after
	 * either a result or an error.
	 */
	private boolean loadStatus = true;
	private ChannelCtrlCallBack channelCtrlCallBack;
	private ItemCallBack itemcallBack;

	private BaseAdapter adapter;

	private ChannelTypeFace nextChannelTypeFace;

	private ConnSwitch.ConnCallBack<List<CultureUnit>> callBack;

	private int titleResources = R.string.ChannelSelect_Lib;

	/**
	 * Filled in step with itemInfos, so index i names the same unit in both; both are cleared and
	 * refilled in place on each result.
	 */
	private final List<CultureUnit> cultureUnits = new ArrayList<CultureUnit>();
	private final List<ChannelSelectItemInfo> itemInfos = new ArrayList<ChannelSelectItemInfo>();

	@Override
	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	@Override
	public String getTitle(Context context) {
		return context.getResources().getString(titleResources);
	}

	@Override
	public BaseAdapter getAdapter(Context context) {
		// Built once on the first call around the shared itemInfos list; later calls return the
		// same adapter whatever context they pass.
		if (adapter == null)
			adapter = new ChannelSelectAdapter(context, itemInfos,new AdapterSelect());
		return adapter;
	}

	private class AdapterSelect implements AdapterChannelSelect{

		@Override
		public void onClick(int position) {
			setItemOnSelect(position);
		}
		
	}
	@Override
	public void getDate() {
		// One callback object is kept and reused for every request.
		if (callBack == null)
			callBack = new CallBack();

		if (intent != null) {
			GetCultureUnitImpl cultureUnitImpl = new GetCultureUnitImpl();
			int cultureUnitTypeId = intent.getExtras().getInt(
					UNIT_SELECT_CULTUREUNIT_ID, -1);

			if (cultureUnitTypeId != -1) {
				cultureUnitImpl.setCultureUnitTypeId(cultureUnitTypeId);
				// Cleared only when a request really goes out; an absent intent or a -1 id leaves
				// the flag as it was.
				loadStatus = false;
				ConnEntrance.getCultureUnits(1,
						cultureUnitImpl, callBack);
			} else {
				MyLog.w(TAG, "CultureUnitTypeId Err : " + cultureUnitTypeId);
			}
		}

	}

	@Override
	public ChannelTypeFace getNextChannelTypeFace(int posisiton) {
		return nextChannelTypeFace;
	}

	@Override
	public void setItemCallBack(ItemCallBack itemcallBack) {
		this.itemcallBack = itemcallBack;
	}

	@Override
	public void setItemOnSelect(int position) {

		ChannelSelectItemInfo info = itemInfos.get(position);
		if (info.isCanSelect()) {
			// The Channel is built before the toggle, so add and cancel both receive a Channel
			// with the same key for the same unit; items that cannot be selected are ignored
			// entirely.
			Channel channel = toChannel(position);
			if (!info.isOnSelect()) {
				info.setOnSelect(true);
				if (channelCtrlCallBack != null)
					channelCtrlCallBack.AddChannel(this, channel);
			} else {
				info.setOnSelect(false);
				if (channelCtrlCallBack != null)
					channelCtrlCallBack.cancleChannel(this, channel);
			}
		}

	}

	@Override
	public void setChannelCtrlListener(ChannelCtrlCallBack channelCtrlCallBack) {
		this.channelCtrlCallBack = channelCtrlCallBack;
	}

	@Override
	public Channel toChannel(int position) {
		Channel channel = null;
		// If the unit stored at this position is null, the method returns null.
		CultureUnit cultureUnit = cultureUnits.get(position);
		if (cultureUnit != null) {
			channel = new Channel();

			int cultureUnitTypeId = intent.getExtras().getInt(
					UNIT_SELECT_CULTUREUNIT_ID, -1);

			channel.setChannelKey(getChannelKey(position));

			channel.setChannelName(cultureUnit.getName());

			channel.setIconPath("             " + cultureUnit.getCoverUrl());

			channel.setSystemChannel(false);
			channel.setCanDelect(true);
			channel.setIntentActivity(InformationActivity.class.getName());
			channel.setNeedLogin(false);

			// date1 to date3 carry the type id, the unit id and -1; for example type 3 and unit 17
			// give "3", "17" and "-1".
			channel.setDate1(String.valueOf(cultureUnitTypeId));
			channel.setDate2(String.valueOf(cultureUnit.getId()));
			channel.setDate3(String.valueOf(-1));
		}

		return channel;
	}

	public List<ChannelSelectItemInfo> cultureUnitList2ItemInfo(
			List<CultureUnit> cultureUnits) {
		// A null input gives null rather than an empty list; each unit maps to one selectable item
		// named after it.
		if (cultureUnits != null) {
			List<ChannelSelectItemInfo> infos = new ArrayList<ChannelSelectItemInfo>();
			ChannelSelectItemInfo itemInfo;
			for (CultureUnit cultureUnitType : cultureUnits) {
				itemInfo = new ChannelSelectItemInfo();
				itemInfo.setItemName(cultureUnitType.getName());
				itemInfo.setCanSelect(true);
				itemInfo.setHasNext(nextChannelTypeFace != null);
				infos.add(itemInfo);
			}
			return infos;
		}
		return null;
	}

	@Override
	public String getChannelKey(int posisiton) {
		int buTypeId=intent.getExtras().getInt(
				UnitSelectChannel.UNIT_SELECT_CULTUREUNIT_ID, -1);
		CultureUnit cultureUnit=cultureUnits.get(posisiton);
		// Example: type id 3 and unit id 17 give "UnitSelectChannel_3_17". Both toChannel and the
		// preselection loop use this form, so changing it stops earlier channels from being
		// matched.
		return ChannelTag +buTypeId+"_"+cultureUnit.getId();
	}

	@Override
	public void setOldChannelList(List<Channel> channels) {
		this.channels = channels;
	}

	@Override
	public boolean getLoadStatus() {
		return loadStatus;
	}

	private class CallBack implements ConnSwitch.ConnCallBack<List<CultureUnit>> {

		@Override
		public void connretrun(List<CultureUnit> request) {

			// Both lists are emptied even when request is null, so a null result reports an empty
			// item list.
			cultureUnits.clear();
			itemInfos.clear();
			loadStatus = true;

			if (request != null) {
				List<CultureUnit> retValue = request;
				cultureUnits.addAll(retValue);
				itemInfos.addAll(cultureUnitList2ItemInfo(cultureUnits));

				int typesize = cultureUnits.size();
				// Each old channel marks at most the first unit with its key; the work grows as
				// old channels times units.
				if (channels != null)
					for (Channel c : channels) {
						for (int i = 0; i < typesize; i++) {
							if (c.getChannelKey().equals(getChannelKey(i))) {
								itemInfos.get(i).setOnSelect(true);
								break;
							}
						}
					}
			}

			// Reported whether or not any units arrived, so the caller always learns the load
			// ended.
			if (itemcallBack != null)
				itemcallBack.itemInfoList(UnitSelectChannel.this, itemInfos);

		}

		@Override
		public void connError(String e) {
			// On error the previous lists stay as they were; only the load flag is reset.
			loadStatus = true;
			if (itemcallBack != null) {
				itemcallBack.error(UnitSelectChannel.this, e);
			}
		}

		@Override
		public void listcount(int count) {

		}
	}

}
