/*
 * Callback for a click on a channel list entry, given its position.
 */
package com.telrivo.hzopac.activity.activitytab.face;

/**
 * 频道列表的事件处理
 *
 */
public interface AdapterChannelSelect {
	public void onClick(int position);
}
