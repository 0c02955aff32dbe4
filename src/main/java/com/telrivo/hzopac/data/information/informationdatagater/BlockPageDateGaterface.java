/*
 * Extends the item gatherer contract with a factory for the block-layout adapter that shows a list
 * of items.
 */
package com.telrivo.hzopac.data.information.informationdatagater;

import com.telrivo.hzopac.view.BlockLayout;

import java.util.List;

public interface BlockPageDateGaterface<E> extends InformationDataGaterFace<E>{
    public BlockLayout.BlockAdapter<E> getBlockAdapter(int Count , List<E> items);
}
