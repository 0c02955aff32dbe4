/*
 * Runs a book purchase recommendation form inside a given view. The constructor finds the widgets,
 * fills the library spinner from Tool and wires both buttons and the status view. setCommend
 * either fills the fields from a supplied Biblios or, when that is null, hides the form and
 * fetches a record by ISBN through ConnEntrance.loadBookDouban, whose callback fills the form and
 * brings it back. Submitting checks title and ISBN, copies the fields into a reused Commend with
 * the reader id and password from AppSetting, and sends it. The result callback re-enables the
 * buttons, shows a toast and, on success, notifies the tab listener with 0.
 */
package com.telrivo.hzopac.activity.activitytab;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.Toast;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.data.Tool;
import com.telrivo.hzopac.data.domain.Biblios;
import com.telrivo.hzopac.data.domain.Commend;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.request.reimpl.ISBNGetDoubanImpl;
import com.telrivo.hzopac.service.request.reimpl.SendCommendImpl;
import com.telrivo.hzopac.service.request.requestface.ISBNGetDoubanRe;
import com.telrivo.hzopac.service.request.requestface.SendCommendRe;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.view.StatuesView;

import java.util.List;

public class AddCommendTab {

	private View commendView;
	private View commend_layout;
	private ISBNGetDoubanRe isbnGetDoubanRe;
	private ConnSwitch.ConnCallBack<Biblios> bibliosCallBack;
	private SendCommendRe commendRe;
	private Commend commend;
	private CommendCallBack commendCallBack;
	private BookInfoTab.TabEventListener listener;
	private StatuesView statueview;
	
	private Spinner commandLibcode_spin;
	private EditText CommendTitle_edit;
	private EditText CommendAuthor_edit;
	private EditText CommendISBN_edit;
	private EditText CommendPublisher_edit;
	private EditText CommendPubDate_edit;
	private EditText CommendSubject_edit;
	private Button CommendSubmit_btn;
	private Button CommendRenew_btn;
	private String commendIsbn;
	private List<String> libNameList;
	private Biblios biblios;
	
	/**
	 * The order matters: findView must run before initViewDate and setListener, because both read
	 * the widget fields it assigns.
	 */
	public AddCommendTab(View commendView) {
		this.commendView = commendView;
		initDate();
		findView();
		initViewDate();
		setListener();
		initView();
	}

	/**  初始化数据  */
	private void initDate() {
	}

	private void findView() {
		commend_layout = commendView.findViewById(R.id.commend_layout);
		commandLibcode_spin = (Spinner) commendView.findViewById(R.id.commandLibcode_spin);
		CommendTitle_edit = (EditText) commendView.findViewById(R.id.CommendTitle_edit);
		CommendAuthor_edit = (EditText) commendView.findViewById(R.id.CommendAuthor_edit);
		CommendISBN_edit = (EditText) commendView.findViewById(R.id.CommendISBN_edit);
		CommendPublisher_edit = (EditText) commendView.findViewById(R.id.CommendPublisher_edit);
		CommendPubDate_edit = (EditText) commendView.findViewById(R.id.CommendPubDate_edit);
		CommendSubject_edit = (EditText) commendView.findViewById(R.id.CommendSubject_edit);
		CommendSubmit_btn = (Button) commendView.findViewById(R.id.CommendSubmit_btn);
		CommendRenew_btn = (Button) commendView.findViewById(R.id.CommendRenew_btn);
		statueview = (StatuesView) commendView.findViewById(R.id.connectStatue_layout);
	}
	
	/**  初始化 控件数据  */
	private void initViewDate() {
		// 设置荐购馆
		commandLibcode_spin.setAdapter(getLimLibAdapter());
	}

	private void setListener() {
		BtnClickListener clickListener = new BtnClickListener();
		CommendSubmit_btn.setOnClickListener(clickListener);
		CommendRenew_btn.setOnClickListener(clickListener);
		statueview.setListener(new StatuesViewListener());
	}

	private void initView() {
	}

