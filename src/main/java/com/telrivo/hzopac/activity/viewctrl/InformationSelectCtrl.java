/*
 * Drives a popup for choosing culture unit types and event types to filter by, or for asking to
 * show the unit's introduction. showPop places a column of three buttons. Two of them lazily build
 * a side panel that fetches its entries through ConnEntrance and shows them as a checkable list;
 * the third hands off to the callback and closes the popup. Selections live in two int arrays
 * where -1 marks a free slot, and item clicks toggle ids in them. On dismiss, each touched array
 * goes to the callback once. showPop must run before a panel opens, since panel sizing reads the
 * position it stores.
 */
package com.telrivo.hzopac.activity.viewctrl;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.data.domain.CultureUnitType;
import com.telrivo.hzopac.data.domain.EventItemType;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch.ConnCallBack;
import com.telrivo.hzopac.service.request.reimpl.GetAllByCultureUnitIdImpl;
import com.telrivo.hzopac.service.request.reimpl.GetAllEventItemCultureUnitId;
import com.telrivo.hzopac.view.PromptView;
import com.telrivo.hzopac.view.StatuesView;

import java.util.List;

/**
 * 选择要查询的文化单位或者活动类型
 */
public class InformationSelectCtrl {
	private PopupWindow choosePop;
	private LinearLayout popLayout;
	private ViewGroup culturelayout, eventLayout;
	private ListView cultureList, eventList;
	private BaseAdapter cultureAdapter, eventAdapter;
	private DisplayMetrics dm = null;
	/**
	 * Fixed-size slot arrays: -1 means an empty slot and any other entry is a selected id, in no
	 * particular order. They are sized from the fetched entry count and are only ever grown.
	 */
	private int[] selectedCulture, selectedEvent;// 选择的条件
	private PromptView typeSelectView;// 单位，活动，信息的选择
	private View.OnClickListener btnclicklistner;// 选择按钮监听
	private AdapterView.OnItemClickListener itemClickListener;
	/**
	 * typeSelectLocal holds width, height, x and y of the button column as returned by
	 * showOverflowPops; updateSelectLocal holds x, y, width and height for the widened popup once
	 * a panel is open.
	 */
	private int[] typeSelectLocal, updateSelectLocal;// 类型选择窗口位置
	private Button cultureSelect, eventSelect, showLibInfo;
	/**
	 * Set by any item click, even one that leaves the array unchanged because no slot was free.
	 * Cleared on dismiss only when a callback is set.
	 */
	private boolean cultureHasChange, eventHasChange;// 是否已经改变显示信息类型或者活动类型
	private int cultureUnitId;// 文化单位id
	private InformationSelectCtrlCallBack callback;
	/**
	 * Entry counts from the last successful fetch; 0 until the first one arrives.
	 */
	private int cultureCount, eventCount;
	private Context mContext;

	/*
	 * 选择变化接口
	 */
	public interface InformationSelectCtrlCallBack {
		public void cultureHasChange(int[] cultureIds);

		public void eventHasChange(int[] eventId);

		public void toShowLibInfo();
	}

