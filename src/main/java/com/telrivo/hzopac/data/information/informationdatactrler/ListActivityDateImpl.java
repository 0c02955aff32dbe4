package com.telrivo.hzopac.data.information.informationdatactrler;

import android.widget.BaseAdapter;

/**
 * 对应于数据分页类型的一个控制类 <br />
 * 为Activity提供一个数据分页的接口 <br />
 * 注意数据加载的尺寸为 {@link #getLoadSize()}
 * 
 * 
 * @param <E>
 */
public interface ListActivityDateImpl<E> extends ActivityDateCtrlImpl<E> {

    /**
     * 获得用于listView的一个适配器，该适配器使用内部的数据集合，数据加载后会被通知刷新
     * 
     * @return 用于填充的外部adapter
     */
    public BaseAdapter getAdapter();

    /**
     * 设置加载结果的回调接口
     * 
     * @param listLoadListner
     */
    public void setListDateListner(ListDateListner listLoadListner);


    public static interface ListDateListner extends DateCtrlListner {
    }
}
