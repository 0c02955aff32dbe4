/*
 * Two spinners pick new-book search filters, a day limit and a library, and keep them in
 * AppSetting. Setup order matters: initDate builds the adapters (getLimLibAdapter fills liblist),
 * then initViewDate restores the saved values, and firstCall is set last. Each selection writes
 * its value back to AppSetting and, once firstCall is set, sends code 0 to the SearchWayListener.
 * setSearchRe copies the current choices into a NewBookRe request.
 */
package com.telrivo.hzopac.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.data.Tool;
import com.telrivo.hzopac.service.request.NewBookRe;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.view.SearchWayView.SearchWayListener;

import java.util.List;

public class NewBookWayView extends LinearLayout {
	private final Spinner LimitDay_spin;
	private final Spinner LimitLib_spin;

	private List<String> liblist = null;
	private boolean firstCall = false;

	private SearchWayListener listener;

	public NewBookWayView(Context context) {
		super(context);
		LayoutInflater.from(context)
				.inflate(R.layout.newbookway_layout, this, true);
		LimitLib_spin = (Spinner) findViewById(R.id.LimitLib_spin);
		LimitDay_spin = (Spinner) findViewById(R.id.LimitDay_spin);
		initDate();
		initViewDate();
		setListener();
		firstCall = true;
	}

	private void initDate() {
		ArrayAdapter<CharSequence> adapter1 = ArrayAdapter
				.createFromResource(getContext(), R.array.newbookLimitDayName,
						R.layout.simple_spinner_item);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		LimitDay_spin.setAdapter(adapter1);
		// Also fills liblist, which initViewDate and getLimlibCode read, so this must run first.
		LimitLib_spin.setAdapter(getLimLibAdapter());
	}

	private void setListener() {
		SpinnerSelectListener listener2 = new SpinnerSelectListener();
		LimitDay_spin.setOnItemSelectedListener(listener2);
		LimitLib_spin.setOnItemSelectedListener(listener2);
	}

	private void initViewDate() {
		String limlibname = Tool.getLibName(AppSetting.getAppsetting()
				.getNewbook_limitlib());
		// If the saved library name is null or not in the list, the spinner stays on position 0,
		// the no-limit entry.
		if (limlibname != null) {
			for (int i = 0; i < liblist.size(); i++) {
				if (limlibname.equals(liblist.get(i))) {
					LimitLib_spin.setSelection(i, true);
					break;
				}
			}
		}
		int limitdays = AppSetting.getAppsetting().getNewbook_limitdays();
		String[] itemsid = getResources().getStringArray(
				R.array.newbookLimitDayId);
		for (int i = 0; i < itemsid.length; i++) {
			// Relies on newbookLimitDayId lining up position by position with newbookLimitDayName,
			// the array the spinner shows.
			if (limitdays == Integer.valueOf(itemsid[i])) {
				LimitDay_spin.setSelection(i, true);
				break;
			}
		}
	}

	final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			AppSetting appsetting = AppSetting.getAppsetting();
			// The two spinners share one handler, so the parent is compared by identity to decide
			// which setting to save.
			if (parent == LimitDay_spin) {
				appsetting.setNewbook_limitdays(getLimitDay(), true);
			} else if (parent == LimitLib_spin) {
				appsetting.setNewbook_limitlib(getLimlibCode(), true);
			}
			if (firstCall) {
				toCall();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	private SpinnerAdapter getLimLibAdapter() {
		liblist = Tool.getLibNameList();
		// The no-limit label goes in front, so spinner positions match liblist positions,
		// including the extra entry.
		liblist.add(0, this.getResources().getString(R.string.nolimlib));
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
				R.layout.simple_spinner_item, liblist);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return adapter;
	}

	public int getLimitDay() {
		String[] items = this.getResources().getStringArray(
				R.array.newbookLimitDayId);
		String limitday = items[LimitDay_spin.getSelectedItemPosition()];
		return Integer.valueOf(limitday);
	}

	public String getLimlibCode() {
		// The selected name is turned back into a code through Tool, so the prepended label is
		// resolved the same way as real library names.
		String libname = liblist.get(LimitLib_spin.getSelectedItemPosition());
		String libcode = Tool.getLibCode(libname);
		return libcode;
	}

	public NewBookRe setSearchRe(NewBookRe re) {
		// Only a new request gets page 0; an existing request keeps its page while its filters are
		// refreshed and its book type is cleared.
		if (re == null) {// 如果第一次进入该方法，说明是查新
			re = new NewBookRe();
			re.setPage(0);
		}
		re.setLimitDays(getLimitDay());
		re.setLibcode(getLimlibCode());
		re.setBooktype("");
		return re;
	}

	public SearchWayListener getListener() {
		return listener;
	}

	public void setListener(SearchWayListener listener) {
		this.listener = listener;
	}

	private void toCall() {
		if (listener != null)
			listener.viewToDo(0);
	}
}
