/*
 * Lists ExpressCost entries (company, fee, remark) with a radio button per row and keeps a single
 * selected index. Tapping a row's radio records its position and redraws the list, so only the row
 * whose position equals select shows checked. Callers read the choice with getSelect or move it
 * with setSelect.
 */
package com.telrivo.hzopac.activity.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.data.domain.ExpressCost;

import java.util.List;

public class ExpsetExpAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	private List<ExpressCost> expressCostlist;
	private ExpsetExpViewHold viewhold;
	private ListView listview;
	/**
	 * Index of the chosen row, first by default; it is not checked against the list size, so an
	 * out-of-range value leaves every row unchecked.
	 */
	private int select = 0;
	/**
	 * The ListView supplies the inflation context; the cost list is kept by reference and must not
	 * be null.
	 */
	public ExpsetExpAdapter(ListView listview,List<ExpressCost> expressCostlist){
		this.mInflater = LayoutInflater.from(listview.getContext());
		this.listview = listview;
		this.expressCostlist = expressCostlist;
		
	}
	@Override
	public int getCount() {
		return expressCostlist.size();
	}

	@Override
	public Object getItem(int position) {
		return expressCostlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewhold = new ExpsetExpViewHold();
			convertView = mInflater.inflate(R.layout.expsetexp_item, null);
			viewhold.expsetItemCompany_text = (TextView) convertView.findViewById(R.id.expsetItemCompany_text);
			viewhold.expsetItemFee_text = (TextView) convertView.findViewById(R.id.expsetItemFee_text);
			viewhold.expsetItemRemark_text = (TextView) convertView.findViewById(R.id.expsetItemRemark_text);
			viewhold.expsetItemSelect_Radio = (RadioButton) convertView.findViewById(R.id.expsetItemSelect_Radio);
			convertView.setTag(viewhold);
		} else {
			viewhold = (ExpsetExpViewHold) convertView.getTag();
		}
		ExpressCost expressCost = expressCostlist.get(position);
		viewhold.expsetItemCompany_text.setText(expressCost.getCompany());
		viewhold.expsetItemFee_text.setText(String.valueOf(expressCost.getFee()));
		viewhold.expsetItemRemark_text.setText(expressCost.getRemark());
		
		// Checked state is set on every bind because a recycled row still carries the previous
		// row's radio state.
		viewhold.expsetItemSelect_Radio.setChecked(select == position);
		
		// The listener is replaced on each bind so it captures this row's position, not the one
		// the recycled view showed last.
		viewhold.expsetItemSelect_Radio.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				select = position;
				// Redrawing every row is what unchecks the previous choice, since radios in
				// separate rows do not clear each other.
				ExpsetExpAdapter.this.notifyDataSetChanged();
			}
		});
		
		return convertView;
	}
	public int getSelect() {
		return select;
	}
	public void setSelect(int select) {
		// Lets the caller move the selection; the redraw brings the radios in line with it.
		this.select = select;
		notifyDataSetChanged();
	}

	
	

}
