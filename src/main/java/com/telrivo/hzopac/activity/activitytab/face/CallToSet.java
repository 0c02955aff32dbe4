/*
 * Callback asked to start fetching data for a channel.
 */
package com.telrivo.hzopac.activity.activitytab.face;

public interface CallToSet {
	/**
	 * 唤起频道获取数据处理
	 */
	public void getData();
}
