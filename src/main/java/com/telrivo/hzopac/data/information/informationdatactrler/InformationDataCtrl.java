/*
 * Holds a paged window of loaded items and turns load requests into index ranges for an
 * InformationDataLoader. getDate computes a range from startPosistion, the size of dataList and
 * loadSize, marks the controller busy and asks the loader. The inner LoaderCallBack clears the
 * busy flag, merges the result into dataList and then calls the subclass hook, so subclasses see
 * the data already merged. startPosistion is the remote index of the first item in dataList, and
 * hasPrev and hasNext compare the window with position 0 and with the count the loader reports.
 */
package com.telrivo.hzopac.data.information.informationdatactrler;

import com.telrivo.hzopac.data.information.InformationDataLoader;
import com.telrivo.hzopac.data.information.informationdatagater.BlockPageDateGaterface;
import com.telrivo.hzopac.data.information.informationdatagater.InformationDataGaterFace;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息提供数据的数据处理类，用于解决基本的与Activity交互的数据传递 <br />
 * 内部通过 {@link #dateloader} 加载数据，加载完成后回调 {@link #onItemAdd(int, List)}、
 * {@link #onFullItemLoad(int, List)} 或 {@link #onLoadError(int, int)} <br />
 * 在实现类使用中，首先要先调用{@link #getDate(int)}
 */
public abstract class InformationDataCtrl<E extends Comparable<E>> implements ActivityDateCtrlImpl<E> {

    /**
     * 加载完成，对数据进行处理，并生产视图、或重置视图、视图是显示的部分由实现类实现<br />
     * 调用时数据已经加入到数据集中
     * 
     * @param Tag
     *            加载标记
     * @param item
     *            本次加载的数据
     */
    public abstract void onItemAdd(int Tag, List<E> item);

    /**
     * 完整数据加载完成时调用
     * 
     * @param Tag
     *            加载数据的TAG
     */
    public abstract void onFullItemLoad(int Tag, List<E> fullItem);

    /**
     * 加载错误时将触发的错误函数
     * 
     * @param Tag
     *            错误的加载标记
     * @param ERR_Type
     *            错误类型
     */
    public abstract void onLoadError(int Tag, int ERR_Type);


    /* 已经加载数据的第一个数据点 */
    protected int startPosistion = 0;
    /* 数据集合 */
    protected final List<E> dataList = new ArrayList<E>();
    /* 本地尺寸，每次加载时加载的数据长度 */
    protected int loadSize = 20;
    /* 是否是新建一次性载入 */
    protected boolean toLoadFullDate = false;
    /* onLoad 加载状态， 如果为true不能多次调用加载函数 */
    protected boolean onLoad = false;
    /* 用于加载数据的数据加载器 */
    protected InformationDataLoader<E> dateloader = null;
    /* 数据提供者 */
    protected InformationDataGaterFace<E> dateGeter = null;
    /* 新的数据位置 */
    protected int newStartPosistion = 0;


    /**
     * 构造一个会自动获取必要数据控制数据加载的数据处理器
     * 
     * @param dateGeter
     *            数据提供者
     */
    public InformationDataCtrl(InformationDataGaterFace<E> dateGeter) {
        this.dateGeter = dateGeter;
        // init runs inside the constructor, before subclass constructors assign their own fields,
        // so it uses only the provider stored here.
        init();
    }


    private void init() {
        // 初始化数据加载器
        dateloader = new InformationDataLoader<E>(dateGeter);
        dateloader.setCallback(new LoaderCallBack());
        dateloader.init();
    }


    @Override
    public void reInit() {
        // The window returns to remote index 0 and the held items are dropped before the loader is
        // reset and the listener notified.
        startPosistion = 0;
        dataList.clear();
        dateloader.reInit();
        if (listener != null) {
            listener.onReInit();
        }
    }


    @Override
    public boolean isToLoadFullDate() {
        return toLoadFullDate;
    }


    @Override
    public void setToLoadFullDate(boolean toLoadFullDate) {
        // The load type may only change while no items are held; call reInit first.
        if (dataList != null && dataList.size() != 0) {
            throw new IllegalArgumentException(
                    "you can change LoadType (call setToLoadFullDate()) by dataList has Date , please reinit it.");
        }
        this.toLoadFullDate = toLoadFullDate;
    }


    /**
     * 更换数据操作提供者，这将重新回到本来的起点
     * 
     * @param dataImpl
     */
    public void setInformJationDataImpl(BlockPageDateGaterface<E> dataImpl) {
        this.dateGeter = dataImpl;
        dateloader.setInformationDataImpl(dataImpl);
        // Switching provider resets the window, so items loaded from the old provider are dropped.
        reInit();
    }


    @Override
    public boolean hasPrev() {
        return startPosistion > 0;
    }


    @Override
    public boolean hasNext() {
        // The remote index just past the last held item; a window starting at 20 with 20 items
        // gives 40, which is compared against the loader's count.
        final int getStart = startPosistion + dataList.size();
        return getStart < dateloader.getDateCount();
    }


    @Override
    public boolean getDate(int getDateType) {
        boolean loaded = false;
        if (!onLoad) {
            int getStart = 0;
            int getEnd = 0;
            switch (getDateType) {
            case ActivityDateCtrlImpl.GETNEXT: // 获取item后面的
                // The next range starts right after the window: start 0 with 20 items and loadSize
                // 20 requests 20 to 39 inclusive.
                getStart = startPosistion + dataList.size();
                getEnd = getStart + loadSize - 1;

                if (!hasNext()) { // 没有新数据
                    return loaded;
                }
                break;
            case ActivityDateCtrlImpl.GETPRVE: // 获取item前面的
                if (!hasPrev()) {
                    return loaded;
                }
                // The previous range ends just before the window and is clamped at 0: start 30
                // with loadSize 20 requests 10 to 29, while start 5 requests 0 to 4.
                getStart = Math.max(startPosistion - loadSize, 0);
                getEnd = startPosistion - 1;
                break;
            case ActivityDateCtrlImpl.GETNEW: // 获取item的新数据
                getStart = newStartPosistion;
                // A new load moves the window to newStartPosistion; the list itself is replaced
                // when the result arrives.
                startPosistion = getStart;
                getEnd = getStart + loadSize - 1;
                break;
            default:
                break;
            }
            // Set before the loader is called, so a second request is refused until a
            // LoaderCallBack method clears it.
            onLoad = true;
            dateloader.getDate(getDateType, getStart, getEnd, toLoadFullDate);
            // Only a previous load moves the start back, for example from 30 to 10, and it does so
            // now rather than when the data arrives; next loads leave the start unchanged.
            startPosistion = Math.min(startPosistion, getStart);
            loaded = true;
        }
        return loaded;
    }


    @Override
    public int getItemPosistion(Object date) {
        final int size = dataList.size();
        E item = null;
        for (int i = 0; i < size; ++i) {
            item = dataList.get(i);
            // Matches by reference identity, so an equal but distinct object gives NODATE.
            if (item == date) {
                return i;
            }
        }
        return ActivityDateCtrlImpl.NODATE;
    }


    @Override
    public E getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return (position >= 0 && position < dataList.size()) ? dataList.get(position) : null;
    }


    @Override
    public int getStartPosistion() {
        return startPosistion;
    }


    @Override
    public int getNewStartPosistion() {
        return newStartPosistion;
    }


    @Override
    public void setNewStartPosistion(int newStartPosistion) {
        this.newStartPosistion = newStartPosistion;
    }


    @Override
    public InformationDataGaterFace<E> getDateGeter() {
        return dateGeter;
    }


    @Override
    public boolean isOnLoad() {
        return onLoad;
    }


    @Override
    public void setLoadSize(int loadSize) {
        this.loadSize = loadSize;
    }


    /**
     * Set by subclasses through setListener; used here only to report onReInit.
     */
    private DateCtrlListner listener;


    protected void setListener(DateCtrlListner listener) {
        this.listener = listener;
    }


    public int getLoadSize() {
        return loadSize;
    }

    /**
     * 数据加载回调接口，此接口将交由{@link #dateloader} 去 处理加载完成的数据，并进行管理
     * 
     * @see InformationDataCtrl#dateloader
     */
    private class LoaderCallBack implements InformationDataLoader.ItemCallBack<E> {

        @Override
        public void item(int Tag, List<E> item) {
            onLoad = false;

            // Earlier items are prepended so that dataList keeps remote order, GETNEW replaces the
            // whole list, and any other tag leaves the list unchanged.
            switch (Tag) {
            case GETPRVE:
                dataList.addAll(0, item);
                break;
            case GETNEXT:
                dataList.addAll(item);
                break;
            case GETNEW:
                dataList.clear();
                dataList.addAll(item);
            }

            // The subclass hook runs after the merge, so adapters backed by dataList already see
            // the new items.
            InformationDataCtrl.this.onItemAdd(Tag, item);
        }


        @Override
        public void fullItem(int Tag, List<E> fullItem) {
            // Full results are passed on without being added to dataList.
            onLoad = false;

            InformationDataCtrl.this.onFullItemLoad(Tag, fullItem);
        }


        @Override
        public void toError(int Tag, int ERR_Type) {
            onLoad = false;

            InformationDataCtrl.this.onLoadError(Tag, ERR_Type);
        }
    }
}
