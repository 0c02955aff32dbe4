/*
 * Contract for one level of a channel picker: the caller sets the Intent and the already chosen
 * channels, calls getDate, receives item rows through ItemCallBack, and feeds taps to
 * setItemOnSelect, which reports added or cancelled channels through ChannelCtrlCallBack.
 */
package com.telrivo.hzopac.activity.data.face;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

import com.telrivo.hzopac.activity.adpater.ChannelSelectItemInfo;
import com.telrivo.hzopac.data.domain.Channel;

import java.util.List;

public interface ChannelTypeFace {

	public void setIntent(Intent intent);

	public String getTitle(Context context);

	public BaseAdapter getAdapter(Context context);

	public void getDate();

	public ChannelTypeFace getNextChannelTypeFace(int posisiton);

	public void setItemCallBack(ItemCallBack call);

	public void setItemOnSelect(int position);
	
	public void setChannelCtrlListener(ChannelCtrlCallBack channelCtrlCallBack);
	
	public Channel toChannel(int posisiton);
	
	/**
	 * Key that identifies the channel built for a position; used to match channels chosen earlier.
	 */
	public String getChannelKey(int posisiton);
	
	public void setOldChannelList(List<Channel> channels);
	
	/**
	 * False while a load is still pending.
	 */
	public boolean getLoadStatus();
	
	public static interface ItemCallBack {

		public void itemInfoList(ChannelTypeFace typeFace,
				List<ChannelSelectItemInfo> itemInfos);

		public void error(ChannelTypeFace typeFace, String message);
	}

	public static interface ChannelCtrlCallBack {
		public void AddChannel(ChannelTypeFace sourceChanelFace, Channel channel);

		public void cancleChannel(ChannelTypeFace sourceChanelFace,
				Channel channel);
	}

}
