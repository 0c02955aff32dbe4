package com.telrivo.hzopac.activity.activitytab.face;

import android.view.View;
import android.view.animation.Animation;

import com.telrivo.hzopac.activity.data.face.ChannelTypeFace;

/**
 * 频道列表（一页）接口
 */
public interface ChannelPage_Face {

	/**
	 * 添加一项当前页
	 * 
	 * @param data
	 *            添加项
	 */
	public void addChannelType(ChannelTypeFace data);

	/**
	 * 删除一项当前页
	 * 
	 * @param data
	 *            删除项
	 */
	public void removeChannelType(ChannelTypeFace data);

	/**
	 * 获取指定位置数据
	 * 
	 * @param position
	 *            指定位置
	 * @return
	 */
	public ChannelTypeFace getChannelTypeFace(int position);

	/**
	 * 删除所有当前页
	 */
	public void cleanAllChannelType();

	/**
	 * 清除标识
	 */
	public void removeTag();

	/**
	 * 重新加载数据
	 */
	public void reload();

	/**
	 * 执行Animation
	 * 
	 * @param anim
	 */
	public void startAnimation(Animation anim);

	/**
	 * 获取频道listview监听事件
	 * 
	 * @return
	 */
	public ChannelPageListner getListener();

	/**
	 * 设置监听事件
	 * 
	 * @param listener
	 */
	public void setListner(ChannelPageListner listener);

	/**
	 * 实现跳页机制
	 */
	public static interface ChannelPageListner {

		/**
		 * Passes the page that raised the event along with the left and right bounds, so the
		 * receiver can decide which page to switch to.
		 */
		public void toNextPage(ChannelPage_Face view, int left, int right);
	}

	/**
	 * 获取View
	 * 
	 * @return
	 */
	public View getView();

	/**
	 * 改变View可见状态
	 * 
	 * @param visibility
	 */
	public void setVisibility(int visibility);

}
