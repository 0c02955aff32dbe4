/*
 * Builds the three kinds of data controller an Activity uses from the extras of the Intent that
 * opened it. Each method parses the unit type and unit id from string extras and turns a JSON
 * array extra into item type ids with DataChange.json2IntArray. It wraps these in a Culture or
 * Event provider and hands that provider to the matching controller. Block pages always get
 * Culture data and list pages always get Event data. The view page chooses by an int extra and
 * also receives the start position that its GETNEW load will use.
 */
package com.telrivo.hzopac.data.information;

import android.content.Intent;

import com.telrivo.hzopac.data.information.informationdatactrler.BlockPageActivityDateImpl;
import com.telrivo.hzopac.data.information.informationdatactrler.BlockPageDataCtrl;
import com.telrivo.hzopac.data.information.informationdatactrler.ListActivityDateImpl;
import com.telrivo.hzopac.data.information.informationdatactrler.ListDataCtrl;
import com.telrivo.hzopac.data.information.informationdatactrler.ViewPageDataCtrl;
import com.telrivo.hzopac.data.information.informationdatagater.Culture;
import com.telrivo.hzopac.data.information.informationdatagater.Event;
import com.telrivo.hzopac.data.type.DataChange;

import org.json.JSONException;

public class InformationDateFactory {

	public static BlockPageActivityDateImpl<?> getBlockPageActivityDateImpl(Intent intent) {
		// The ids arrive as strings; a missing or non-numeric extra makes Integer.valueOf throw
		// NumberFormatException.
		int unitTypeId = Integer.valueOf(intent.getStringExtra("cultureUnitTypeId"));
		int unitId = Integer.valueOf(intent.getStringExtra("cultureUnitId"));
		int[] itemTypeIds = null;
		try {
			itemTypeIds = DataChange.json2IntArray(intent.getStringExtra("contentItemTypeIds"));
		} catch (JSONException e) {
			// On a malformed JSON array the trace is printed and itemTypeIds stays null, so the
			// provider is built with null ids.
			e.printStackTrace();
		}
		return new BlockPageDataCtrl<>(new Culture(unitTypeId, unitId, itemTypeIds));
	}

	public static ListActivityDateImpl<?> getListActivityDateImpl(Intent intent) {
		int unitTypeId = Integer.valueOf(intent.getStringExtra("cultureUnitTypeId"));
		int unitId = Integer.valueOf(intent.getStringExtra("cultureUnitId"));
		int[] itemTypeIds = null;
		try {
			itemTypeIds = DataChange.json2IntArray(intent.getStringExtra("eventItemTypeIds"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ListDataCtrl<>(new Event(unitTypeId, unitId, itemTypeIds));
	}

	public static ViewPageDataCtrl<?> getViewPageDataCtrl(Intent intent) {
		int unitTypeId = Integer
				.valueOf(intent.getStringExtra("cultureUnitTypeId"));
		int unitId = Integer.valueOf(intent.getStringExtra("cultureUnitId"));
		// A missing extra yields -1, which falls to the default branch below and throws
		// IllegalArgumentException.
		int infoType = Integer.valueOf(intent.getIntExtra("pageInfoinfo", -1));
		ViewPageDataCtrl<?> ctrl = null;
		try {
			int[] itemTypeIds;
			// 0: culture, 1: event
			switch (infoType) {
			case 0:
				itemTypeIds = DataChange.json2IntArray(intent
						.getStringExtra("contentItemTypeIds"));
				ctrl = new ViewPageDataCtrl<>(new Culture(unitTypeId, unitId, itemTypeIds));
				break;
			case 1:
				itemTypeIds = DataChange.json2IntArray(intent
						.getStringExtra("eventItemTypeIds"));
				ctrl = new ViewPageDataCtrl<>(new Event(unitTypeId, unitId, itemTypeIds));
				break;
			default:
				throw new IllegalArgumentException("Unknow infoType ：" + infoType
						+ " please check your INFORMATION_INTENT_PAGEINFO INTENT");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Stored as newStartPosistion, where the next GETNEW load begins; an absent extra means 0.
		int newStartPosistion = intent.getIntExtra("startPosistion", 0);
		ctrl.setNewStartPosistion(newStartPosistion);
		return ctrl;
	}

}
