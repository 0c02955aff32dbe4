/*
 * Lists culture unit types as the first selection level. getDate starts the request for all types
 * and sets loadStatus to false. CallBack sets it back to true when a result or an error arrives.
 * On a result, CallBack refills cultureUnitTypes and itemInfos, ticks the types that match saved
 * channels and passes the list to the item callback. Ticking a type only adds it as a channel.
 * getNextChannelTypeFace gives the chosen type's id to a single UnitSelectChannel through an
 * Intent, and that channel serves as the next level.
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
import com.telrivo.hzopac.data.domain.CultureUnitType;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.request.reimpl.GetAllCultureUnitType;

import java.util.ArrayList;
import java.util.List;

public class LibTypeChannel implements ChannelTypeFace {
    private static final String ChannelTag = "TypeSelectChannel_";
    private static final String TAG = "LibTypeChannel";
    private BaseAdapter adapter;

    /**
     * Created once on the first getDate call and reused for every later request.
     */
    private ConnSwitch.ConnCallBack<List<CultureUnitType>> cultureUnitTypeCallback;
    private Intent intent;
    private ItemCallBack itemcallBack;
    private ChannelCtrlCallBack channelCtrlCallBack;
    private List<Channel> channels;
    /**
     * One instance is kept for every position; each getNextChannelTypeFace call overwrites its
     * intent.
     */
    private ChannelTypeFace nextChannelTypeFace = new UnitSelectChannel();
    private boolean loadStatus = true;
    private int titleResources = R.string.ChannelSelect_Type;
    /**
     * Replaced wholesale by CallBack; positions line up with itemInfos.
     */
    private final List<CultureUnitType> cultureUnitTypes = new ArrayList<CultureUnitType>();
    private final List<ChannelSelectItemInfo> itemInfos = new ArrayList<ChannelSelectItemInfo>();

    private class AdapterSelect implements AdapterChannelSelect {
        public void onClick(int position) {
            setItemOnSelect(position);
        }
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public String getTitle(Context context) {
        return context.getResources().getString(titleResources);
    }

    public BaseAdapter getAdapter(Context context) {
        if (adapter == null) {
            adapter = new ChannelSelectAdapter(context, itemInfos, new AdapterSelect());
        }
        return adapter;
    }

    public void getDate() {
        if (cultureUnitTypeCallback == null) {
            cultureUnitTypeCallback = new CallBack();
        }
        // getLoadStatus reports false from here until CallBack gets a result or an error.
        loadStatus = false;
        ConnEntrance.getAllCultureUnitType(1, new GetAllCultureUnitType(), cultureUnitTypeCallback);
    }

    /**
     * Throws for a position outside the loaded list. It puts the chosen type's id under
     * "cultureUnitTypeId" and returns the shared next-level instance.
     */
    public ChannelTypeFace getNextChannelTypeFace(int posistion) {
        CultureUnitType cultureUnitType = cultureUnitTypes.get(posistion);
        Intent intent = new Intent();
        intent.putExtra("cultureUnitTypeId", cultureUnitType.getId());
        nextChannelTypeFace.setIntent(intent);

        return nextChannelTypeFace;
    }


    public void setItemCallBack(ItemCallBack itemcallBack) {
        this.itemcallBack = itemcallBack;
    }


    /**
     * Only ticks an item. A tap on an item that is already ticked changes nothing and calls no
     * callback.
     */
    public void setItemOnSelect(int position) {
        ChannelSelectItemInfo info = itemInfos.get(position);
        if (info.isCanSelect()) {
            Channel channel = toChannel(position);
            if (!info.isOnSelect()) {
                info.setOnSelect(true);
                if (channelCtrlCallBack != null)
                    channelCtrlCallBack.AddChannel(this, channel);
            }
        }

    }

    public List<ChannelSelectItemInfo> CultureUnitTypeList2ItemInfo(List<CultureUnitType> list) {
        if (list != null) {
            List<ChannelSelectItemInfo> itemInfos = new ArrayList<ChannelSelectItemInfo>();
            ChannelSelectItemInfo itemInfo;
            for (CultureUnitType cultureUnitType : list) {
                itemInfo = new ChannelSelectItemInfo();
                itemInfo.setID(cultureUnitType.getId());
                itemInfo.setItemName(cultureUnitType.getName());
                itemInfo.setCanSelect(true);
                // nextChannelTypeFace is set at declaration and never reassigned, so every item
                // shows a next level.
                itemInfo.setHasNext(nextChannelTypeFace != null);

                itemInfos.add(itemInfo);
            }
            return itemInfos;
        }
        return null;
    }


    /**
     * The channel opens InformationActivity. date1 holds the type id, and date2 and date3 hold -1.
     */
    public Channel toChannel(int position) {
        Channel channel = null;
        CultureUnitType cultureUnitType = cultureUnitTypes.get(position);
        if (cultureUnitType != null) {
            channel = new Channel();
            channel.setChannelKey(getChannelKey(position));
            channel.setChannelName(cultureUnitType.getName());
            // The cover URL follows a fixed prefix in the icon path.
            channel.setIconPath("             " + cultureUnitType.getCoverUrl());
            channel.setSystemChannel(false);
            channel.setCanDelect(true);
            channel.setIntentActivity(InformationActivity.class.getName());
            channel.setNeedLogin(false);  // 图书馆信息不用登录

            channel.setDate1(String.valueOf(cultureUnitType.getId()));
            channel.setDate2(String.valueOf(-1));
            channel.setDate3(String.valueOf(-1));
        }
        return channel;
    }

    public void setChannelCtrlListener(ChannelCtrlCallBack channelCtrlCallBack) {
        this.channelCtrlCallBack = channelCtrlCallBack;
    }

    /**
     * ChannelTag already ends in "_" and another is added, so type id 5 gives
     * "TypeSelectChannel__5".
     */
    public String getChannelKey(int posisiton) {
        CultureUnitType cultureUnitType = cultureUnitTypes.get(posisiton);
        return ChannelTag + "_" + cultureUnitType.getId();
    }


    public void setOldChannelList(List<Channel> channels) {
        this.channels = channels;
    }

    public boolean getLoadStatus() {
        return loadStatus;
    }

    /**
     * Receives the outcome of the request started in getDate.
     */
    private class CallBack implements ConnSwitch.ConnCallBack<List<CultureUnitType>> {
        public void connretrun(List<CultureUnitType> request) {
            loadStatus = true;
            // Both lists are cleared even when the result is null, so a null result leaves an
            // empty list that is still passed to the callback.
            cultureUnitTypes.clear();
            itemInfos.clear();

            if (request != null) {
                cultureUnitTypes.addAll(request);
                itemInfos.addAll(CultureUnitTypeList2ItemInfo(cultureUnitTypes));

                // Saved channels are matched against the keys of the newly loaded types only.
                int typesize = cultureUnitTypes.size();
                // set OnSelect

                if (channels != null) {
                    for (Channel channel : channels) {
                        for (int i = 0; i < typesize; i++) {
                            if (channel.getChannelKey().equals(getChannelKey(i))) {
                                itemInfos.get(i).setOnSelect(true);
                                break;
                            }

                        }
                    }
                }
            }
            if (itemcallBack != null)
                itemcallBack.itemInfoList(LibTypeChannel.this, itemInfos);
        }

        /**
         * The count is ignored.
         */
        public void listcount(int count) {
        }

        /**
         * On error both lists keep their previous contents; only the load status is reset and the
         * error text is passed on.
         */
        public void connError(String error) {
            loadStatus = true;

            if (itemcallBack != null) {
                itemcallBack.error(LibTypeChannel.this, error);
            }
        }

    }
}
