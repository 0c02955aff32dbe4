/*
 * Wires a screen's title bar, found by the ids Back_ImgBtn, Home_ImgBtn and Title_text in either
 * an activity or a given view. Both buttons share one click handler, which forwards CLICK_BACK or
 * CLICK_HOME to a listener that can be replaced at any time, and SetTitle writes the title text.
 */
package com.telrivo.hzopac.activity.viewctrl;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telrivo.hzopac.R;

public class ActionTitleCtr {
	private final  ImageButton Back_ImgBtn;
	private final  ImageButton Home_ImgBtn;
	private final  TextView Title_text;

	private ActionEventListener listener;
	public static interface ActionEventListener {
		public static final int  CLICK_BACK=0,CLICK_HOME=1;
		public void OnClickListener(int button);
	}

	final class BtnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// The listener field is read at click time, so setListener takes effect on the next
			// click, and a null listener makes clicks do nothing.
			if(listener!=null){
				// Buttons are matched by reference against the two fields, so clicks on any other
				// view are ignored.
				if(v==Back_ImgBtn){
					listener.OnClickListener(ActionEventListener.CLICK_BACK);
				}
				else if(v==Home_ImgBtn){
					listener.OnClickListener(ActionEventListener.CLICK_HOME);
				}
			}
		}

	}
	public ActionTitleCtr(Activity parentActivity,ActionEventListener listener){
		this.listener=listener;
		// The layout must contain all three ids; a missing button leaves a null that fails when
		// its click handler is set below.
		Back_ImgBtn=(ImageButton) parentActivity.findViewById(R.id.Back_ImgBtn);
		Home_ImgBtn=(ImageButton) parentActivity.findViewById(R.id.Home_ImgBtn);
		Title_text=(TextView) parentActivity.findViewById(R.id.Title_text);
		View.OnClickListener tmpbtc=new BtnClickListener();
		Back_ImgBtn.setOnClickListener(tmpbtc);
		Home_ImgBtn.setOnClickListener(tmpbtc);
	}
	public ActionTitleCtr(View titleview,ActionEventListener listener){
		this.listener=listener;
		Back_ImgBtn=(ImageButton) titleview.findViewById(R.id.Back_ImgBtn);
		Home_ImgBtn=(ImageButton) titleview.findViewById(R.id.Home_ImgBtn);
		Title_text=(TextView) titleview.findViewById(R.id.Title_text);
		View.OnClickListener tmpbtc=new BtnClickListener();
		Back_ImgBtn.setOnClickListener(tmpbtc);
		Home_ImgBtn.setOnClickListener(tmpbtc);
	}
	public void SetTitle(String title){
		Title_text.setText(title);
	}

	public ActionEventListener getListener() {
		return listener;
	}

	public void setListener(ActionEventListener listener) {
		this.listener = listener;
	}
}
