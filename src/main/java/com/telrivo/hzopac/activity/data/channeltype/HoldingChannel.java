/*
 * Offers one fixed selectable channel whose key and name both come from the UnlockMessage string
 * resource, which opens UnlockEReadingActivity and needs login. getDate rebuilds that one-entry
 * vector and the item list, ticks the entry if a saved channel from setOldChannelList has the same
 * key, and hands the list to the item callback. Taps reach setItemOnSelect through AdapterSelect,
 * which toggles the entry and reports AddChannel or cancleChannel. getDate must run before
 * getChannelKey, toChannel or setItemOnSelect, since all three read the vector or the item list it
 * fills.
 */
package com.telrivo.hzopac.activity.data.channeltype;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.UnlockEReadingActivity;
import com.telrivo.hzopac.activity.activitytab.face.AdapterChannelSelect;
import com.telrivo.hzopac.activity.adpater.ChannelSelectAdapter;
import com.telrivo.hzopac.activity.adpater.ChannelSelectItemInfo;
import com.telrivo.hzopac.activity.data.face.ChannelTypeFace;
import com.telrivo.hzopac.data.domain.Channel;
import com.telrivo.hzopac.setting.AppSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class HoldingChannel implements ChannelTypeFace {
    private static final String ChannelTag = "HoldingChannel_";
    private static final String TAG = "HoldingChannel";
    /**
     * Built once on the first getAdapter call, so later calls keep the first Context.
     */
    private BaseAdapter adapter;
    private Intent intent;
    private ItemCallBack itemcallBack;
    private ChannelCtrlCallBack channelCtrlCallBack;
    private List<Channel> channels;
    private Vector<Channel> holdingChannel;
    /**
     * The same list object is given to the adapter and refilled in place by getDate; index i here
     * matches index i in holdingChannel.
     */
    private List<ChannelSelectItemInfo> itemInfos = new ArrayList<ChannelSelectItemInfo>();


    /**
     * Forwards list clicks by position to setItemOnSelect.
     */
    private class AdapterSelect implements AdapterChannelSelect {

        public void onClick(int position) {
            setItemOnSelect(position);
        }
    }

    /**
     * Always true, as getDate builds its data at once and has nothing to wait for.
     */
    public boolean getLoadStatus() {
        return true;
    }

    public void setOldChannelList(List<Channel> channels) {
        this.channels = channels;
    }


    /**
     * The key of the channel toChannel hands on, so getDate can match it against the saved channel
     * list; calling this before getDate throws, since holdingChannel is still null.
     */
    public String getChannelKey(int posisiton) {
        return holdingChannel.get(posisiton).getChannelKey();
    }

    public Channel toChannel(int position) {
        return holdingChannel.get(position);
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * No title for this channel type.
     */
    public String getTitle(Context context) {
        return "";
    }

    public BaseAdapter getAdapter(Context context) {
        if (adapter == null) {
            adapter = new ChannelSelectAdapter(context, itemInfos, new AdapterSelect());
        }
        return adapter;
    }

    public void getDate() {
        Context context = AppSetting.getAppsetting().getContext();
        // A fresh vector on every call replaces the old one, so it only ever holds the single
        // entry added below.
        holdingChannel = new Vector<Channel>(1);
        Channel channel = new Channel();
        // Key and name are the same localized text, so a channel saved while that text differed
        // will not match in getDate.
        channel.setChannelKey(context.getResources().getString(R.string.UnlockMessage));
        channel.setPosistion(0);
        channel.setChannelName(context.getResources().getString(R.string.UnlockMessage));
        channel.setIconPath("6");
        channel.setSystemChannel(true);
        channel.setCanDelect(true);
        channel.setIntentActivity(UnlockEReadingActivity.class.getName());
        channel.setNeedLogin(true);
        holdingChannel.add(channel);
        // Cleared first so that repeated getDate calls do not pile up duplicate items.
        itemInfos.clear();
        itemInfos.addAll(Channel2ItemInfo(holdingChannel));
        int typesize = holdingChannel.size();
        // A saved channel counts as selected only when its stored key equals the key given by
        // getChannelKey.
        if (channels != null) {
            for (Channel channel1 : channels) {
                for (int i = 0; i < typesize; i++) {
                    if (channel1.getChannelKey().equals(getChannelKey(i))) {
                        itemInfos.get(i).setOnSelect(true);
                        break;
                    }
                }
            }
        }
        // The callback runs inside getDate, before it returns.
        if (itemcallBack != null) {
            itemcallBack.itemInfoList(this, itemInfos);
        }

    }

    /**
     * Null means this type has no deeper level to open.
     */
    public ChannelTypeFace getNextChannelTypeFace(int posistion) {
        return null;
    }


    public void setItemCallBack(ItemCallBack itemcallBack) {
        this.itemcallBack = itemcallBack;
    }


    /**
     * Toggles the item. For example, a first tap on an unticked item ticks it and calls
     * AddChannel, and a second tap unticks it and calls cancleChannel. Only position 0 exists once
     * getDate has run.
     */
    public void setItemOnSelect(int position) {
        ChannelSelectItemInfo info = itemInfos.get(position);

        if (info.isCanSelect()) {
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

    public void setChannelCtrlListener(ChannelCtrlCallBack channelCtrlCallBack) {
        this.channelCtrlCallBack = channelCtrlCallBack;
    }




    /**
     * Returns null for a null vector. Otherwise each item is selectable and has no next level.
     */
    private List<ChannelSelectItemInfo> Channel2ItemInfo(Vector<Channel> list) {
        if (list != null) {
            List<ChannelSelectItemInfo> itemInfos = new ArrayList<ChannelSelectItemInfo>();
            ChannelSelectItemInfo itemInfo;
            for (Channel cultureUnitType : list) {
                itemInfo = new ChannelSelectItemInfo();
                itemInfo.setItemName(cultureUnitType.getChannelName());
                itemInfo.setCanSelect(true);
                itemInfo.setHasNext(false);

                itemInfos.add(itemInfo);
            }
            return itemInfos;
        }
        return null;
    }
}
