/*
 * A search bar that inflates a way spinner, a text field and two buttons. Changing the spinner or
 * pressing search calls the nested listener with WAY_HAS_CHANGE; the search button also hides the
 * keyboard, and the recognizer button opens a dialog that fills the text field. setSearchRe copies
 * the current word and way into a request.
 */
package com.telrivo.hzopac.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.data.DialogShow;
import com.telrivo.hzopac.service.request.SearchRe;

public class SearchWayView extends LinearLayout {

	private final Spinner SearchWay_spin;
	private final EditText mainSearchWord_edit;
	private final ImageButton Search_btn;
	private final ImageButton recognizer;
	
	private SearchWayListener listener;
	
	
	public SearchWayView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.searchway_layout, this,
				true);
		SearchWay_spin = (Spinner) findViewById(R.id.SearchWay_spin);
		mainSearchWord_edit = (EditText) findViewById(R.id.mainSearchWord_edit);
		Search_btn = (ImageButton) findViewById(R.id.Search_btn);
		recognizer = (ImageButton) findViewById(R.id.recognizer);
		initDate();
		setListener();
	}
	
	/**
	 * Spinner labels come from searchmodenamelist; getSearchWay reads searchmodeidlist at the same
	 * index, so both arrays must share order and length.
	 */
	private void initDate(){
		ArrayAdapter<CharSequence> modeadapter = ArrayAdapter.createFromResource(
				getContext(), R.array.searchmodenamelist,
				R.layout.simple_spinner_item);
		modeadapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		SearchWay_spin.setAdapter(modeadapter);
		SearchWay_spin.setSelection(0, true);
	}
	
	private void setListener(){
		SearchWay_spin
		.setOnItemSelectedListener(new SpinnerSelectListener());
		View.OnClickListener clickListener=new BtnClickListener();
		Search_btn.setOnClickListener(clickListener);
		recognizer.setOnClickListener(clickListener);
	}

	public void setSearchWork(String str){
		mainSearchWord_edit.setText(str);
	}
	
	public SearchWayListener getListener() {
		return listener;
	}

	public void setListener(SearchWayListener listener) {
		this.listener = listener;
	}
	
	public String getSearchWork(){
		// Removes line breaks, tabs and spaces anywhere, so "a b\nc" returns "abc".
		return mainSearchWord_edit.getText().toString().replaceAll("\n|\t|\r|	|"+" ", "");
	}
	
	public String getSearchWay(){
		return getResources().getStringArray(R.array.searchmodeidlist)[SearchWay_spin.getSelectedItemPosition()];
	}
	
	
	/**
	 * A null request is replaced by a new one starting at page 0; an existing request keeps its
	 * page.
	 */
	public SearchRe setSearchRe(SearchRe searchRe){
		if (searchRe==null) {
			searchRe = new SearchRe();
			searchRe.setPage(0);
		}
		searchRe.setSearchwork(getSearchWork());
		searchRe.setSearchWay(getSearchWay());
		return searchRe;
	}
	
	
	/**
	 * Does nothing while no listener is set.
	 */
	private void toCall() {
		if (listener != null) {
			listener.viewToDo(SearchWayListener.WAY_HAS_CHANGE);
		}
	}
	
	private void dissmissKeyBoard(){
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mainSearchWord_edit.getWindowToken(), 0);
	}
	
	final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			toCall();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}

	}
	
	final class BtnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Buttons are told apart by identity, so one listener serves both.
			if (v==Search_btn) {
				toCall();
				dissmissKeyBoard();
			}else if (v==recognizer) {
				DialogShow.ShowRecognizerDialog(getContext(), mainSearchWord_edit);
			}
			
		}

	}

	// Nested listener; inside this class it shadows the top-level SearchWayListener
	public interface SearchWayListener {
		public static final int WAY_HAS_CHANGE=0;
		public void viewToDo(int type);
	}
}
