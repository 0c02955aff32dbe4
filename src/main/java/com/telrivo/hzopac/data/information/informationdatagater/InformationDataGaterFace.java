/*
 * Defines the contract each information source fulfils for paged loading, caching and refreshing.
 * It covers where cache files live and what they are called, how to fetch a page and the full
 * forms of partial items, how items convert to and from JSON, how two items are ordered, and how
 * an intent updates the query.
 */
package com.telrivo.hzopac.data.information.informationdatagater;

import android.content.Intent;

import com.telrivo.hzopac.data.domain.Pager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public interface InformationDataGaterFace<E> {
    //缓存文件的名称
    public String  getFileName();
    //缓存对象路径
    public String  getSaveFilePath();
    //缓存完整对象路径
    public String  getSaveFullItemPath();
    //缓存对象的名称
    public String  getFullItemName(E object);
    //从网络加载非完整对象的完整数据
    public List<E>  loadFullDateByNet(List<E> noFullItems);
    //返回加载对象的pageSize
    public int  getPageSize();
    //从网络加载page数据
    public Pager<E>  loadDateByNet(int page);
    //从json串转换为对象
    public E  changeTo(String json) throws JSONException;
    //用于对象的比较
    public int dateCompare(E firstDate, E secondDate);
  //用于对象到json的转换
    public JSONObject getJSONObject(E object) throws JSONException;
    //根据Intent更新page数据
    public void dateHasChange(Intent intent);
}
