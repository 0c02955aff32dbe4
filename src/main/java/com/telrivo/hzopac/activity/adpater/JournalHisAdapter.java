/*
 * Adapter for the borrowing history list that turns each Loan into a row with its log type, its
 * Biblios title and its registration time. Rows are recycled through a JournalHisViewHold kept in
 * the view's tag, so the three TextViews are found once per inflated row and then only refilled.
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
 * 类    名: JournalHisAdapter
 * 描    述: 借阅(历史)适配器
 */
public class JournalHisAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Loan> data = null;
	/**
	 * Being static, one formatter with the default-locale year-month-day pattern serves every
	 * instance of this adapter.
	 */
	private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	private  JournalHisViewHold viewhold = null;
	 

	public JournalHisAdapter(  Context context, List<Loan> data) {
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
			viewhold = new JournalHisViewHold();
			// No parent is passed, so the row is created detached and the ListView attaches it
			// itself.
			convertView = mInflater.inflate(R.layout.journal_his_item, null);
			viewhold.logType = (TextView) convertView
					.findViewById(R.id.logType);
			viewhold.nametext = (TextView) convertView
					.findViewById(R.id.borrownametext);
			viewhold.returnTime = (TextView) convertView
					.findViewById(R.id.returnTime);
			convertView.setTag(viewhold);
		} else {
			viewhold = (JournalHisViewHold) convertView.getTag();
		}
		
		Loan loan = data.get(position);
		// Known log codes are shown as localized type strings. A null or the literal text "null"
		// gives a blank, and any other code, for example "40a09", is shown as its raw text.
		String LogType = loan.getLogType();
		// 类型
		if (LogType == null|"null".equals(LogType)) {
			viewhold.logType.setText("");
		} else if("40a01".equals(LogType)){
			viewhold.logType.setText(R.string.journal_type_borrow);
		}else if ("40a02".equals(LogType)){
			viewhold.logType.setText(R.string.journal_type_back);
		} else if("40a03".equals(LogType)){
			viewhold.logType.setText(R.string.journal_type_reborrow);
		} else if("40a04".equals(LogType)){
			viewhold.logType.setText(R.string.journal_type_loss);
		} else if("40a05".equals(LogType)){
			viewhold.logType.setText(R.string.journal_type_damage);
		}else{
			viewhold.logType.setText(LogType);
		}
		// 名字
		String title = loan.getBiblios().getTitle();
		// A null title or the text "null" both give an empty name, so a recycled row never keeps
		// the previous title.
		if (title == null|"null".equals(title)) {
			viewhold.nametext.setText("");
		} else {
			viewhold.nametext.setText(title);
		}

		// 还书时间
		Date returnTime = loan.getRegTime();
		// The registration time fills the view named returnTime, and a missing time blanks it
		// rather than leaving a recycled row's old text.
		if (returnTime == null) {
			viewhold.returnTime.setText("");
		} else {
			viewhold.returnTime.setText(JournalHisAdapter.sdf
					.format(returnTime));
		}

		return convertView;
	}

}
