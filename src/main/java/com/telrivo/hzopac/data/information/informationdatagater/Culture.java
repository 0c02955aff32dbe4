/*
 * Loads cultural content items page by page from the common service, fetches their full versions,
 * and supplies the cache names, JSON conversions and block adapter that the shared gatherer
 * interfaces ask for. The unit type, unit and item type filter set by setDate feed both the
 * network requests and the cache file name, so changing them through dateHasChange switches both
 * the data fetched and the cache used. JSON errors or a missing response make the loaders return
 * null instead of throwing.
 */
package com.telrivo.hzopac.data.information.informationdatagater;

import android.content.Intent;

import com.telrivo.hzopac.activity.adpater.CultureBlockAdapter;
import com.telrivo.hzopac.data.domain.ContentItem;
import com.telrivo.hzopac.data.domain.Pager;
import com.telrivo.hzopac.data.information.informationdatactrler.ViewPageActivityDateImpl;
import com.telrivo.hzopac.data.type.DataChange;
import com.telrivo.hzopac.data.type.Domain2JSON;
import com.telrivo.hzopac.data.type.JSON2Domain;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.request.reimpl.CultureForPagerImpl;
import com.telrivo.hzopac.service.request.reimpl.GetFullCultureImpl;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.view.BlockLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Culture implements BlockPageDateGaterface<ContentItem>
                                ,InfoPageDateGater<ContentItem>{
    /**
     * The -1 defaults and the null filter stay until setDate or the three-argument constructor
     * runs.
     */
    private int unitTypeId = -1;
    private int unitId = -1;
    private int[] itemTypeIds = null;
    /**
     * Fixed at 20, sent with every page request and reported by getPageSize.
     */
    private int pageSize = 20;
    public Culture() {

    }
    public Culture(int unitTypeId, int unitId, int[] itemTypeIds) {
        setDate(unitTypeId,unitId,itemTypeIds);
    }
    public void setDate(int unitTypeId, int unitId, int[] itemTypeIds) {
        this.unitTypeId = unitTypeId;
        this.unitId = unitId;
        this.itemTypeIds = itemTypeIds;
    }
    @Override
    public String getFileName() {
        // Joins all three filters without separators, so unit type 2 and unit 5 give
        // "CultureFileKey25" followed by intArray2JsonString of the ids.
        return "CultureFileKey"+unitTypeId+unitId + DataChange.intArray2JsonString(itemTypeIds);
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
    public String getFullItemName(ContentItem item) {
        return "CultureItem" + item.getId();
    }

    @Override
    public ContentItem changeTo(String json) throws JSONException {
        return JSON2Domain.Json2ContentItem(json);
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public Pager<ContentItem> loadDateByNet(int page) {
        CultureForPagerImpl cultureImpl = new CultureForPagerImpl(unitTypeId,unitId ,itemTypeIds);
        cultureImpl.setURL(AppSetting.getAppsetting().getCommonServiceAddress());
        cultureImpl.setPageNo(page);
        cultureImpl.setPageSize(pageSize);
        StringBuilder sb = ConnEntrance.getStringBuilderInThread(1,cultureImpl,null);
        if (sb != null) {
            try {
                Pager<ContentItem> ret = JSON2Domain.Json2Pager(sb.toString());
                JSONArray array = JSON2Domain.PagerJson2JSONArray(sb.toString());
                if (ret != null && array != null) {
                    ret.setList(JsonArray2ContentItemList(array));
                }
                return ret;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public List<ContentItem> loadFullDateByNet(List<ContentItem> noFullItems) {
        GetFullCultureImpl cultureImpl = new GetFullCultureImpl(noFullItems);
        cultureImpl.setURL(AppSetting.getAppsetting().getCommonServiceAddress());
        StringBuilder sb = ConnEntrance.getStringBuilderInThread(1,cultureImpl,null);
        noFullItems.clear();
        if (sb != null ) {
            try {
                // An empty response array gives a null list, which adds nothing.
                List<ContentItem> fullItems = JsonArray2ContentItemList(new JSONArray(sb.toString()));
                if (fullItems != null) {
                    noFullItems.addAll(fullItems);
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
    public int dateCompare(ContentItem firstDate, ContentItem secondDate) {
        // Orders by item id, and throws if the first item's id is null.
        return firstDate.getId().compareTo(secondDate.getId());
    }

    @Override
    public JSONObject getJSONObject(ContentItem item) throws JSONException {
        return Domain2JSON.ContentItem2Json(item);
    }
    /**
     * Returns null for a null or empty array, never an empty list.
     */
    private List<ContentItem> JsonArray2ContentItemList(JSONArray jsonArray) throws JSONException {
        ArrayList<ContentItem> ret = null;
        if (jsonArray != null && jsonArray.length() > 0) {
            ret = new ArrayList<ContentItem>();
            for(int i = 0;i < jsonArray.length();i++) {
                ret.add(JSON2Domain.Json2ContentItem(jsonArray.getJSONObject(i)));
            }
        }
        return ret;
    }

    @Override
    public BlockLayout.BlockAdapter<ContentItem> getBlockAdapter(int Count, List<ContentItem> items) {
        return new CultureBlockAdapter(Count,items);
    }


    @Override
    public ViewPageActivityDateImpl.InfoPageDate getInfoDate(ContentItem object) {
        // Carries the content, title and source URL for the detail page.
        ViewPageActivityDateImpl.InfoPageDate date = new ViewPageActivityDateImpl.InfoPageDate();
        date.content = object.getContent();
        date.title = object.getTitle();
        date.sourceUrl =object.getSourceUrl();
        return date;
    }

    @Override
    public Object getInfoKey(ContentItem object) {
        return object.getId();
    }
    @Override
    public void dateHasChange(Intent intent) {
        int[] tmpItemTypeIds = null;
        try {
            tmpItemTypeIds = DataChange.json2IntArray(intent.getStringExtra("contentItemTypeIds"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (tmpItemTypeIds == null) {
            tmpItemTypeIds = itemTypeIds;
        }
        setDate(unitTypeId, unitId, tmpItemTypeIds);
    }

}
