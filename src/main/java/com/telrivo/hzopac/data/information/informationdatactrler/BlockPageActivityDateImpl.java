package com.telrivo.hzopac.data.information.informationdatactrler;

import com.telrivo.hzopac.view.BlockLayout;

/**
 * 对应于{@link BlockLayout}数据分页块分页类型<br />
 * 为Activity提供一个块分页的接口<br />
 * 注意视图加载块的大小为 {@link #getLoadSize()} = {@link #getPageSize()} *
 * {@link #getBlockSize()}
 * 
 * 
 * @param <E>
 */
public interface BlockPageActivityDateImpl<E> extends ActivityDateCtrlImpl<E> {

    /**
     * 获得分块大小
     * 
     * @return
     */
    public int getBlockSize();

    /**
     * 设置分块大小，同时加载尺寸（{@link #getLoadSize()}）会被重置为 页面大小 * 块大小
     * 
     * @param blockSize
     *            块大小　
     */
    public void setBlockSize(int blockSize);

    /**
     * 获得页面大小
     * 
     * @return
     */
    public int getPageSize();

    /**
     * 设置页面大小，同时加载尺寸（{@link #getLoadSize()}）会被重置为 块大小 * 页面大小
     * 
     * @param pageSize
     *            页面大小　
     */
    public void setPageSize(int pageSize);

    /**
     * 设置内部添加数据时的回调接口
     * 
     * @param blockPage
     */
    public void setBlockPageListner(BlockPageListner blockPage);

    /**
     * 加载完成后的回调接口，当loading 时这里的函数会被触发<br />
     * 注意，用户可以多次调用各加载函数，而{@link BlockPageActivityDateImpl} 只是控制不能多次进行加载操作
     * 
     * @see BlockPageActivityDateImpl#getDate(int)
     */
    public static interface BlockPageListner extends DateCtrlListner {
        /* 向前加载，数据加入到最后一个视图上 */
        public static final int ADDBLOCK_LAST = -1;

        /**
         * 加载时的块和索引
         * 
         * @param adapter
         *            块数据的适配器
         * @param index
         *            块所对应的索引，如果加载标记是 GETPRVE 则为块的序号，否则为 ADDBLOCK_LAST
         * @return 块是否成功加入到布局中
         * @see #ADDBLOCK_LAST
         */
        public boolean addBlock(BlockLayout.BlockAdapter<?> adapter, int index);
    }

}
