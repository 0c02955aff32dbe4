/*
 * Loads event items page by page from the common service, fetches their full records, and supplies
 * the cache names, JSON conversions and list adapter that the shared gatherer interfaces require.
 * It follows the same flow as the content loader, but it shows items in a plain list adapter,
 * fills the detail page from the introduction with no source URL, and reads its filter from a
 * separate intent extra. The unit type, unit and type filter set through setDate drive both the
 * request and the cache key.
 */
package com.telrivo.hzopac.data.information.informationdatagater;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.telrivo.hzopac.activity.adpater.EventListAdapter;
import com.telrivo.hzopac.data.domain.EventItem;
import com.telrivo.hzopac.data.domain.Pager;
import com.telrivo.hzopac.data.information.informationdatactrler.ViewPageActivityDateImpl;
import com.telrivo.hzopac.data.type.DataChange;
import com.telrivo.hzopac.data.type.Domain2JSON;
import com.telrivo.hzopac.data.type.JSON2Domain;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.request.reimpl.EventForPagerImpl;
import com.telrivo.hzopac.service.request.reimpl.GetFullEventImpl;
import com.telrivo.hzopac.setting.AppSetting;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Event implements ListDateGaterface<EventItem>
                                ,InfoPageDateGater<EventItem>{
    /**
     * The -1 defaults and the null filter hold until setDate runs, either directly or through the
     * three-argument constructor.
     */
    private int unitTypeId = -1;
    private int unitId = -1;
    private int[] itemTypeIds = null;
    private int pageSize = 20;
    public Event() {

    }
    public Event(int unitTypeId, int unitId, int[] itemTypeIds) {
        setDate(unitTypeId,unitId,itemTypeIds);
    }
    public void setDate(int unitTypeId, int unitId, int[] itemTypeIds) {
        this.unitTypeId = unitTypeId;
        this.unitId = unitId;
        this.itemTypeIds = itemTypeIds;
    }
    @Override
    public String getFileName() {
        // Unit type 4 and unit 7 give the prefix "EventFileKey47", followed by intArray2JsonString
        // of the ids.
        return "EventFileKey"+unitTypeId+unitId + DataChange.intArray2JsonString(itemTypeIds);
    }

    @Override
    public String getSaveFilePath() {
        return "/LibPlus/infocache/";
    }

    @Override
    public String getSaveFullItemPath() {
        return "/LibPlus/itemcache/";
    }

    @Override
    public String getFullItemName(EventItem item) {
        return "EventItem" + item.getId();
    }

    @Override
    public List<EventItem> loadFullDateByNet(List<EventItem> noFullItems) {
        GetFullEventImpl cultureImpl = new GetFullEventImpl(noFullItems);
        cultureImpl.setURL(AppSetting.getAppsetting().getCommonServiceAddress());
        StringBuilder sb = ConnEntrance.getStringBuilderInThread(1,cultureImpl,null);
        noFullItems.clear();
        if (sb != null ) {
            try {
                // A null from an empty response array leaves the list empty.
                List<EventItem> items = JsonArray2EventItemList(new JSONArray(sb.toString()));
                if (items != null) {
                    noFullItems.addAll(items);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                noFullItems = null;
            }
        }else {
            noFullItems = null;
        }
        return noFullItems;
    }

    @Override
    public EventItem changeTo(String json) throws JSONException {
        return JSON2Domain.Json2EventItem(json);
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public Pager<EventItem> loadDateByNet(int page) {
        EventForPagerImpl cultureImpl = new EventForPagerImpl(unitTypeId,unitId ,itemTypeIds);
        cultureImpl.setURL(AppSetting.getAppsetting().getCommonServiceAddress());
        cultureImpl.setPageNo(page);
        cultureImpl.setPageSize(pageSize);
        StringBuilder sb = ConnEntrance.getStringBuilderInThread(1,cultureImpl,null);
        if (sb != null) {
            try {
                Pager<EventItem> ret = JSON2Domain.Json2Pager(sb.toString());
                JSONArray array = JSON2Domain.PagerJson2JSONArray(sb.toString());
                if (ret != null && array != null) {
                    ret.setList(JsonArray2EventItemList(array));
                }
                return ret;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    @Override
    public int dateCompare(EventItem firstDate, EventItem secondDate) {
        // Orders by id, and throws if the first item's id is null.
        return firstDate.getId().compareTo(secondDate.getId());
    }

    @Override
    public JSONObject getJSONObject(EventItem object) throws JSONException {
        return Domain2JSON.EventItem2json(object);
    }

    @Override
    public BaseAdapter getBaseAdapter(List<EventItem> items) {
        // Each call builds a new adapter over the given list.
        return new EventListAdapter(items);
    }

    /**
     * Returns null, not an empty list, when the array is null or empty.
     */
    private List<EventItem> JsonArray2EventItemList(JSONArray jsonArray) throws JSONException {
        ArrayList<EventItem> ret = null;
        if (jsonArray != null && jsonArray.length() > 0) {
            ret = new ArrayList<EventItem>();
            for(int i = 0;i < jsonArray.length();i++) {
                ret.add(JSON2Domain.Json2EventItem(jsonArray.getJSONObject(i)));
            }
        }
        return ret;
    }

    @Override
    public ViewPageActivityDateImpl.InfoPageDate getInfoDate(EventItem object) {
        // Events have no source link, so sourceUrl is set to null and the introduction stands in
        // for the content.
        ViewPageActivityDateImpl.InfoPageDate date = new ViewPageActivityDateImpl.InfoPageDate();
        date.content = object.getIntroduction();
        date.title = object.getTitle();
        date.sourceUrl = null;
        return date;
    }

    @Override
    public Object getInfoKey(EventItem object) {
        return object.getId();
    }
    @Override
    public void dateHasChange(Intent intent) {
        int[] tmpItemTypeIds = null;
        try {
            tmpItemTypeIds = DataChange.json2IntArray(intent.getStringExtra("eventItemTypeIds"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (tmpItemTypeIds == null) {
            tmpItemTypeIds = itemTypeIds;
        }
        setDate(unitTypeId, unitId, tmpItemTypeIds);
    }

}
