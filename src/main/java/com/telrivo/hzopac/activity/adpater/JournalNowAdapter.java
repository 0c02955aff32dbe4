/*
 * Adapter for the current loans list that turns each Loan into a row with its Biblios title, its
 * loan date and its due return date. A JournalViewHold stored as the row's tag caches the three
 * TextViews, so recycled rows are refilled without new lookups.
 */
package com.telrivo.hzopac.activity.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.data.domain.Loan;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 类    名: JournalNowAdapter
 * 描    述: 借阅(现在)适配器
 */
public class JournalNowAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Loan> data = null;
	private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Holds whichever row's holder getView bound last and is only read within that call.
	 */
	private  JournalViewHold viewhold = null;
	 

	public JournalNowAdapter(  Context context, List<Loan> data) {
		this.data = data;
		
		this.mInflater = LayoutInflater.from(context );
		
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView( int position,  View convertView,  ViewGroup parent) {
		if (convertView == null) {
			viewhold = new JournalViewHold();
			convertView = mInflater.inflate(R.layout.journal_now_item, null);
			viewhold.loanTime = (TextView) convertView
					.findViewById(R.id.loanTime);
			viewhold.nametext = (TextView) convertView
					.findViewById(R.id.borrownametext);
			viewhold.returnTime = (TextView) convertView
					.findViewById(R.id.returnTime);
			convertView.setTag(viewhold);
		} else {
			viewhold = (JournalViewHold) convertView.getTag();
		}

		// Every field is set on each call, including blanks for missing values, because a recycled
		// row still carries the previous row's text.
		Loan loan = data.get(position);

		// 名字
		String title = loan.getBiblios().getTitle();
		// A null title or the literal text "null" both show as an empty name.
		if (title == null|"null".equals(title)) {
			viewhold.nametext.setText("");
		} else {
			viewhold.nametext.setText(title);
		}

		// 借书时间
		Date loanTime = loan.getLoanDate();
		// Both dates use the shared year-month-day formatter, and a null date gives an empty cell.
		if (loanTime != null) {
			viewhold.loanTime.setText(JournalNowAdapter.sdf
					.format(loanTime));
		} else {
			viewhold.loanTime.setText("");
		}

		// 应还时间
		Date returnTime = loan.getReturnDate();
		if (returnTime == null) {
			viewhold.returnTime.setText("");
		} else {
			viewhold.returnTime.setText(JournalNowAdapter.sdf
					.format(returnTime));
		}

		return convertView;
	}

}