	private SpinnerAdapter getLimLibAdapter() {
		// 初始化getLimLibAdapter
		libNameList = Tool.getLibNameList();
		ArrayAdapter<String> newbookslimlibspinadapter = new ArrayAdapter<String>(commendView.getContext(),
				R.layout.simple_spinner_item_black, libNameList);
		newbookslimlibspinadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return newbookslimlibspinadapter;
	}

	public String getLimlibCode() {
		// This expects the spinner to have a selection, because getSelectedItemPosition returns -1
		// when nothing is selected and List.get rejects that index.
		String libCode = Tool.getLibCode(libNameList.get(commandLibcode_spin.getSelectedItemPosition()));
		return libCode;
	}

	class StatuesViewListener implements StatuesView.DoingClickListener {

		@Override
		public void onClick(int what) {
			// Any click on the status view, whatever the value of what, repeats the ISBN lookup.
			getDoubanDiblios();
		}

	}
	
	/**  根据isbn获取书籍  */
	public void getDoubanDiblios() {
		if (isbnGetDoubanRe == null) {
			isbnGetDoubanRe = new ISBNGetDoubanImpl();
		}
		// The request object is created once and reused, so the ISBN is set again on each call and
		// a retry uses the current commendIsbn.
		isbnGetDoubanRe.setIsbn(commendIsbn);
		if (bibliosCallBack == null) {
			bibliosCallBack = new DoubanBibliosCallBack();
		}
		// The form stays hidden while the lookup runs; both callback methods make it visible
		// again.
		commend_layout.setVisibility(View.GONE);
		statueview.setVisibility(View.VISIBLE);
		statueview.setDoing();
		ConnEntrance.loadBookDouban(1, isbnGetDoubanRe, bibliosCallBack);
	}

	private class DoubanBibliosCallBack implements ConnSwitch.ConnCallBack<Biblios> {

		@Override
		public void connretrun(Biblios request) {
			biblios = request;
			setDateByBibliose(request);
			commend_layout.setVisibility(View.VISIBLE);
			statueview.setVisibility(View.GONE);
		}

		@Override
		public void connError(String e) {
			// On error the form returns with its fields unchanged, and the message e is not shown.
			commend_layout.setVisibility(View.VISIBLE);
			statueview.setVisibility(View.GONE);
		}

		@Override
		public void listcount(int count) {}
	};
	
	/**
	 * 设置书籍详情
	 * @param isbn 设置书籍ISBN
	 */
	public void setCommend(String isbn,Biblios biblios) {
		// Clearing first means a failed lookup leaves empty fields instead of the previous book's
		// values.
		cleanDate();
		commendIsbn = isbn;
		this.biblios = biblios;
		if (biblios != null) {
			setDateByBibliose(biblios);
		}else {
			getDoubanDiblios(); 
		}
	}

	private void setDateByBibliose(Biblios biblios){
		if (biblios != null) {
			CommendTitle_edit.setText(biblios.getTitle());
			CommendAuthor_edit.setText(biblios.getAuthor());
			// An ISBN passed to setCommend takes priority. Only when it is null is the record's
			// own ISBN used, with hyphens removed, so "978-7-111" becomes "9787111".
			if (commendIsbn != null) {
				CommendISBN_edit.setText(commendIsbn);
			}else {
				CommendISBN_edit.setText(biblios.getIsbn().replace("-", ""));
			}
			CommendPublisher_edit.setText(biblios.getPublisher());
			CommendPubDate_edit.setText(biblios.getPubdate());
			CommendSubject_edit.setText(biblios.getSubject());
		}
	}
	
