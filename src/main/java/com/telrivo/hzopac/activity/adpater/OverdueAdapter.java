/*
 * Shows overdue loans as rows of book title, author and return date. Title and author are read
 * from each Loan's Biblios, and the date comes from the Loan as a ready-made string. Recycled rows
 * are refilled through an OverdueViewHold kept in the view's tag, so TextView lookups happen only
 * when a row is first inflated.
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

/**
  * 类    名: OverdueAdapter
  * 描    述: 超期借阅适配器
 */
public class OverdueAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Loan> data = null;
	/**
	 * Points at the holder of the row being bound in the current getView call.
	 */
	private  OverdueViewHold viewhold = null;
	
	public OverdueAdapter(Context context, List<Loan> data) {
		this.data = data;

		this.mInflater = LayoutInflater.from(context);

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
			viewhold = new OverdueViewHold();
			convertView = mInflater.inflate(R.layout.overdue_item, null);
			viewhold.overdueTitle_text = (TextView) convertView
					.findViewById(R.id.overdueTitle_text);
			viewhold.overdueAuthor_text = (TextView) convertView
					.findViewById(R.id.overdueAuthor_text);
			viewhold.overdueReturndate_text = (TextView) convertView
					.findViewById(R.id.overdueReturndate_text);
			convertView.setTag(viewhold);
		} else {
			viewhold = (OverdueViewHold) convertView.getTag();
		}
		
		//取对应的Loan对象
		Loan loan = data.get(position);
		Biblios biblios = loan.getBiblios();
		// Title and author are refilled only when the loan has a Biblios, and a null field within
		// it becomes an empty string.
		if(biblios!=null){
			String title = biblios.getTitle();
			if(title!=null){
				viewhold.overdueTitle_text.setText(title);
			}else{
				viewhold.overdueTitle_text.setText("");
			}
			String author = biblios.getAuthor();
			if(author!=null){
				viewhold.overdueAuthor_text.setText(author);
			}else{
				viewhold.overdueAuthor_text.setText("");
			}
		}
		// The return date already arrives as text, so no formatter is used here, and a null shows
		// as blank.
		String returndate = loan.getReturnDateInStr();
		if(returndate!=null){
			viewhold.overdueReturndate_text.setText(returndate);
		}else{
			viewhold.overdueReturndate_text.setText("");
		}
		return convertView;
	}
}
