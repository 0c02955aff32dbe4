/*
 * Shows two filter spinners and a map button and reports user actions to a SearchWayListener as
 * codes: 0 for a spinner selection and 1 for a button click. Parallel arrays map each spinner
 * position to the key returned by the getters. The constructor inflates the layout, fills the
 * spinners and wires the listeners, then sets firstCall last. The selection handler checks that
 * flag, so selections arriving before it is set are not forwarded.
 */
package com.telrivo.hzopac.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.telrivo.hzopac.R;

public class LibLocalWayView extends LinearLayout {
	/**
	 * Position i of each label array maps to position i of its key array; the first entry of both
	 * maps to -1.
	 */
	public static String[] unitType = new String[] { "所有类型", "图书馆", "e管家" };
	public static int[] unitTypeKey = new int[] { -1, 1, 2 };
	public static String[] status = new String[] { "所有状态", "关闭", "开放" };
	public static int[] statusKey = new int[] { -1, 0, 1 };
	private Spinner LibType_spin;
	private Spinner LibStatus_spin;
	private Button showMap;

	private boolean firstCall = false;

	private SearchWayListener listener;

	public LibLocalWayView(Context context) {
		super(context);
		LayoutInflater.from(context)
				.inflate(R.layout.liblocalway_layout, this, true);
		findView();
		initDate();
		initViewDate();
		setListener();
		firstCall = true;
	}

	private void findView() {
		LibType_spin = (Spinner) findViewById(R.id.LibType_spin);
		LibStatus_spin = (Spinner) findViewById(R.id.LibStatus_spin);
		showMap = (Button) findViewById(R.id.showMap);
	}

	private void initDate() {
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getContext(),
				R.layout.simple_spinner_item, unitType);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		LibType_spin.setAdapter(adapter1);
		// Both spinners start on their first entry, so the getters return -1 until the user picks
		// something else.
		LibType_spin.setSelection(0, true);

		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getContext(),
				R.layout.simple_spinner_item, status);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		LibStatus_spin.setAdapter(adapter2);
		LibStatus_spin.setSelection(0, true);
	}

	private void setListener() {
		SpinnerSelectListener spinsl = new SpinnerSelectListener();
		LibType_spin.setOnItemSelectedListener(spinsl);
		LibStatus_spin.setOnItemSelectedListener(spinsl);
		showMap.setOnClickListener(new BtnClickListener());
	}

	private void initViewDate() {
	}

	public Integer getOnSelectUnitType() {
		// Depends on a selection existing, which initDate guarantees by selecting position 0.
		return unitTypeKey[LibType_spin.getSelectedItemPosition()];
	}

	public Integer getOnSelectStatus() {
		return statusKey[LibStatus_spin.getSelectedItemPosition()];
	}

	private class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			if (firstCall) {
				onSelect();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	public SearchWayListener getListener() {
		return listener;
	}

	public void setListener(SearchWayListener listener) {
		this.listener = listener;
	}

	private void onSelect() {
		// Code 0 tells the listener that a filter changed.
		if (listener != null)
			listener.viewToDo(0);
	}

	private void onShowLib() {
		// Code 1 tells the listener that the map button was clicked.
		if (listener != null)
			listener.viewToDo(1);
	}

	private class BtnClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			onShowLib();
		}
	}
}
