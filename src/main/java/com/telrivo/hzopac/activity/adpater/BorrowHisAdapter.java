/*
 * Shows a list of Loan records, one row each with title, author, registration time and log type.
 * Rows reuse a BorrowViewHold kept in the view's tag, and any value that is null or the literal
 * text "null" shows the nodate string instead.
 */
package com.telrivo.hzopac.activity.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.data.domain.Biblios;
import com.telrivo.hzopac.data.domain.Loan;

import java.util.List;

public class BorrowHisAdapter extends BaseAdapter {
	private List<Loan> data = null;
	private BorrowViewHold viewhold = null;
	private LayoutInflater mInflater;

	public BorrowHisAdapter(Context context, List<Loan> data) {
		this.data = data;
		mInflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewhold = new BorrowViewHold();
			convertView = mInflater.inflate(R.layout.borrow_his_item, null);

			viewhold.title_text = (TextView) convertView
					.findViewById(R.id.borrowtitle_text);
			viewhold.author_text = (TextView) convertView
					.findViewById(R.id.borrowauthor_text);
			viewhold.retrunDateInstr_text = (TextView) convertView
					.findViewById(R.id.borrowdate_text);
			viewhold.loancount_text = (TextView) convertView
					.findViewById(R.id.borrowloancount_text);
			convertView.setTag(viewhold);
		} else {
			viewhold = (BorrowViewHold) convertView.getTag();
		}
		// The loan is read from data on every bind, so a recycled row always shows the record at
		// its current position.
		final Loan loan = data.get(position);

		// Title and author both come from the loan's Biblios; with no Biblios both show nodate.
		Biblios biblios = loan.getBiblios();

		String title_text = null;
		if (biblios != null) {
			title_text = biblios.getTitle();
		}
		if ("null".equals(title_text) || title_text == null) {
			viewhold.title_text.setText(R.string.nodate);
		} else {
			viewhold.title_text.setText(title_text);
		}
		String author_text = null;
		if (biblios != null) {
			author_text = biblios.getAuthor();
		}
		if ("null".equals(author_text) || author_text == null) {
			viewhold.author_text.setText(R.string.nodate);
		} else {
			viewhold.author_text.setText(author_text);
		}

		// The loan's registration time text fills the borrowdate_text view.
		String retrunDateInstr_text = loan.getRegTimeInStr();
		if ("null".equals(retrunDateInstr_text) || retrunDateInstr_text == null) {
			viewhold.retrunDateInstr_text.setText(R.string.nodate);
		} else {
			viewhold.retrunDateInstr_text.setText(retrunDateInstr_text);
		}

		String loancount = loan.getLogType();
		if ("null".equals(loancount) || loancount == null) {
			viewhold.loancount_text.setText(R.string.nodate);
		} else {
			// Known log type codes 30001 to 30005 each select their own loan_type string, e.g.
			// "30003" shows loan_type_reborrow; any other code is shown as it is.
			if ("30001".equals(loancount)) {
				viewhold.loancount_text.setText(R.string.loan_type_borrow);
			} else if ("30002".equals(loancount)) {
				viewhold.loancount_text.setText(R.string.loan_type_back);
			} else if ("30003".equals(loancount)) {
				viewhold.loancount_text.setText(R.string.loan_type_reborrow);
			} else if ("30004".equals(loancount)) {
				viewhold.loancount_text.setText(R.string.loan_type_loss);
			} else if ("30005".equals(loancount)) {
				viewhold.loancount_text.setText(R.string.loan_type_damage);
			} else {
				viewhold.loancount_text.setText(loancount);
			}
		}
		return convertView;
	}

}
