/*
 * Serves paged views: the provider turns each loaded item into an InfoPageDate and a key, which
 * are passed to the ViewPageListener one at a time. Ordinary loads go through addView with a
 * position, and full loads go through addFullView. Each kind of load is bracketed by its own
 * success codes, LOADSUCCESS and ALL_DATE_ADD_SUCCESS or LOADFULLSUCCESS and
 * ALL_FULLDATE_ADD_SUCCESS.
 */
package com.telrivo.hzopac.data.information.informationdatactrler;

import com.telrivo.hzopac.data.information.informationdatagater.InfoPageDateGater;

import java.util.List;

/**
 * @see ViewPageActivityDateImpl
 */
public class ViewPageDataCtrl<E extends Comparable<E>> extends InformationDataCtrl<E> implements
        ViewPageActivityDateImpl<E> {

    /**
     * Kept with its own narrower type so that getInfoDate and getInfoKey can be called.
     */
    private final InfoPageDateGater<E> dateGeter;
    private ViewPageActivityDateImpl.ViewPageListener listner;


    public ViewPageDataCtrl(InfoPageDateGater<E> dateGeter) {
        super(dateGeter);
        this.dateGeter = dateGeter;
    }


    @Override
    public void onItemAdd(int Tag, List<E> items) {
        if (listner != null) {
            if (items == null || items.size() == 0) {
                listner.loadSuccess(Tag, DateCtrlListner.LOADNODATE);
                return;
            }

            listner.loadSuccess(Tag, DateCtrlListner.LOADSUCCESS);

            final int size = items.size();
            InfoPageDate viewData = null;
            E data = null;
            Object dateKey = null;
            for (int i = 0; i < size; ++i) {
                data = items.get(i);
                viewData = dateGeter.getInfoDate(data);
                dateKey = dateGeter.getInfoKey(data);

                switch (Tag) {
                case GETNEXT:
                    listner.addView(dateKey, viewData, ViewPageListener.ADDBLOCK_LAST);
                    break;
                case GETPRVE:
                    // Prepended items get positions 0, 1, 2 and so on in their loaded order, so
                    // they stay ahead of the existing views.
                    listner.addView(dateKey, viewData, i);
                    break;
                default:
                    listner.addView(dateKey, viewData, ViewPageListener.ADDBLOCK_LAST);
                    break;
                }
            }

            listner.loadSuccess(Tag, DateCtrlListner.ALL_DATE_ADD_SUCCESS);
        }
    }


    @Override
    public void onLoadError(int Tag, int ERR_Type) {
        if (listner != null) {
            listner.toError(Tag, ERR_Type);
        }
    }


    @Override
    public void onFullItemLoad(int Tag, List<E> fullItem) {
        if (listner != null) {
            if (fullItem == null || fullItem.size() == 0) {
                // An empty full result is reported as LOADFULLNODATE and nothing is added.
                listner.loadSuccess(Tag, DateCtrlListner.LOADFULLNODATE);
                return;
            }

            listner.loadSuccess(Tag, DateCtrlListner.LOADFULLSUCCESS);

            final int size = fullItem.size();
            InfoPageDate viewData = null;
            E data = null;
            Object dateKey = null;
            for (int i = 0; i < size; ++i) {
                data = fullItem.get(i);
                viewData = dateGeter.getInfoDate(data);
                dateKey = dateGeter.getInfoKey(data);
                // Full results are not in dataList; they reach the listener only here, with no
                // position.
                listner.addFullView(dateKey, viewData);
            }

            listner.loadSuccess(Tag, DateCtrlListner.ALL_FULLDATE_ADD_SUCCESS);
        }
    }


    @Override
    public void setViewPageListener(ViewPageActivityDateImpl.ViewPageListener listner) {
        this.listner = listner;
        // Also registered with the base class so that reInit reaches this listener via onReInit.
        super.setListener(listner);
    }

}
