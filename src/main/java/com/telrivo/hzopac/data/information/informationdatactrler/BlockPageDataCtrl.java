/*
 * Feeds a block layout: loaded items are split into blocks of blockSize, and each block is wrapped
 * in an adapter taken from the block provider and passed to the registered BlockPageListner. Once
 * either setter runs, the load size is kept as pageSize times blockSize; until then the base
 * default stays in effect. The listener gets loadSuccess before and after the blocks are added,
 * and load errors are forwarded to it unchanged.
 */
package com.telrivo.hzopac.data.information.informationdatactrler;

import com.telrivo.hzopac.data.information.informationdatagater.BlockPageDateGaterface;
import com.telrivo.hzopac.view.BlockLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @see BlockPageActivityDateImpl
 */
public class BlockPageDataCtrl<E extends Comparable<E>> extends InformationDataCtrl<E> implements
        BlockPageActivityDateImpl<E> {

    private int blockSize = 6;
    private int pageSize = 3;
    private BlockPageListner blockPageListner = null;
    /**
     * Kept beside the base field with the narrower provider type so that getBlockAdapter can be
     * called.
     */
    private BlockPageDateGaterface<E> dateGeter;


    /**
     * 构造一个会自动获取必要数据控制数据加载的数据处理器
     * 
     * @param dateGeter
     *            数据提供者
     */
    public BlockPageDataCtrl(BlockPageDateGaterface<E> dateGeter) {
        super(dateGeter);
        this.dateGeter = dateGeter;
    }


    /**
     * Block adapters come from the provider switched to, as the loader's data does.
     */
    @Override
    public void setInformJationDataImpl(BlockPageDateGaterface<E> dataImpl) {
        this.dateGeter = dataImpl;
        super.setInformJationDataImpl(dataImpl);
    }


    @Override
    public void setBlockSize(int blockSize) {
        // Load size is recomputed from the current page size; with the defaults, 3 pages of 6 give
        // 18 items per load.
        this.loadSize = pageSize * blockSize;
        this.blockSize = blockSize;
    }


    @Override
    public int getBlockSize() {
        return blockSize;
    }


    @Override
    public void setPageSize(int pageSize) {
        this.loadSize = blockSize * pageSize;
        this.pageSize = pageSize;
    }


    public int getPageSize() {
        return pageSize;
    }


    @Override
    public void setBlockPageListner(BlockPageListner blockPage) {
        this.blockPageListner = blockPage;
        // Registering with the base class as well lets reInit reach this listener through
        // onReInit.
        super.setListener(blockPage);
    }


    @Override
    public void onItemAdd(int Tag, List<E> item) {
        if (blockPageListner != null) {
            if (item == null || item.size() == 0) {
                blockPageListner.loadSuccess(Tag, DateCtrlListner.LOADNODATE);
                return;
            }

            blockPageListner.loadSuccess(Tag, DateCtrlListner.LOADSUCCESS);

            List<E> data = null;
            int size = item.size();
            int pageNum = 0;
            BlockLayout.BlockAdapter<E> adapter;
            for (int i = 0; i < size; ++i) {
                // A new block starts at every multiple of blockSize: 14 items with blockSize 6
                // open blocks at 0, 6 and 12, holding 6, 6 and 2 items.
                if (i % blockSize == 0) {
                    data = new ArrayList<E>();
                    // The adapter is handed to the listener while its list is still empty; the
                    // items are appended to that same list afterwards.
                    adapter = dateGeter.getBlockAdapter(blockSize, data);

                    switch (Tag) {
                    case GETNEXT:
                        blockPageListner.addBlock(adapter, BlockPageListner.ADDBLOCK_LAST);
                        break;
                    case GETPRVE:
                        // Prepended blocks get indices 0, 1, 2 and so on, so they keep their
                        // loaded order at the front of the layout.
                        blockPageListner.addBlock(adapter, pageNum);
                        break;
                    default:
                        blockPageListner.addBlock(adapter, BlockPageListner.ADDBLOCK_LAST);
                        break;
                    }
                    ++pageNum;
                }
                data.add(item.get(i));
            }

            blockPageListner.loadSuccess(Tag, DateCtrlListner.ALL_DATE_ADD_SUCCESS);
        }
    }


    /**
     * Full-data loads produce no blocks here.
     */
    @Override
    public void onFullItemLoad(int Tag, List<E> fullItem) {
    }


    @Override
    public void onLoadError(int Tag, int ERR_Type) {
        if (blockPageListner != null) {
            blockPageListner.toError(Tag, ERR_Type);
        }
    }

}
