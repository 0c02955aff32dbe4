/*
 * Lets the user choose a library and then one of its locations for a Prelend, storing the chosen
 * location code on it. The library list and the location list are requested in parallel. Each
 * callback sets its own loaded flag, on success or on error, and calls showLocation, which does
 * nothing until both flags are set; so whichever reply comes second closes the progress dialog and
 * opens the selection dialog. The flags are never cleared, so later calls reuse the loaded lists.
 * Inside the dialog, picking a library refills the location names with those whose library code
 * matches, and picking a location maps its name back to a code.
 */
package com.telrivo.hzopac.activity.activitytab;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.data.Tool;
import com.telrivo.hzopac.data.domain.Libcode;
import com.telrivo.hzopac.data.domain.Local;
import com.telrivo.hzopac.data.domain.Prelend;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.request.reimpl.NullImpl;

import java.util.ArrayList;
import java.util.List;

public class DoPrelendLocal {
	private Prelend prelendinfo; // 需要操作的图书保存对象
	private Activity activity; // 该Activity提供 view inflater

	public DoPrelendLocal(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Once both lists are loaded, the dialog is shown directly without a new request.
	 */
	public void doLocation(Prelend prelend) {
		this.prelendinfo = prelend;
		if (prelendLibListGet && prelendLocalListGet) {
			showLocation();
		} else {
			getLib();
		}
	}

	private void getLib() {
		if (proDialog == null) {
			proDialog = new ProgressDialog(activity);
			proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			proDialog.setTitle(R.string.gettingLibLocal);
			proDialog.setMessage(activity.getResources().getString(
					R.string.loading));
		}
		proDialog.show();
		ConnEntrance.getPrelendLibList(0, new NullImpl(),
				new ConnSwitch.ConnCallBack<List<Libcode>>() {

					@Override
					public void listcount(int count) {

					}

					@Override
					public void connretrun(List<Libcode> request) {
						prelendLibList.clear();
						prelendLibList.addAll(request);
						prelendLibListGet = true;
						showLocation();
					}

					@Override
					public void connError(String e) {
						// An error still counts as loaded, so the dialog opens with whatever the
						// list held before, which is empty if no request ever succeeded.
						prelendLibListGet = true;
						showLocation();
					}
				});
		ConnEntrance.getPrelendLocalList(0, new NullImpl(),
				new ConnSwitch.ConnCallBack<List<Local>>() {

					@Override
					public void listcount(int count) {

					}

					@Override
					public void connretrun(List<Local> request) {
						prelendLocalList.clear();
						prelendLocalList.addAll(request);
						prelendLocalListGet = true;
						showLocation();
					}

					@Override
					public void connError(String e) {
						prelendLocalListGet = true;
						showLocation();
					}
				});
	}

	private void showLocation() {
		if (prelendLibListGet && prelendLocalListGet) {
			if (proDialog != null) {
				if (proDialog.isShowing()) {
					proDialog.dismiss();
				}
				// The progress dialog is dropped after use; a later getLib builds a new one.
				proDialog = null;
			}
			if (prelendLibStringList == null) {
				prelendLibStringList = new ArrayList<String>();
			}
			prelendLibStringList.clear();
			// Library names are rebuilt from the current Libcode list on every show, while the
			// location names are left for the library spinner to fill.
			Tool.setLibNameList(prelendLibList, prelendLibStringList);
			if (prelendLocalStringList == null) {
				prelendLocalStringList = new ArrayList<String>();
			}
			if (localSetDialog == null) {
				newLocalSetDialog();
			} else {
				// On a reused dialog the spinners keep their old selection, so the location code
				// is written again from that selection onto the Prelend passed to this call.
				setLocalCodeFromSpinner((Spinner) localSetDialog
						.findViewById(R.id.localSettingLocal_Spinner));
			}
			localSetDialog.show();
		}
	}

	private void newLocalSetDialog() {
		View view = activity.getLayoutInflater().inflate(
				R.layout.localsetting_dialog, null);
		localSetDialog = new Dialog(activity, R.style.FullScreen_Dialog);
		localSetDialog.setContentView(view);
		final Spinner localSettingLib_Spinner = (Spinner) view
				.findViewById(R.id.localSettingLib_Spinner);
		final Spinner localSettingLocal_Spinner = (Spinner) view
				.findViewById(R.id.localSettingLocal_Spinner);
		Button localsettingExit_btn = (Button) view
				.findViewById(R.id.localsettingExit_btn);
		ArrayAdapter<String> localSettingLibAdapter = new ArrayAdapter<String>(
				activity, android.R.layout.simple_spinner_item,
				prelendLibStringList);
		localSettingLibAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		localSettingLib_Spinner.setAdapter(localSettingLibAdapter);
		final ArrayAdapter<String> localSettingLocalAdapter = new ArrayAdapter<String>(
				activity, android.R.layout.simple_spinner_item,
				prelendLocalStringList);
		localSettingLocalAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		localSettingLocal_Spinner.setAdapter(localSettingLocalAdapter);
		AdapterView.OnItemSelectedListener dialogListener = new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// One listener serves both spinners and tells them apart by the parent view.
				if (parent == localSettingLib_Spinner) {
					prelendLocalStringList.clear();
					String Libname = prelendLibStringList.get(position);
					String libcode = Tool.getLibCode(Libname);
					// If the library name yields no code, the location list stays empty.
					if (libcode != null) {
						for (int i = 0; i < prelendLocalList.size(); i++) {
							Local local = prelendLocalList.get(i);
							if (libcode.equals(local.getLibcode())) {
								prelendLocalStringList.add(local.getName());
							}
						}
					}
					localSettingLocalAdapter.notifyDataSetChanged();
					// After filtering, the old location position may fall outside the shorter
					// list, which setLocalCodeFromSpinner turns into a null code.
					setLocalCodeFromSpinner(localSettingLocal_Spinner);
				} else if (parent == localSettingLocal_Spinner) {
					String Localcode = Tool.getLocalCode(prelendLocalList,
							prelendLocalStringList.get(position));
					prelendinfo.setLocationCode(Localcode);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		};
		// 委托监听
		localsettingExit_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				localSetDialog.dismiss();
			}
		});
		localSettingLocal_Spinner.setOnItemSelectedListener(dialogListener);
		localSettingLib_Spinner.setOnItemSelectedListener(dialogListener);
	}

	/**
	 * Writes the code of the selected location name, or null when nothing is selected (position
	 * -1) or the position is past the end of the list, as with position 3 against a list of two
	 * names.
	 */
	private void setLocalCodeFromSpinner(Spinner localSpinner) {
		int position = localSpinner.getSelectedItemPosition();
		if (position >= 0 && position < prelendLocalStringList.size()) {
			prelendinfo.setLocationCode(Tool.getLocalCode(prelendLocalList,
					prelendLocalStringList.get(position)));
		} else {
			prelendinfo.setLocationCode(null);
		}
	}

	private Dialog localSetDialog;
	private ProgressDialog proDialog;
	private boolean prelendLibListGet;
	private boolean prelendLocalListGet;
	private List<Libcode> prelendLibList = new ArrayList<Libcode>();
	private List<Local> prelendLocalList = new ArrayList<Local>();
	private List<String> prelendLibStringList;
	private List<String> prelendLocalStringList;

}
