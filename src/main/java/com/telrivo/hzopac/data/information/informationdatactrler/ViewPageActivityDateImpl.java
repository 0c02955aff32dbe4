package com.telrivo.hzopac.data.information.informationdatactrler;

/**
 * 网页分页接口 <br />
 * 为Activity提供数据分页的一个支持和带有索引的回调借口
 * 
 * @param <E>
 */
public interface ViewPageActivityDateImpl<E> extends ActivityDateCtrlImpl<E> {

    /**
     * 设置内部添加数据时的回调接口
     * 
     * @param listner
     */
    public void setViewPageListener(ViewPageListener listner);


    /**
     * 加载完成后的回调接口，当loading 时这里的函数会被触发<br />
     * 注意，用户可以多次调用各加载函数，而{@link ViewPageActivityDateImpl} 只是控制不能多次进行加载操作
     * 
     * @see ViewPageActivityDateImpl#getDate(int)
     */
    public static interface ViewPageListener extends DateCtrlListner {
        /* 向前加载，数据加入到最后一个视图上  */
        public static final int ADDBLOCK_LAST = -1;

        /**
         * 加载时到视图和索引
         * 
         * @param index
         *            如果加载标记是 GETPRVE 则为数据的序号，否则为 ADDBLOCK_LAST
         */
        public boolean addView(Object dataKey, InfoPageDate data, int index);


        /**
         * Called once per item of a full load, with no index, after LOADFULLSUCCESS is reported.
         */
        public boolean addFullView(Object dataKey, InfoPageDate data);
    }


    /**
     * Plain holder filled by the provider for one item; fields may be left null.
     */
    public static class InfoPageDate {
        public String title;
        public String content;
        public String sourceUrl;
    }

}
