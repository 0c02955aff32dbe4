/*
 * Footer for a loading list that shows either a loading row or a single text line, switching
 * between them per state: loading, click to load more, no more, no data and error. It starts in
 * the click-to-load state.
 */
package com.telrivo.hzopac.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrivo.hzopac.R;

public class FootView extends LinearLayout {

	private LinearLayout loadinglayout;
	private TextView footinfo;
	public FootView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with attachToRoot true puts the layout's views inside this LinearLayout, so
		// the findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.footview, this, true);	
		loadinglayout=(LinearLayout) this.findViewById(R.id.Loading_layout);
		footinfo=(TextView) this.findViewById(R.id.footinfo_text);
		
		setClickLoad();
	}
	public FootView(final Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.footview, this, true);	
		loadinglayout=(LinearLayout) this.findViewById(R.id.Loading_layout);	
		footinfo=(TextView) this.findViewById(R.id.footinfo_text);

		setClickLoad();
	}
	
	/**
	 * Changes only the text, not visibility, so the text stays hidden while setLoading is in
	 * effect.
	 */
	public void setFootInfo(String text){
		footinfo.setText(text);
	}
	public void setFootInfo(int resid){
		footinfo.setText(resid);
	}
	
	@Override
	public boolean isInEditMode() {
		return true;
	}


	public void setLoading(){
		loadinglayout.setVisibility(VISIBLE);
		footinfo.setVisibility(GONE);
	}
	
	public void setNoMore(){
		loadinglayout.setVisibility(GONE);
		footinfo.setVisibility(VISIBLE);
		footinfo.setText(R.string.nomore);
	}
	
	public void setClickLoad(){
		loadinglayout.setVisibility(GONE);
		footinfo.setVisibility(VISIBLE);
		footinfo.setText(R.string.loadmore);
	}
	public void setNoDate(){
		loadinglayout.setVisibility(GONE);
		footinfo.setVisibility(VISIBLE);
		footinfo.setText(R.string.nodate);
	}
	
	public void setErr(){
		loadinglayout.setVisibility(GONE);
		footinfo.setVisibility(VISIBLE);
		footinfo.setText(R.string.loaderr);
	}

}