	public InformationSelectCtrl(Context mContext, int cultureUnitId) {
		this.mContext = mContext;
		this.cultureUnitId = cultureUnitId;
		dm = mContext.getApplicationContext().getResources().getDisplayMetrics();
		popLayout = new LinearLayout(mContext);
		popLayout.setOrientation(LinearLayout.HORIZONTAL);
		typeSelectView = getTypeSelectView(mContext);
		popLayout.addView(typeSelectView);
		((LinearLayout.LayoutParams) typeSelectView.getLayoutParams()).gravity = Gravity.BOTTOM;
		// Taps landing on the container itself rather than on a child view close the popup.
		popLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				choosePop.dismiss();
			}
		});
		choosePop = new PopupWindow(popLayout);
		choosePop.setOnDismissListener(new PoPDissmissListner());
		// A focusable popup with a non-null background closes on outside touches and on the back
		// key, so these exits also reach PoPDissmissListner.
		choosePop.setFocusable(true);
		choosePop.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * 在指定的view对象上显示view
	 */
	public void showPop(View v) {
		// 计算选择框出现的位置
		typeSelectLocal = typeSelectView.showOverflowPops(v);
		// At first the popup is only as large as the button column; opening a panel later enlarges
		// it through update.
		choosePop.setWidth(typeSelectLocal[0]);
		choosePop.setHeight(typeSelectLocal[1]);
		choosePop.showAtLocation(v, Gravity.LEFT | Gravity.TOP,
				typeSelectLocal[2], typeSelectLocal[3]);
	}

	/**
	 * 显示文化单位选择
	 */
	private void ShowCultureSelect() {
		// The panel is built and its data requested once per instance. Later opens only toggle
		// visibility, so entries are not fetched again.
		if (culturelayout == null) {
			culturelayout = new LinearLayout(mContext);
			LayoutInflater.from(mContext).inflate(
					R.layout.information_selecttype_layout, culturelayout, true);

			culturelayout
					.setBackgroundResource(R.drawable.promptpop_torightof);
			popLayout.addView(culturelayout);
			LinearLayout.LayoutParams viewLP = ((LinearLayout.LayoutParams) culturelayout
					.getLayoutParams());
			// The panel takes the remaining width up to nine tenths of the screen: on a
			// 1080-pixel-wide screen with a 300-pixel column, 972 - 300 = 672.
			viewLP.weight = dm.widthPixels * 9 / 10 - typeSelectLocal[0];
			viewLP.height = Math.max(dm.heightPixels / 2, typeSelectLocal[1]);
			// Shift the popup up so both bottoms line up: a column at y 800 with height 200 and a
			// panel height of 960 give 800 + 200 - 960 = 40.
			int newY = typeSelectLocal[3] + typeSelectLocal[1] - viewLP.height;
			// Order matches PopupWindow.update(x, y, width, height), with the popup widened to
			// nine tenths of the screen.
			updateSelectLocal = new int[] { typeSelectLocal[2], newY,
					dm.widthPixels * 9 / 10, viewLP.height };
			cultureList = (ListView) culturelayout
					.findViewById(R.id.typeChoose_list);
			StatuesView connectStatue_layout = (StatuesView) culturelayout
					.findViewById(R.id.connectStatue_layout);
			if (itemClickListener == null)
				itemClickListener = new ItemClickListener();
			cultureList.setOnItemClickListener(itemClickListener);
			// A status view stands in for the list until CultureCallBack swaps them.
			connectStatue_layout.setVisibility(View.VISIBLE);
			cultureList.setVisibility(View.GONE);
			connectStatue_layout.setDoing();
			// The response arrives in CultureCallBack, which finds its views inside culturelayout,
			// so the layout must already be assigned when this request is made.
			ConnEntrance.getCultureUnitType(1, new GetAllByCultureUnitIdImpl(
					cultureUnitId), new CultureCallBack());
		}
		// Only one panel shows at a time; the other is hidden but keeps its adapter and
		// selections.
		culturelayout.setVisibility(View.VISIBLE);
		if (eventLayout != null)
			eventLayout.setVisibility(View.GONE);
		// updateSelectLocal is computed only when a panel is first built; both panels derive the
		// same values from typeSelectLocal.
		choosePop.update(updateSelectLocal[0], updateSelectLocal[1],
				updateSelectLocal[2], updateSelectLocal[3]);
	}

	/**
	 * 显示活动类型选择
	 */
	private void ShowEventSelect() {
		// Same steps as ShowCultureSelect, for event types, with EventCallBack filling eventList.
		if (eventLayout == null) {
			eventLayout = new LinearLayout(mContext);
			LayoutInflater.from(mContext).inflate(
					R.layout.information_selecttype_layout, eventLayout, true);

			eventLayout
					.setBackgroundResource(R.drawable.promptpop_torightof);
			popLayout.addView(eventLayout);
			LinearLayout.LayoutParams viewLP = ((LinearLayout.LayoutParams) eventLayout
					.getLayoutParams());
			viewLP.weight = dm.widthPixels * 9 / 10 - typeSelectLocal[0];
			viewLP.height = Math.max(dm.heightPixels / 2, typeSelectLocal[1]);
			int newY = typeSelectLocal[3] + typeSelectLocal[1] - viewLP.height;
			updateSelectLocal = new int[] { typeSelectLocal[2], newY,
					dm.widthPixels * 9 / 10, viewLP.height };
			eventList = (ListView) eventLayout
					.findViewById(R.id.typeChoose_list);
			StatuesView connectStatue_layout = (StatuesView) eventLayout
					.findViewById(R.id.connectStatue_layout);
			if (itemClickListener == null)
				itemClickListener = new ItemClickListener();
			eventList.setOnItemClickListener(itemClickListener);
			connectStatue_layout.setVisibility(View.VISIBLE);
			eventList.setVisibility(View.GONE);
			connectStatue_layout.setDoing();
			ConnEntrance.getEventItemType(1, new GetAllEventItemCultureUnitId(
					cultureUnitId), new EventCallBack());
		}
		eventLayout.setVisibility(View.VISIBLE);
		if (culturelayout != null)
			culturelayout.setVisibility(View.GONE);
		choosePop.update(updateSelectLocal[0], updateSelectLocal[1],
				updateSelectLocal[2], updateSelectLocal[3]);
	}

	/**
	 * 类型选择框
	 */
	private PromptView getTypeSelectView(Context context) {
		PromptView typeSelectView = new PromptView(context);
		LinearLayout l = new LinearLayout(context);
		l.setOrientation(LinearLayout.VERTICAL);
		cultureSelect = new Button(context);
		eventSelect = new Button(context);
		showLibInfo = new Button(context);
		l.addView(cultureSelect);
		l.addView(eventSelect);
		l.addView(showLibInfo);
		cultureSelect.setText(R.string.SelectCultureType);
		eventSelect.setText(R.string.SelectEventType);
		showLibInfo.setText(R.string.CultureUnitInfo);
		// One listener serves all three buttons and tells them apart by identity.
		btnclicklistner = new BtnClickListener();
		cultureSelect.setOnClickListener(btnclicklistner);
		showLibInfo.setOnClickListener(btnclicklistner);
		eventSelect.setOnClickListener(btnclicklistner);
		typeSelectView.setShowView(l);
		return typeSelectView;
	}

	/**
	 * 设置已选的文化单位，如果为空，设置为全部未选
	 */
	public void setSelectCulture(int[] selectCulture) {
		// cultureCount is 0 before the first successful fetch, so a null here yields an empty
		// array, which CultureCallBack later widens to the fetched size.
		if (selectCulture == null) {
			int[] cultureIds = new int[cultureCount];
			for (int i = 0; i < cultureIds.length; i++) {
				cultureIds[i] = -1;
			}
			selectCulture = cultureIds;
		}
		// The caller's array is stored itself, so toggles write into it.
		this.selectedCulture = selectCulture;
	}

	/**
	 * 设置已选的文化活动，如果为空，设置为全部未选
	 */
	public void setSelectEvent(int[] selectEvent) {
		// Same rule as setSelectCulture, sized by eventCount.
		if (selectEvent == null) {
			selectEvent = new int[eventCount];
			for (int i = 0; i < selectEvent.length; i++) {
				selectEvent[i] = -1;
			}
		}
		this.selectedEvent = selectEvent;
	}

	public void setCallback(InformationSelectCtrlCallBack callback) {
		this.callback = callback;
	}

	/*
	 * 选择分类按钮控制
	 */
	private class BtnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (v == cultureSelect) {// 选择文化单位类型
				ShowCultureSelect();
			} else if (v == showLibInfo) {// 显示文化单位简介
				// The callback runs before dismiss, so toShowLibInfo comes before any pending
				// change notifications from PoPDissmissListner.
				if (callback != null)
					callback.toShowLibInfo();
				choosePop.dismiss();
			} else if (v == eventSelect) {// 选择文化单位活动类型
				ShowEventSelect();
			}
		}
	}

	private class ItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (parent == cultureList) {
				// Marked before the toggle, so a click that finds no free slot still counts as a
				// change.
				cultureHasChange = true;
				CultureUnitType culturetype = (CultureUnitType) cultureAdapter
						.getItem(position);
				int checkItemId = culturetype.getId();
				// A clicked id is removed if present, otherwise it fills the first -1 slot. For
				// example, slots {7, -1, 3} with a click on 3 give {7, -1, -1}, and a click on 5
				// gives {7, 5, 3}. With no free slot the click changes nothing.
				int onClickPosistionOnArray = -1;
				for (int i = 0; i < selectedCulture.length; i++) {
					if (checkItemId == selectedCulture[i]) {
						onClickPosistionOnArray = i;
						break;
					}
				}
				if (onClickPosistionOnArray == -1) {
					for (int i = 0; i < selectedCulture.length; i++) {
						if (selectedCulture[i] == -1) {
							selectedCulture[i] = checkItemId;
							break;
						}
					}
				} else {
					selectedCulture[onClickPosistionOnArray] = -1;
				}
				// Redraws the rows, and getView recomputes each checkbox from the array.
				cultureAdapter.notifyDataSetInvalidated();
			} else if (parent == eventList) {
				// Same toggle rules as for culture ids, applied to selectedEvent.
				eventHasChange = true;
				EventItemType eventype = (EventItemType) eventAdapter
						.getItem(position);
				int checkItemId = eventype.getId();
				int onClickPosistionOnArray = -1;
				for (int i = 0; i < selectedEvent.length; i++) {
					if (checkItemId == selectedEvent[i]) {
						onClickPosistionOnArray = i;
						break;
					}
				}
				if (onClickPosistionOnArray == -1) {
					for (int i = 0; i < selectedEvent.length; i++) {
						if (selectedEvent[i] == -1) {
							selectedEvent[i] = checkItemId;
							break;
						}
					}
				} else {
					selectedEvent[onClickPosistionOnArray] = -1;
				}
				eventAdapter.notifyDataSetInvalidated();
			}
		}

	}

	/**
	 * 文化单位信息
	 * 
	 */
	private class CultureCallBack implements
			ConnCallBack<List<CultureUnitType>> {

		@Override
		public void connretrun(List<CultureUnitType> request) {
			// Views are looked up again here because this runs when the request completes, after
			// ShowCultureSelect has returned.
			ListView chooseList = (ListView) culturelayout
					.findViewById(R.id.typeChoose_list);

			StatuesView connectStatue_layout = (StatuesView) culturelayout
					.findViewById(R.id.connectStatue_layout);
			// A null or empty result shows the no-data state; the list stays hidden and the
			// selection array is left as it was.
			if (request == null || request.size() == 0) {
				connectStatue_layout.setNotDate();
			} else {
				cultureCount = request.size();
				if (selectedCulture != null) {
					// Grows to the fetched size and keeps existing picks at their indexes: a
					// 3-slot array and 5 entries give the old 3 values plus two -1 slots. A longer
					// array is kept as it is.
					if (cultureCount > selectedCulture.length) {// 现在的文化单位数量比前面多
						int[] newCultures = new int[cultureCount];
						for (int i = 0; i < newCultures.length; i++) {
							newCultures[i] = -1;// 未选状态
						}
						System.arraycopy(selectedCulture, 0, newCultures, 0,
								selectedCulture.length);
						selectedCulture = newCultures;
					}
				} else {// 默认全部未选
					selectedCulture = new int[cultureCount];
					for (int i = 0; i < selectedCulture.length; i++) {
						selectedCulture[i] = -1;
					}
				}
				connectStatue_layout.setVisibility(View.GONE);
				chooseList.setVisibility(View.VISIBLE);
				// Each response gets a new adapter, which reads selectedCulture when drawing rows.
				cultureAdapter = new CultureAdapter(request);
				chooseList.setAdapter(cultureAdapter);
			}
		}

		@Override
		public void listcount(int count) {

		}

		@Override
		public void connError(String e) {
			StatuesView connectStatue_layout = (StatuesView) culturelayout
					.findViewById(R.id.connectStatue_layout);
			// Error state; the list stays hidden, so no items can be toggled.
			connectStatue_layout.setErr();
		}

	}

	/**
	 * Holder cached on each row view through its tag, so findViewById runs only when a row is
	 * inflated.
	 */
	private class TextViewHold {
		TextView itemName_text;
		CheckBox select_check;
	}

	private class CultureAdapter extends BaseAdapter {
		private List<CultureUnitType> list;
		private TextViewHold viewhold;

		public CultureAdapter(List<CultureUnitType> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the id; selection uses CultureUnitType ids, not this
			// value.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				viewhold = new TextViewHold();
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.itemtypeids_layout, null);
				viewhold.select_check = (CheckBox) convertView
						.findViewById(R.id.select_check);
				viewhold.itemName_text = (TextView) convertView
						.findViewById(R.id.itemName_text);
				convertView.setTag(viewhold);
			} else {
				viewhold = (TextViewHold) convertView.getTag();
			}
			CultureUnitType type = list.get(position);
			viewhold.itemName_text.setText(type.getName());
			// Linear scan of the selection slots for this row's id.
			boolean checked = false;
			for (int id : selectedCulture) {
				if (id == type.getId()) {
					checked = true;
					break;
				}
			}
			viewhold.select_check.setChecked(checked);
			return convertView;
		}
	}

	/**
	 * 活动类型callback
	 * 
	 */
	private class EventCallBack implements ConnCallBack<List<EventItemType>> {

		@Override
		public void connretrun(List<EventItemType> request) {
			ListView chooseList = (ListView) eventLayout
					.findViewById(R.id.typeChoose_list);

			StatuesView connectStatue_layout = (StatuesView) eventLayout
					.findViewById(R.id.connectStatue_layout);
			if (request == null || request.size() == 0) {
				connectStatue_layout.setNotDate();
			} else {
				// Same growth and default rules as CultureCallBack, applied to selectedEvent.
				eventCount = request.size();
				if (selectedEvent != null) {
					if (eventCount > selectedEvent.length) {// 现在的活动类型数量比前面多
						int[] newEvents = new int[eventCount];
						for (int i = 0; i < newEvents.length; i++) {
							newEvents[i] = -1;// 未选状态
						}
						System.arraycopy(selectedEvent, 0, newEvents, 0,
								selectedEvent.length);
						selectedEvent = newEvents;
					}
				} else {// 默认全部未选
					selectedEvent = new int[eventCount];
					for (int i = 0; i < selectedEvent.length; i++) {
						selectedEvent[i] = -1;
					}
				}
				connectStatue_layout.setVisibility(View.GONE);
				chooseList.setVisibility(View.VISIBLE);
				eventAdapter = new EventAdapter(request);
				chooseList.setAdapter(eventAdapter);
			}
		}

		@Override
		public void listcount(int count) {

		}

		@Override
		public void connError(String e) {
			StatuesView connectStatue_layout = (StatuesView) eventLayout
					.findViewById(R.id.connectStatue_layout);
			connectStatue_layout.setErr();
		}

	}

	/**
	 * 活动类型
	 * 
	 */
	private class EventAdapter extends BaseAdapter {
		private List<EventItemType> list;
		private TextViewHold viewhold;

		public EventAdapter(List<EventItemType> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				viewhold = new TextViewHold();
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.itemtypeids_layout, null);
				viewhold.select_check = (CheckBox) convertView
						.findViewById(R.id.select_check);
				viewhold.itemName_text = (TextView) convertView
						.findViewById(R.id.itemName_text);
				convertView.setTag(viewhold);
			} else {
				viewhold = (TextViewHold) convertView.getTag();
			}
			EventItemType type = list.get(position);
			viewhold.itemName_text.setText(type.getName());
			boolean checked = false;
			// The checked state comes from selectedEvent on every bind, so recycled rows never
			// keep a stale tick.
			for (int id : selectedEvent) {
				if (id == type.getId()) {
					checked = true;
					break;
				}
			}
			viewhold.select_check.setChecked(checked);
			return convertView;
		}
	}

	/**
	 * popupWindow消失时的变化
	 */
	public class PoPDissmissListner implements OnDismissListener {
		@Override
		public void onDismiss() {
			// Without a callback the flags stay set, so a later dismiss after setCallback still
			// reports the change.
			if (callback != null) {
				if (cultureHasChange) {
					// Passes the live array, so later toggles also change what the receiver holds.
					callback.cultureHasChange(selectedCulture);
					cultureHasChange = false;
				}
				if (eventHasChange) {
					callback.eventHasChange(selectedEvent);
					eventHasChange = false;
				}
			}
		}
	}
}
