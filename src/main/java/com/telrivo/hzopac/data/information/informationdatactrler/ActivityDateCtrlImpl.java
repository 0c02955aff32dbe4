package com.telrivo.hzopac.data.information.informationdatactrler;

import com.telrivo.hzopac.data.information.informationdatagater.InformationDataGaterFace;

/**
 * 向Activity提供数据 <br />
 * Activity与数据加载控制器之间进行数据交互的接口
 * 
 * @param <E>
 */
public interface ActivityDateCtrlImpl<E> {
	/**
	 * Load tags passed to getDate and echoed back as Tag in every listener callback; the values
	 * must stay distinct.
	 */
	int GETNEXT = 0;
	int GETPRVE = 1;
	int GETNEW = 2;
	/**
	 * Returned by getItemPosistion when the object is not held; any negative check works since
	 * real positions start at 0.
	 */
	int NODATE = -1;

	/**
	 * 加载完成后的回调接口，当loading 时这里的函数会被触发<br />
	 * 注意，用户可以多次调用各加载函数，而{@link ActivityDateCtrlImpl} 只是控制不能多次进行加载操作
	 * 
	 * @see ActivityDateCtrlImpl#getDate(int)
	 */
	public static interface DateCtrlListner {
		/** 加载成功 */
		int LOADSUCCESS = 0;
		/** 无数据返回 */
		int LOADNODATE = 1;
		/** 完整数据加载成功 */
		int LOADFULLSUCCESS = 2;
		/** 完整数据无数据返回 */
		int LOADFULLNODATE = 3;

		/** 所有数据加入完成 */
		int ALL_DATE_ADD_SUCCESS = 10;
		/** 所有完整数据加入完成 */
		int ALL_FULLDATE_ADD_SUCCESS = 11;

		/**
		 * 错误处理，当发生错误到时，回调这个函数进行处理
		 * 
		 * @param Tag
		 *            错误发生时的加载标记，即 {@link ActivityDateCtrlImpl#GETNEW},
		 *            {@link ActivityDateCtrlImpl#GETNEXT}, {@link ActivityDateCtrlImpl#GETPRVE}
		 * @param ERR_Type
		 *            错误序列号
		 */
		void toError(int Tag, int ERR_Type);

		/**
		 * 加载成功以后回调此函数
		 * 
		 * @param Tag
		 *            回调加载标记
		 * @param code
		 *            回调数据类型
		 */
		void loadSuccess(int Tag, int code);

		/**
		 * 重置数据加载类是被回调的函数，这在控制类被重置（reInit()）被调用
		 * 
		 * @see ActivityDateCtrlImpl#reInit()
		 */
		void onReInit();
	}

	/**
	 * 按指定类型加载数据
	 * 
	 * @param getDateType
	 *            {@link #GETNEXT}, {@link #GETPRVE} 或 {@link #GETNEW}
	 * @return <code>ture</code> 正常的加载调用 <br />
	 *         <code>false</code> 无法加载，请查看是否在加载中
	 */
	boolean getDate(int getDateType);

	/**
	 * 设置以后载入的数据个数
	 * 
	 * @param loadSize
	 *            要载入的数据长度
	 */
	void setLoadSize(int loadSize);

	/**
	 * @return 每次加载的数据个数
	 */
	int getLoadSize();

	/**
	 * 当前是否正在加载，如果是则无法再次进行加载调用，直接等待加载完成
	 * 
	 * @return 是否正在加载
	 */
	boolean isOnLoad();

	/**
	 * 重置此类，会清空所有数据
	 * 
	 * @see DateCtrlListner#onReInit()
	 */
	void reInit();

	/**
	 * 是否新建一次性载入，已有数据时不能调用，需先重置
	 * 
	 * @param toLoadFullDate
	 *            改变加载类型
	 */
	void setToLoadFullDate(boolean toLoadFullDate);

	/**
	 * @return 是否是新建一次性载入
	 */
	boolean isToLoadFullDate();

	/**
	 * @param position
	 *            某项
	 * @return 返回数据集合中的该项数据
	 */
	E getItem(int position);

	/**
	 * 将要查询的数据在数据集中是否有，如果有则返回此数据在数据集中的位置
	 * 
	 * @param date
	 *            要找位置上的数据
	 * @return 如果存在，返回此数据的所在位置，否则为 {@link #NODATE}
	 */
	int getItemPosistion(Object date);

	/**
	 * @return 当前已获得数据的第一项在网络获取列表中的位置
	 */
	int getStartPosistion();

	/**
	 * @return 当前数据之后是否还有更多的数据可以获取
	 * 
	 * @see #getDate(int)
	 */
	public boolean hasNext();

	/**
	 * @return 当前数据之前是否还有更多的数据可以获取
	 */
	public boolean hasPrev();

	/**
	 * @return 新的数据开始读取位置
	 */
	public int getNewStartPosistion();

	/**
	 * 设置新的数据开始位置
	 * 
	 * @param newStartPosistion
	 *            新的数据开始位置，{@link #GETNEW} 加载时会从该位置开始
	 */
	public void setNewStartPosistion(int newStartPosistion);

	/**
	 * Returns the provider given at construction, or the one set later by setInformJationDataImpl.
	 */
	public InformationDataGaterFace<E> getDateGeter();
}
