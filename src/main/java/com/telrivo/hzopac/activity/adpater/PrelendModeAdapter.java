/*
 * Feeds a Spinner with reservation mode names, with each position paired with a usability code at
 * the same index in prelendModeUse. The code chooses a red "cannot use" prompt, a red "getting"
 * prompt or an empty prompt, and sets whether the row view is clickable. getCount reads only
 * prelendMode, so prelendModeUse must be at least as long.
 */
package com.telrivo.hzopac.activity.adpater;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.telrivo.hzopac.R;

public class PrelendModeAdapter extends BaseAdapter {
	/**
	 * These constants are the values expected in prelendModeUse.
	 */
	public static final int Mode_CanUse=1;
	public static final int Mode_NotUse=0;
	public static final int Mode_Load=2;
	private String[] prelendMode=null;
	private int[] prelendModeUse=null;
	private PrelendModeViewHold viewhold;
	private LayoutInflater mInflater;
	
	public PrelendModeAdapter(Spinner spinner,String[] prelendMode,int[] prelendModeUse) {
		super();
		this.prelendMode=prelendMode;
		this.prelendModeUse=prelendModeUse;
		// The spinner is used only to obtain a context for the inflater.
		mInflater=LayoutInflater.from(spinner.getContext());
	}

	@Override
	public int getCount() {
		return prelendMode.length;
	}

	@Override
	public Object getItem(int position) {
		return prelendMode[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null)
		{
			viewhold=new PrelendModeViewHold();
			convertView=mInflater.inflate(R.layout.prelendmodespinner_item, null);
			viewhold.prelendmode_text=(TextView) convertView.findViewById(R.id.prelendmode_text);
			viewhold.prelendPrompt_text=(TextView) convertView.findViewById(R.id.prelendPrompt_text);
			convertView.setTag(viewhold);
		}else
		{
			viewhold=(PrelendModeViewHold) convertView.getTag();
		}
		viewhold.prelendmode_text.setText(prelendMode[position]);
		switch (prelendModeUse[position]) {
		case Mode_NotUse:
			viewhold.prelendPrompt_text.setText(R.string.cannotUse);
			viewhold.prelendPrompt_text.setTextColor(Color.RED);
			// Unusable and loading rows are made clickable, so the row view takes the touch itself
			// instead of passing it on as a selection.
			convertView.setClickable(true);
			break;
		case Mode_CanUse:
			// A usable row clears the prompt text and makes the view non-clickable, so its
			// selection reaches the spinner.
			viewhold.prelendPrompt_text.setText("");
			convertView.setClickable(false);
			break;
		case Mode_Load:
			viewhold.prelendPrompt_text.setText(R.string.getting);
			viewhold.prelendPrompt_text.setTextColor(Color.RED);
			convertView.setClickable(true);
		// Any other code leaves the prompt and clickability as the reused view last had them.
		default:
			break;
		}
		return convertView;
	}

}