	private class BtnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// A single listener serves both buttons, so it tells them apart by reference.
			if (v == CommendSubmit_btn) {
				if (commendRe == null) {
					commendRe = new SendCommendImpl();
				}
				// The no-argument setCommend both validates the form and fills commend; nothing is
				// sent when it returns false.
				if (setCommend()) {
					commend.setRdid(AppSetting.getAppsetting().getRDID());
					commendRe.setCommend(commend);
					commendRe.setPassword(AppSetting.getAppsetting().getRDPassword());
					if (commendCallBack == null) {
						commendCallBack = new CommendCallBack();
					}
					// Both buttons stay disabled until CommendCallBack answers, so the form cannot
					// be submitted twice or cleared while a request is in flight.
					CommendSubmit_btn.setEnabled(false);
					CommendRenew_btn.setEnabled(false);
					ConnEntrance.sendCommend(1, commendRe, commendCallBack);
				}
			}else if (v == CommendRenew_btn) {
				cleanDate();
			}
		}

	}

	/**
	 * Title is checked before ISBN, so only the first empty field gets focus and a toast. The
	 * other fields may be left empty, and a field holding only spaces passes the exact "" check.
	 * The same Commend is reused on every submit, and each setter overwrites the previous values.
	 * The book type is always 1.
	 */
	private boolean setCommend() {
		boolean isValid = false;
		if (commend == null) {
			commend = new Commend();
		}
		String Author = CommendAuthor_edit.getText().toString();
		String Title = CommendTitle_edit.getText().toString();
		String ISBN = CommendISBN_edit.getText().toString();
		String Publisher = CommendPublisher_edit.getText().toString();
		String PubDate = CommendPubDate_edit.getText().toString();
		String Subject = CommendSubject_edit.getText().toString();
		if ("".equals(Title)) {
			CommendTitle_edit.requestFocus();
			Toast.makeText(
					commendView.getContext(),
					commendView.getContext().getString(R.string.NotNull,
							commendView.getContext().getString(R.string.Title)),
					Toast.LENGTH_SHORT).show();
		} else if ("".equals(ISBN)) {
			CommendISBN_edit.requestFocus();
			Toast.makeText(
					commendView.getContext(),
					commendView.getContext().getString(
							R.string.NotNull,
							commendView.getContext().getString(
									R.string.commandISBN)), Toast.LENGTH_SHORT)
					.show();
		} else {
			commend.setAuthor(Author);
			commend.setTitle(Title);
			commend.setIsbn(ISBN);
			commend.setPublisher(Publisher);
			commend.setPubDate(PubDate);
			commend.setSubject(Subject);
			commend.setLibcode(getLimlibCode());
			commend.setBookType(1);
			isValid = true;
		}
		return isValid;
	}

	/** 清空数据 */
	public void cleanDate() {
		// Only the text fields are cleared; the spinner selection, commendIsbn and biblios keep
		// their values.
		CommendTitle_edit.setText("");
		CommendAuthor_edit.setText("");
		CommendISBN_edit.setText("");
		CommendPublisher_edit.setText("");
		CommendPubDate_edit.setText("");
		CommendSubject_edit.setText("");
	}

	private class CommendCallBack implements ConnSwitch.ConnCallBack<Boolean> {

		@Override
		public void connretrun(Boolean request) {
			// Both result paths re-enable the buttons, so the form is usable again whatever the
			// outcome.
			CommendSubmit_btn.setEnabled(true);
			CommendRenew_btn.setEnabled(true);
			if (request) {
				// 成功!
				OnClick(0);
				Toast.makeText(commendView.getContext(), R.string.CommendSuccess, Toast.LENGTH_LONG).show();
			}else {
				Toast.makeText(commendView.getContext(), R.string.Commendfalse, Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void connError(String e) {
			CommendSubmit_btn.setEnabled(true);
			CommendRenew_btn.setEnabled(true);
			// The server or connection message e is shown on a new line below the generic
			// connection error text.
			Toast.makeText(commendView.getContext(),
					commendView.getContext().getString(R.string.connecterror) + "\n" + e, Toast.LENGTH_LONG).show();

		}

		@Override
		public void listcount(int count) {
		}

	}

	/**
	 * Does nothing when no listener has been set through setListener.
	 */
	private void OnClick(int what) {
		if (listener != null) {
			listener.OnClickListener(what);
		}
	}

	public BookInfoTab.TabEventListener getListener() {
		return listener;
	}

	public void setListener(BookInfoTab.TabEventListener listener) {
		this.listener = listener;
	}
	
}
