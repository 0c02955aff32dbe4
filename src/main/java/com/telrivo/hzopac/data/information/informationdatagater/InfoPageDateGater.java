/*
 * Adds to the gatherer contract the two things a detail page needs from an item: its display data
 * and a key.
 */
package com.telrivo.hzopac.data.information.informationdatagater;

import com.telrivo.hzopac.data.information.informationdatactrler.ViewPageActivityDateImpl;

public interface InfoPageDateGater<E> extends InformationDataGaterFace<E>{
    public ViewPageActivityDateImpl.InfoPageDate getInfoDate(E object);
    public Object getInfoKey(E object);
}
