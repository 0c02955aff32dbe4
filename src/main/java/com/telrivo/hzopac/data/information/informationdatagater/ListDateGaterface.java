/*
 * Extends the gatherer contract with a factory for the list adapter that displays items.
 */
package com.telrivo.hzopac.data.information.informationdatagater;

import android.widget.BaseAdapter;

import java.util.List;

public interface ListDateGaterface<E> extends InformationDataGaterFace<E>{
    public BaseAdapter getBaseAdapter(List<E> items);
}
