/*
 * Lets the user edit the delivery details of a Prelend and pick an express cost option in a
 * dialog. doExp first checks whether the cached express cost list already holds an entry for the
 * given library code. If it does, the dialog is shown at once; otherwise the list is cleared, the
 * costs for that library are requested, and the callback shows the dialog once the entries arrive.
 * The dialog is built once and reused. On show it copies the Prelend's contact fields into the
 * text boxes, and on dismiss it writes them back together with the fee code and fee of the row the
 * adapter reports as selected.
 */
package com.telrivo.hzopac.activity.activitytab;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.adpater.ExpsetExpAdapter;
import com.telrivo.hzopac.data.domain.ExpressCost;
import com.telrivo.hzopac.data.domain.Prelend;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.request.reimpl.LibcodeImpl;
import com.telrivo.hzopac.service.request.requestface.LibcodeRe;

import java.util.ArrayList;
import java.util.List;

public class DoPrelendExp {
	private Prelend prelendinfo; // 需要操作的图书保存对象
	private Activity activity; // 该Activity提供 view inflater
	public String parentLib;

	public DoPrelendExp(Activity activity) {
		this.activity = activity;
	}

	/**
	 * prelendinfo is replaced on each call, so the show and dismiss listeners of the shared dialog
	 * read and write the Prelend passed most recently.
	 */
	public void doExp(Prelend prelend, String lib) {
		this.prelendinfo = prelend;
		if (!needNewExpressCostList(lib)) {
			if (expSetDialog == null) {
				newExpSetDialog();
			}
			expSetDialog.show();
		} else {
			// The request object is created once and reused, with its library code reset on every
			// fetch.
			if (canGetBook4LibRe == null) {
				canGetBook4LibRe = new LibcodeImpl(lib);
			}
			canGetBook4LibRe.setLibcode(lib);
			if (expressCostCallback == null) {
				expressCostCallback = new ExpressCostCallback();
			}
			if (expressCostList == null) {
				expressCostList = new ArrayList<ExpressCost>();
			}
			// The list is cleared and refilled in place rather than replaced, so the field keeps
			// the same instance that was passed to the adapter when the dialog was built.
			expressCostList.clear();
			ConnEntrance.getExpressCostList(0, canGetBook4LibRe,
					expressCostCallback);
		}
	}

	/**
	 * Returns false as soon as any cached cost carries the same library code, and true when the
	 * list is null or has no match; a list holding only entries for library A returns true for
	 * library B. lib must not be null, because equals is called on it.
	 */
	private boolean needNewExpressCostList(String lib) {
		if (expressCostList != null) {
			for (ExpressCost ex : expressCostList) {
				if (lib.equals(ex.getLibcode())) {
					return false;
				}
			}
		}
		return true;
	}

	private void newExpSetDialog() {
		View view = activity.getLayoutInflater().inflate(
				R.layout.expset_dialog, null);
		expSetDialog = new Dialog(activity, R.style.FullScreen_Dialog);
		expSetDialog.setContentView(view);
		final EditText expsetLinkMan_text = (EditText) view
				.findViewById(R.id.expsetLinkMan_text);
		final EditText expsetPhoneCode_text = (EditText) view
				.findViewById(R.id.expsetPhoneCode_text);
		final EditText expsetSendSite_text = (EditText) view
				.findViewById(R.id.expsetSendSite_text);
		final EditText expsetSendRemark_text = (EditText) view
				.findViewById(R.id.expsetSendRemark_text);
		ListView expsetExp_List = (ListView) view
				.findViewById(R.id.expsetExp_List);
		Button expsetExpExit_btn = (Button) view
				.findViewById(R.id.expsetExpExit_btn);
		expListAdpater = new ExpsetExpAdapter(expsetExp_List, expressCostList);
		expsetExp_List.setAdapter(expListAdpater);
		expSetDialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				expsetLinkMan_text.setText(prelendinfo.getLinkMan());
				expsetPhoneCode_text.setText(prelendinfo.getPhoneCode());
				expsetSendSite_text.setText(prelendinfo.getSendSite());
				expsetSendRemark_text.setText(prelendinfo.getSendRemark());
			}
		});
		expSetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				prelendinfo.setLinkMan(expsetLinkMan_text.getText().toString());
				prelendinfo.setPhoneCode(expsetPhoneCode_text.getText()
						.toString());
				prelendinfo.setSendSite(expsetSendSite_text.getText().toString());
				prelendinfo.setSendRemark(expsetSendRemark_text.getText()
						.toString());
				// With an empty list there is no row to read, so the fee fields of the Prelend are
				// left unchanged.
				if (expressCostList.size() > 0) {
					prelendinfo.setExpFeecode(expressCostList.get(
							expListAdpater.getSelect()).getFeeNo());
					prelendinfo
							.setExpFee(expressCostList.get(expListAdpater.getSelect())
									.getFee());
				}
			}
		});
		expsetExpExit_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				expSetDialog.dismiss();
			}
		});
	}

	private Dialog expSetDialog;
	private LibcodeRe canGetBook4LibRe;
	private ArrayList<ExpressCost> expressCostList;
	private ExpressCostCallback expressCostCallback;
	private ExpsetExpAdapter expListAdpater;

	class ExpressCostCallback implements ConnSwitch.ConnCallBack<List<ExpressCost>> {
		@Override
		public void connretrun(List<ExpressCost> request) {
			// Entries are appended to the list that doExp cleared, then the dialog is built on
			// first use and shown.
			expressCostList.addAll(request);
			if (expSetDialog == null) {
				newExpSetDialog();
			}
			expSetDialog.show();
		}

		@Override
		public void connError(String e) {

		}

		@Override
		public void listcount(int count) {

		}

	}

}
