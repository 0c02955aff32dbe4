/*
 * Turns the library services held in AppSetting into selectable channels. The constructor reads
 * the service list once and keeps only service types 2, 3 and 4, in order. getDate builds one item
 * per kept service and ticks those whose key matches a saved channel before passing the list to
 * the item callback. toChannel maps the service type to the activity to open and the login rule,
 * and stores the type, URL and library code in the channel's date fields. Taps go through
 * AdapterSelect to setItemOnSelect, which toggles the item and reports AddChannel or
 * cancleChannel.
 */
package com.telrivo.hzopac.activity.data.channeltype;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

import com.telrivo.hzopac.activity.RssActivity;
import com.telrivo.hzopac.activity.WebViewActivtiy;
import com.telrivo.hzopac.activity.activitytab.face.AdapterChannelSelect;
import com.telrivo.hzopac.activity.adpater.ChannelSelectAdapter;
import com.telrivo.hzopac.activity.adpater.ChannelSelectItemInfo;
import com.telrivo.hzopac.activity.data.face.ChannelTypeFace;
import com.telrivo.hzopac.data.domain.Channel;
import com.telrivo.hzopac.data.domain.GlobalLibraryProvideService;
import com.telrivo.hzopac.setting.AppSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>图书馆网络服务</p>
 */
public class LibServciceChannel implements ChannelTypeFace {
    /**
     * Prefix of every key built here. For example, library code "A1" and id 7 give
     * "URLInfoChannel_A1_7".
     */
    private static final String ChannelTag = "URLInfoChannel_";
    private BaseAdapter adapter;
    private ItemCallBack itemcallBack;
    private ChannelCtrlCallBack channelCtrlCallBack;
    private List<Channel> channels;
    private Intent intent;
    /**
     * Never changed in the shown code, so getLoadStatus always reports true.
     */
    private boolean loadStatus = true;
    /**
     * Filled only in the constructor; its positions line up with itemInfos after getDate.
     */
    private List<GlobalLibraryProvideService> globalProvideService = new ArrayList<GlobalLibraryProvideService>();
    private final List<ChannelSelectItemInfo> itemInfos = new ArrayList<ChannelSelectItemInfo>();

    private class AdapterSelect implements AdapterChannelSelect {
        public void onClick(int position) {
            setItemOnSelect(position);
        }
    }

    public LibServciceChannel() {
        super();

        // Read once here, so later changes to the services in AppSetting are not seen by this
        // instance.
        List<GlobalLibraryProvideService> globalLibraryProvideServiceList = AppSetting.getAppsetting().getProvideServices();
        if (globalLibraryProvideServiceList != null) {
            int serviceType;
            // only service types 2, 3 and 4 are offered as channels
            for (GlobalLibraryProvideService info : globalLibraryProvideServiceList) {
                serviceType = info.getServiceType();
                // Services of any other type are dropped and never shown.
                switch (serviceType) {
                    case 2:
                    case 3:
                    case 4:
                        globalProvideService.add(info);
                        break;
                }
            }
        }
    }

    public boolean getLoadStatus() {
        return loadStatus;
    }

    public void setOldChannelList(List<Channel> channels) {
        this.channels = channels;
    }

    public String getChannelKey(int posisiton) {
        // Throws for a position outside the filtered list.
        GlobalLibraryProvideService globalLibraryProvideService = globalProvideService.get(posisiton);
        return ChannelTag + globalLibraryProvideService.getGlobalLibraryCode() + "_" + globalLibraryProvideService.getId();
    }

    public Channel toChannel(int position) {
        Channel channel = null;
        GlobalLibraryProvideService globalLibraryProvideService = globalProvideService.get(position);
        int serviceType;
        // The get above has already thrown for a bad position; this only skips a null element and
        // then returns null.
        if (globalLibraryProvideService != null) {
            serviceType = globalLibraryProvideService.getServiceType();
            channel = new Channel();
            channel.setChannelKey(getChannelKey(position));
            channel.setChannelName(globalLibraryProvideService.getServiceName());
            channel.setIconPath("             ");
            channel.setSystemChannel(false);
            channel.setCanDelect(true);
            // The constructor keeps only types 2 to 4, so every entry reaches one of these cases.
            // Type 2 opens a web view with login, type 3 a web view without login, and type 4 the
            // RSS view.
            switch (serviceType) {
                case 2:
                    channel.setIntentActivity(WebViewActivtiy.class.getName());
                    channel.setNeedLogin(true);
                    break;
                case 3:
                    channel.setIntentActivity(WebViewActivtiy.class.getName());
                    channel.setNeedLogin(false);
                    break;
                case 4:
                    channel.setIntentActivity(RssActivity.class.getName());
                    channel.setNeedLogin(false);
                    break;
            }

            // date1 holds the type as text, date2 the service URL and date9 the library code.
            channel.setDate1(String.valueOf(globalLibraryProvideService.getServiceType()));
            channel.setDate2(globalLibraryProvideService.getServiceUrl());
            channel.setDate9(globalLibraryProvideService.getGlobalLibraryCode());
        }
        return channel;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public String getTitle(Context context) {

        return "";
    }

    public BaseAdapter getAdapter(Context context) {
        if (adapter == null) {
            adapter = new ChannelSelectAdapter(context, itemInfos, new AdapterSelect());
        }
        return adapter;
    }

    /**
     * Works on the list filtered in the constructor, so it can run any number of times without a
     * new load.
     */
    public void getDate() {

        itemInfos.clear();
        itemInfos.addAll(globalLibraryProvideService2ItemInfo(globalProvideService));

        int typesize = globalProvideService.size();
        // set OnSelect
        if (channels != null) {
            // For each saved channel the inner loop stops at the first matching key; a key listed
            // twice in the saved channels just ticks the same item again.
            for (Channel channel : channels) {
                for (int i = 0; i < typesize; i++) {
                    if (channel.getChannelKey().equals(getChannelKey(i))) {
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

    public ChannelTypeFace getNextChannelTypeFace(int posistion) {
        return null;
    }


    public void setItemCallBack(ItemCallBack itemcallBack) {
        this.itemcallBack = itemcallBack;
    }


    /**
     * Toggles the item and builds a fresh Channel on each tap to hand to AddChannel or
     * cancleChannel.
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
     * Returns null for a null list. Item names are the service names, and no item has a next
     * level.
     */
    public List<ChannelSelectItemInfo> globalLibraryProvideService2ItemInfo(List<GlobalLibraryProvideService> list) {
        if (list != null) {
            List<ChannelSelectItemInfo> itemInfos = new ArrayList<ChannelSelectItemInfo>();
            ChannelSelectItemInfo itemInfo;
            for (GlobalLibraryProvideService globalLibraryProvideService : list) {
                itemInfo = new ChannelSelectItemInfo();
                itemInfo.setItemName(globalLibraryProvideService.getServiceName());
                itemInfo.setCanSelect(true);
                itemInfo.setHasNext(false);

                itemInfos.add(itemInfo);
            }
            return itemInfos;
        }
        return null;
    }
}
