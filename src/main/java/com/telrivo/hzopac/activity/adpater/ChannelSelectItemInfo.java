/*
 * Plain holder for one row of the channel selection list: an ID, a display name, and three flags
 * that ChannelSelectAdapter reads to decide whether a checkbox shows, whether it starts checked
 * and disabled, and whether a "next" arrow appears.
 */
package com.telrivo.hzopac.activity.adpater;

public class ChannelSelectItemInfo {
	private int ID;
	private String itemName;
	private boolean canSelect;
	private boolean hasNext;
	private boolean onSelect;
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getItemName() {
		return itemName;
	}
	public boolean isCanSelect() {
		return canSelect;
	}
	public boolean isHasNext() {
		return hasNext;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public void setCanSelect(boolean canSelect) {
		this.canSelect = canSelect;
	}
	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}
	public boolean isOnSelect() {
		return onSelect;
	}
	public void setOnSelect(boolean onSelect) {
		this.onSelect = onSelect;
	}


}
