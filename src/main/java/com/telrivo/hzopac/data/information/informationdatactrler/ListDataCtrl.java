/*
 * Serves list pages: the provider builds a BaseAdapter directly over the controller's dataList.
 * After each load this class refreshes that adapter and reports the outcome to the
 * ListDateListner.
 */
package com.telrivo.hzopac.data.information.informationdatactrler;

import android.widget.BaseAdapter;

import com.telrivo.hzopac.data.information.informationdatagater.ListDateGaterface;

import java.util.List;

/**
 * @see ListActivityDateImpl
 */
public class ListDataCtrl<E extends Comparable<E>> extends InformationDataCtrl<E> implements ListActivityDateImpl<E> {

    private final ListDateGaterface<E> dateGeter;
    private BaseAdapter listAdpater = null;
    private ListDateListner listener;


    public ListDataCtrl(ListDateGaterface<E> dateGeter) {
        super(dateGeter);

        this.dateGeter = dateGeter;
    }


    @Override
    public void setListDateListner(ListDateListner listDateListner) {
        this.listener = listDateListner;
        super.setListener(listDateListner);
    }


    @Override
    public BaseAdapter getAdapter() {
        // Each call asks the provider for a fresh adapter over dataList, and only the latest one
        // is refreshed after loads.
        listAdpater = dateGeter.getBaseAdapter(dataList);
        return listAdpater;
    }


    @Override
    public void onFullItemLoad(int Tag, List<E> fullItem) {

    }


    @Override
    public void onItemAdd(int Tag, List<E> item) {
        if (listener != null) {
            // An empty result is reported as LOADNODATE without refreshing the adapter.
            if (item == null || item.size() == 0) {
                listener.loadSuccess(Tag, DateCtrlListner.LOADNODATE);
                return;
            }

            if (listAdpater != null) {
                // The base callback has already merged the items into dataList, so notifying is
                // all the adapter needs.
                listAdpater.notifyDataSetChanged();
            }

            listener.loadSuccess(Tag, DateCtrlListner.LOADSUCCESS);
        }
    }


    @Override
    public void onLoadError(int Tag, int ERR_Type) {
        if (listener != null) {
            listener.toError(Tag, ERR_Type);
        }
    }

}
